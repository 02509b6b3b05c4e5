/*
 * Helpers for drawing onto PDFs with iText: two methods pad PdfPTable tables with borderless blank
 * cells, two write Helvetica text straight onto a page's direct content at absolute coordinates,
 * two encode an Android bitmap as PNG and place it at a fixed spot, and two lay out newer-iText
 * layout elements off-page only to measure them. The legacy methods work on PdfWriter and Document
 * objects the caller has already opened. The two measuring methods need a
 * com.itextpdf.layout.Document so the element can be laid out under its root renderer.
 */
package pdf.com.itext.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.layout.element.Table;
import com.itextpdf.layout.layout.LayoutArea;
import com.itextpdf.layout.layout.LayoutContext;
import com.itextpdf.layout.renderer.IRenderer;
import com.itextpdf.layout.renderer.ParagraphRenderer;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PdfUtils {

    /**
     * Scratch cell reused by both padding methods; after a call it still refers to the last cell
     * added.
     */
    PdfPCell cell;
    //************************
    // Dodaje Prazan red
    // u NORMALNIM tabelama
    //*************
    public void dodajNevidljiviRed(PdfPTable tabela) {
        // Adds six blank, borderless cells, which fill exactly one row of a six-column table; in a
        // table with a different column count the cells spill into or leave part of another row.
        // The single space gives each cell a line's height, and any exception is swallowed.
        try {
            cell = new PdfPCell(new Phrase(" "));
            cell.setBorder(com.itextpdf.text.Rectangle.NO_BORDER);
            tabela.addCell(cell);
            cell = new PdfPCell(new Phrase(" "));
            cell.setBorder(com.itextpdf.text.Rectangle.NO_BORDER);
            tabela.addCell(cell);
            cell = new PdfPCell(new Phrase(" "));
            cell.setBorder(com.itextpdf.text.Rectangle.NO_BORDER);
            tabela.addCell(cell);
            cell = new PdfPCell(new Phrase(" "));
            cell.setBorder(com.itextpdf.text.Rectangle.NO_BORDER);
            tabela.addCell(cell);
            cell = new PdfPCell(new Phrase(" "));
            cell.setBorder(com.itextpdf.text.Rectangle.NO_BORDER);
            tabela.addCell(cell);
            cell = new PdfPCell(new Phrase(" "));
            cell.setBorder(com.itextpdf.text.Rectangle.NO_BORDER);
            tabela.addCell(cell);

        } catch (Exception ignored) {
        }

    }
    //************************
    // Dodaje Prazan red
    // u tabelama sa jednom kolonom
    //*************
    public void dodajNevidljiviRed_za_1_kolonu(PdfPTable tabela) {
        // One blank borderless cell, which is a full row only when the table has a single column.
        try {
            cell = new PdfPCell(new Phrase(" "));
            cell.setBorder(com.itextpdf.text.Rectangle.NO_BORDER);
            tabela.addCell(cell);

        } catch (Exception ignored) {
        }

    }


    public void drawText(String txt, int pX, int pY, PdfWriter wri, int fontSize) {
        try {
            PdfContentByte contentByte = wri.getDirectContent();
            // Standard Helvetica in Cp1252, not embedded, so characters outside that code page
            // cannot be shown.
            BaseFont baseFont = BaseFont.createFont(
                    BaseFont.HELVETICA,
                    "Cp1252",
                    BaseFont.NOT_EMBEDDED
            );
            // Saving and restoring the graphics state keeps this font and text position from
            // leaking into later direct-content drawing; pX and pY are in points from the page's
            // bottom-left corner.
            contentByte.saveState();
            contentByte.beginText();
            contentByte.moveText(pX, pY);
            contentByte.setFontAndSize(baseFont, fontSize);
            contentByte.showText(txt);
            contentByte.endText();
            contentByte.restoreState();

        } catch (DocumentException | IOException ex) {
            // On a font error the stack trace is printed and nothing is drawn.
            ex.printStackTrace();
        }

    }



    public void drawBoldText(String txt, int pX, int pY, PdfWriter wri, int fontSize) {
        try {
            PdfContentByte contentByte = wri.getDirectContent();
            BaseFont baseFont = BaseFont.createFont(
                    BaseFont.HELVETICA_BOLD,
                    "Cp1252",
                    BaseFont.NOT_EMBEDDED
            );
            contentByte.saveState();
            contentByte.beginText();
            contentByte.moveText(pX, pY);
            contentByte.setFontAndSize(baseFont, fontSize);
            contentByte.showText(txt);
            contentByte.endText();
            contentByte.restoreState();

        } catch (DocumentException | IOException ex) {
            ex.printStackTrace();
        }

    }

    //Crtaj sliku na vec postojeci pdf
    public void drawImage(Drawable drawable, Document doc, float scaleX, float scaleY, float xPos, float yPos) throws IOException, DocumentException {
        // The cast throws ClassCastException for any Drawable that is not a BitmapDrawable.
        Bitmap logo = ((BitmapDrawable)drawable).getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect; the bytes are what
        // Image.getInstance decodes.
        logo.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] bitmapData = stream.toByteArray();
        Image image = Image.getInstance(bitmapData);
        // scaleX and scaleY are the final width and height in points, not scale factors.
        image.scaleAbsolute(scaleX, scaleY);
        image.setAbsolutePosition(xPos, yPos); //x, y
        // Because an absolute position is set, the image goes on the current page at that spot
        // instead of flowing after earlier content.
        doc.add(image);

    }
    //Crtaj sliku na vec postojeci pdf
    public void drawImage(Bitmap logo, Document doc, float scaleX, float scaleY, float xPos, float yPos) throws IOException, DocumentException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        logo.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] bitmapData = stream.toByteArray();
        Image image = Image.getInstance(bitmapData);
        image.scaleAbsolute(scaleX, scaleY);
        image.setAbsolutePosition(xPos, yPos); //x, y
        doc.add(image);

    }

    //********************************************
    //ZA NOVE ITEXT VERZIJE
    //*************************
    public float getRealParagraphWidth(com.itextpdf.layout.Document doc,com.itextpdf.layout.element.Paragraph p){
        // Parenting the renderer to the document's root renderer lets it inherit document-level
        // properties such as font before layout, inside a page-1 area 1000 points wide and 100
        // high.
        IRenderer myRenderer = p.createRendererSubTree();
        myRenderer.setParent(doc.getRenderer())
                .layout(new LayoutContext(new LayoutArea(1, new Rectangle(1000, 100))));

        // Cast holds because a Paragraph's renderer subtree is a ParagraphRenderer. Max width is
        // the width the text would need on one unbroken line.
        return ((ParagraphRenderer) myRenderer).getMinMaxWidth().getMaxWidth();
    }


    //********************************************
    //ZA NOVE ITEXT VERZIJE
    //*************************
    public float getRealTableHeight(Table t,com.itextpdf.layout.Document doc){

        // Measures the table as laid out at 400 points wide inside a 10000-point-tall area on page
        // 1; the width changes how cells wrap, so the height is only right for a 400-point-wide
        // table.
        IRenderer myRenderer = t.createRendererSubTree();
        Rectangle rect = myRenderer.setParent(doc.getRenderer())
                .layout(new LayoutContext(new LayoutArea(1, new Rectangle(0, 0, 400, 10000))))
                .getOccupiedArea().getBBox();
        // Height of the area the table actually occupied in that trial layout.
        return rect.getHeight();

    }




}
