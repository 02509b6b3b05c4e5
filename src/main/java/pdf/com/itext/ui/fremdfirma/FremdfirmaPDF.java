/*
 * Builds a PDF report from the input fields of a FremdfirmenActivity and stores its hour total in
 * the local database through AppDatabase and RoomDAO. generatePDF uses two layout styles together.
 * Text, rules and boxes are drawn at fixed page coordinates through the writer's direct content.
 * PdfPTable tables are added to the document flow, which stacks them down from the top margin, so
 * both styles must be adjusted together to stay lined up. While building the page it computes the
 * total via gesamtstunden, keeps it in strTotalHours and advances a report counter held in
 * MySharedPreferences; saveReportsToLocal reads strTotalHours, so it only saves after generatePDF
 * has reached that step on the same instance.
 */
package pdf.com.itext.ui.fremdfirma;

import android.content.Context;
import android.os.Environment;
import android.widget.EditText;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import pdf.com.itext.R;
import pdf.com.itext.data.db.AppDatabase;
import pdf.com.itext.data.db.RoomDAO;
import pdf.com.itext.data.db.entities.fremdfirma.FremdfirmaMonthlyTotalHoursEntity;
import pdf.com.itext.data.db.entities.fremdfirma.FremdfirmaWeeklyTotalHoursEntity;
import pdf.com.itext.utils.MySharedPreferences;
import pdf.com.itext.utils.PdfUtils;

/**
 * Instance fields carry results from one call to the next, so an instance used again still holds
 * the file, date and total of its previous generatePDF.
 */
public class FremdfirmaPDF {
    Context context;
    /**
     * Same object as context, after a cast; every value printed in the report is read from this
     * activity's public fields and lists.
     */
    FremdfirmenActivity activity;
    PdfUtils pdf_utils;
    String current_date;
    MySharedPreferences mypref;
    /**
     * Output folder; null until createNewFilePath runs.
     */
    public File dir;
    /**
     * Target of the last generatePDF; null before the first one, and getFile hands it out as is.
     */
    public File file;

    public FremdfirmaPDF(Context context) {
        this.context = context;
        // The cast throws ClassCastException for any other kind of Context, so this class can only
        // be constructed from that activity.
        this.activity = (FremdfirmenActivity) context;
        pdf_utils = new PdfUtils();
        this.mypref = new MySharedPreferences(this.context);
    }

    /**
     * Points dir at a fixed subfolder of the app's documents directory on external storage and
     * creates any missing parent folders. If they cannot be created, opening the FileOutputStream
     * in generatePDF throws FileNotFoundException, which is an IOException.
     */
    public void createNewFilePath() {
        dir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/Beispiel Firma/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Formatted hour total from the last generatePDF. It stays null until then, and
     * saveReportsToLocal uses that null as its guard.
     */
    String strTotalHours;

    /**
     * Writes the report into dir under pdf_name; FileOutputStream truncates, so an existing file
     * of that name is replaced. The document must be opened before anything is drawn or added, and
     * the file is only complete after close at the end. An exception on the way, such as
     * NumberFormatException from gesamtstunden, leaves the method before close.
     */
    public void generatePDF(String pdf_name) throws DocumentException, IOException, NullPointerException {
        createNewFilePath();
        // new Document() uses the A4 page size by default. All coordinates below are in points
        // from the bottom-left corner of a 595 x 842 page.
        com.itextpdf.text.Document doc = new Document();

        // Device clock at build time, as day/month/year; it is printed later inside the first
        // signature box.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        current_date = sdf.format(Calendar.getInstance().getTime());

        file = new File(dir, pdf_name);

        // The writer must exist before doc.open and before getDirectContent is used for the drawn
        // elements.
        PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(file));
        doc.open();

        /** DIO1 -- FIRMA DETALJI... **/
        /** ZAGLAVLJE */
        pdf_utils.drawBoldText("Musterstrasse 1, 12345 Musterstadt", 30, 735, writer, 12);
        pdf_utils.drawBoldText("Tel. 01234 56 789 00, Fax 01234 56 789 01", 30, 720, writer, 12);

        // Labels sit at x 275, 15pt apart from y 800 down to 755; their values are drawn at x 380
        // on the same rows further below.
        pdf_utils.drawBoldText("Mitarbeiter/Firma:", 275, 800, writer, 12);
        pdf_utils.drawBoldText("Nr:", 275, 785, writer, 12);
        pdf_utils.drawBoldText("Datum:", 275, 770, writer, 12);
        pdf_utils.drawBoldText("Bauvorhaben:", 275, 755, writer, 12);

        /** 1. RED **/
        PdfContentByte canvas = writer.getDirectContent();
        // Full-width rule from x 30 to 560, the horizontal span shared by every later page-wide
        // rule.
        canvas.moveTo(560, 705);
        canvas.lineTo(30, 705);
        canvas.closePathStroke();

        /** 2. RED **/
        pdf_utils.drawText("Witterung", 30, 680, writer, 12);

        // rectangle only adds to the current path; the stroke after the next rectangle outlines
        // both boxes.
        canvas.rectangle(110, 670, 15, 15);

        canvas.rectangle(200, 670, 15, 15);
        canvas.stroke();

        canvas.rectangle(290, 670, 15, 15);
        canvas.stroke();

        canvas.rectangle(380, 670, 15, 15);
        canvas.stroke();

        // This box is not stroked here; it stays in the path and is outlined by the
        // closePathStroke of the next rule, so removing that stroke would also remove this box.
        canvas.rectangle(470, 670, 15, 15);

        // Printed at y 635, in the band between the rules at 660 and 615.
        pdf_utils.drawText(activity.et_kennzeichen.getText().toString(), 270, 635, writer, 12);

        // Each label starts 20pt right of its box's left edge (box 110 → text 130), at y 674,
        // inside the box's vertical span of 670 to 685.
        pdf_utils.drawText("Sonne", 130, 674, writer, 12);
        pdf_utils.drawText("Regen", 220, 674, writer, 12);
        pdf_utils.drawText("Frost", 310, 674, writer, 12);
        pdf_utils.drawText("Schnee", 400, 674, writer, 12);
        pdf_utils.drawText("Wind", 490, 674, writer, 12);

        /** PRAVIMO 3. RED IZNAD TABELE */
        canvas.moveTo(560, 660);
        canvas.lineTo(30, 660);
        canvas.closePathStroke();

        /** 4. RED IZNAD DONJE TABELE A */
        canvas.moveTo(560, 615);
        canvas.lineTo(30, 615);
        canvas.closePathStroke();

        /** 1. LINIJA IZNAD BAUSTELLE **/
        canvas.moveTo(550, 800);
        // Underlines for the first three header values at y 800, 785 and 770, from x 380 to 550.
        canvas.lineTo(380, 800);
        canvas.closePathStroke();
        /** 2. LINIJA IZNAD BAUSTELLE **/
        canvas.moveTo(550, 785);
        canvas.lineTo(380, 785);
        canvas.closePathStroke();
        /** 3. LINIJA IZNAD BAUSTELLE **/
        canvas.moveTo(550, 770);
        canvas.lineTo(380, 770);
        canvas.closePathStroke();

        // one underlined line per construction site, 15pt apart below the header lines
        for (int i = 0; i < activity.baustelleList.size(); i++) {
            // Worked example: i=0 gives 800 - 45 = 755, the Bauvorhaben row, with its text 2pt
            // higher at 757; i=1 gives 740. From i=4 (y 695) the lines lie below the rule at 705.
            canvas.moveTo(550, 800 - (15 * (3 + i)));
            canvas.lineTo(380, 800 - (15 * (3 + i)));
            canvas.closePathStroke();
            pdf_utils.drawText(activity.baustelleList.get(i), 380, 802 - (15 * (3 + i)), writer, 12);
        }

        /** TABELA */
        PdfPTable table = new PdfPTable(6); // 6 columns.
        // Relative widths summing to 435, e.g. the total column gets 100/435 of the table; without
        // a locked width, iText's default table width is a percentage of the page's usable width.
        table.setWidths(new float[]{ 90, 50, 60, 65, 70, 100 });

        // These thirteen calls come before the header cells, so whatever they add sits above the
        // header row; changing the count moves the table relative to the drawn header.
        for (int i = 0; i < 13; i++) {
            pdf_utils.dodajNevidljiviRed(table);
        }

        // addCell fills rows left to right, six cells per row, so these six form the header row
        // and the next six the value row. Adding or removing a single cell shifts every later cell
        // into another column, and an unfinished last row is not rendered.
        PdfPCell cell = new PdfPCell(new Phrase("Arbeitsstunden"));
        cell.setMinimumHeight(30);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell);

        PdfPCell cell2 = new PdfPCell(new Phrase("Fahrer"));
        cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell2.setMinimumHeight(30);
        table.addCell(cell2);

        PdfPCell cell4 = new PdfPCell(new Phrase("Beifahrer"));
        cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell4.setMinimumHeight(30);
        table.addCell(cell4);

        PdfPCell cell6 = new PdfPCell(new Phrase("Ladezeit"));
        cell6.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell6.setMinimumHeight(30);
        table.addCell(cell6);

        PdfPCell cell8 = new PdfPCell(new Phrase("Wartezeit"));
        cell8.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell8.setMinimumHeight(30);
        table.addCell(cell8);

        PdfPCell cell10 = new PdfPCell(new Phrase("Gesamtstunden"));
        cell10.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell10.setMinimumHeight(30);
        table.addCell(cell10);

        // Row height follows the tallest cell, so this minimum of 30 also sets the height of the
        // other value cells, which set none. isEmpty tests only for the exact empty string, so a
        // field holding spaces prints those spaces.
        PdfPCell cell12 = new PdfPCell(new Phrase(isEmpty(activity.et_arbeitsstuden) ? " " : activity.et_arbeitsstuden.getText().toString()));
        cell12.setMinimumHeight(30);
        cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell12);

        PdfPCell cell14 = new PdfPCell(new Phrase(isEmpty(activity.et_fahrer) ? " " : string((activity.et_fahrer))));
        cell14.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell14);

        PdfPCell cell16 = new PdfPCell(new Phrase(isEmpty(activity.et_beifahrer) ? " " : string(activity.et_beifahrer)));
        cell16.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell16);

        PdfPCell cell18 = new PdfPCell(new Phrase(isEmpty(activity.et_ladezeit) ? " " : string(activity.et_ladezeit)));
        cell18.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell18);

        PdfPCell cell20 = new PdfPCell(new Phrase(isEmpty(activity.et_wartezeit) ? " " : string(activity.et_wartezeit)));
        cell20.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell20);

        // Sums the same five fields shown in the value row; it can throw NumberFormatException,
        // which ends generatePDF before close. The result is kept in the field for
        // saveReportsToLocal, and unlike the other cells this one is never blank: with all fields
        // empty it reads 0.0 (0,0 in a comma locale).
        strTotalHours = gesamtstunden();

        PdfPCell cell22 = new PdfPCell(new Phrase(strTotalHours));
        cell22.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell22);

        // Six more calls after the value row, completing the first table before it is added.
        pdf_utils.dodajNevidljiviRed(table);
        pdf_utils.dodajNevidljiviRed(table);
        pdf_utils.dodajNevidljiviRed(table);
        pdf_utils.dodajNevidljiviRed(table);
        pdf_utils.dodajNevidljiviRed(table);
        pdf_utils.dodajNevidljiviRed(table);

        // Placed in the flow from the top margin, independent of the absolute drawings around it.
        doc.add(table);

        /**   Od - Do  */
        pdf_utils.drawText("Arbeitszeit von/bis ______________________", 50, 515, writer, 12);
        pdf_utils.drawText("Pause von/bis ______________________", 330, 515, writer, 12);

        // Values overlay the underscores 1pt higher, starting at x 150 and 410.
        pdf_utils.drawText("" + activity.et_arbeitszeit_von_bis.getText().toString(), 150, 516, writer, 12);
        pdf_utils.drawText("" + activity.et_pause_von_bis.getText().toString(), 410, 516, writer, 12);

        /** NOVA TABELA */
        PdfPTable tabela1 = new PdfPTable(7); // 7 columns.
        // Worked widths: relative total is 650 and the locked width is 595.28 - 100 = 495.28pt, so
        // the Arbeit column gets 200/650 × 495.28 ≈ 152.4pt and Bauteil 100/650 × 495.28 ≈ 76.2pt.
        tabela1.setWidths(new float[]{100, 50, 100, 200, 80, 60, 60});
        tabela1.setTotalWidth(PageSize.A4.getWidth() - 100);
        // Without locking, setTotalWidth would be ignored and the default percentage width used
        // instead.
        tabela1.setLockedWidth(true);
        /** PRVI RED */
        PdfPCell prvi1 = new PdfPCell(new Phrase("Bauteil"));
        prvi1.setMinimumHeight(23);
        prvi1.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(prvi1);

        // Empty, borderless cell keeping column 2 as a visible gap between the left block and the
        // work entries.
        PdfPCell prvi2 = new PdfPCell(new Phrase(""));
        prvi2.setBorder(PdfPCell.NO_BORDER);
        prvi2.setMinimumHeight(23);
        prvi2.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(prvi2);

        PdfPCell prvi3 = new PdfPCell(new Phrase("       "));
        prvi3.setMinimumHeight(23);
        prvi3.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(prvi3);

        PdfPCell prvi4 = new PdfPCell(new Phrase(" Arbeit "));
        prvi4.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(prvi4);

        PdfPCell prvi5 = new PdfPCell(new Phrase("Dimension"));
        prvi5.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(prvi5);

        PdfPCell prvi6 = new PdfPCell(new Phrase(" Menge"));
        prvi6.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(prvi6);

        PdfPCell prvi7 = new PdfPCell(new Phrase(" Einheit "));
        prvi7.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(prvi7);

        /** DRUGI RED */
        PdfPCell drugi1;
        // Value under the Bauteil label; empty input prints as two spaces, the placeholder used
        // for every blank value in this table.
        if (activity.et_bauteil.getText().toString().equals("")) {
            drugi1 = new PdfPCell(new Phrase("  "));
        } else {
            drugi1 = new PdfPCell(new Phrase("" + activity.et_bauteil.getText().toString()));
        }
        drugi1.setMinimumHeight(23);
        drugi1.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(drugi1);

        PdfPCell drugi2 = new PdfPCell(new Phrase(""));
        drugi2.setMinimumHeight(23);
        drugi2.setBorder(PdfPCell.NO_BORDER);
        drugi2.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(drugi2);

        PdfPCell drugi3 = new PdfPCell(new Phrase(" Leistung "));
        drugi3.setMinimumHeight(23);
        drugi3.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(drugi3);

        PdfPCell drugi4;
        // Work entry 1: Arbeit, Dimension, Menge and Einheit read from the fields with suffix 1.
        // Each following row repeats this pattern with the next suffix.
        if (activity.et_arbeit_1.getText().toString().equals("")) {
            drugi4 = new PdfPCell(new Phrase("  "));
        } else {
            drugi4 = new PdfPCell(new Phrase(activity.et_arbeit_1.getText().toString()));
        }
        drugi4.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(drugi4);

        PdfPCell drugi5;
        if (activity.et_dimension_1.getText().toString().equals("")) {
            drugi5 = new PdfPCell(new Phrase("  "));
        } else {
            drugi5 = new PdfPCell(new Phrase("" + activity.et_dimension_1.getText().toString()));
        }
        drugi5.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(drugi5);

        PdfPCell drugi6;
        if (activity.et_menge_1.getText().toString().equals("")) {
            drugi6 = new PdfPCell(new Phrase("  "));
        } else {
            drugi6 = new PdfPCell(new Phrase("" + activity.et_menge_1.getText().toString()));

        }
        drugi6.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(drugi6);

        // isEmpty gives the same result as the equals("") test used in the neighbouring cells.
        PdfPCell drugi7 = new PdfPCell(new Phrase(isEmpty(activity.et_einheit_1) ? "  " : activity.et_einheit_1.getText().toString()));

        drugi7.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(drugi7);

        /** TRECI RED */
        PdfPCell treci1 = new PdfPCell(new Phrase("Etage"));
        treci1.setMinimumHeight(23);
        treci1.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(treci1);

        PdfPCell treci2 = new PdfPCell(new Phrase(""));
        treci2.setMinimumHeight(23);
        treci2.setBorder(PdfPCell.NO_BORDER);
        treci2.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(treci2);

        PdfPCell treci3 = new PdfPCell(new Phrase(" Leistung "));
        treci3.setMinimumHeight(23);
        treci3.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(treci3);

        PdfPCell treci4;
        if (activity.et_arbeit_2.getText().toString().equals("")) {
            treci4 = new PdfPCell(new Phrase("  "));
        } else {
            treci4 = new PdfPCell(new Phrase(activity.et_arbeit_2.getText().toString()));
        }

        treci4.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(treci4);

        PdfPCell treci5;
        if (activity.et_dimension_2.getText().toString().equals("")) {
            treci5 = new PdfPCell(new Phrase("  "));
        } else {
            treci5 = new PdfPCell(new Phrase(activity.et_dimension_2.getText().toString()));
        }
        treci5.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(treci5);

        PdfPCell treci6;
        if (activity.et_menge_2.getText().toString().equals("")) {
            treci6 = new PdfPCell(new Phrase("  "));
        } else {
            treci6 = new PdfPCell(new Phrase(activity.et_menge_2.getText().toString()));
        }
        treci6.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(treci6);

        PdfPCell treci7 = new PdfPCell(new Phrase(isEmpty(activity.et_einheit_2) ? "  " : activity.et_einheit_2.getText().toString()));
        treci7.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(treci7);

        /** CETVRTI RED */
        PdfPCell cetvrti1 = new PdfPCell(new Phrase(isEmpty(activity.et_etage) ? "  " : activity.et_etage.getText().toString()));
        cetvrti1.setMinimumHeight(23);
        cetvrti1.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(cetvrti1);

        PdfPCell cetvrti2 = new PdfPCell(new Phrase(""));
        cetvrti2.setBorder(PdfPCell.NO_BORDER);
        cetvrti2.setMinimumHeight(23);
        cetvrti2.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(cetvrti2);

        PdfPCell cetvrti3 = new PdfPCell(new Phrase(" Leistung "));
        cetvrti3.setMinimumHeight(23);
        cetvrti3.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(cetvrti3);

        PdfPCell cetvrti4;
        if (activity.et_arbeit_3.getText().toString().equals("")) {
            cetvrti4 = new PdfPCell(new Phrase("  "));
        } else {
            cetvrti4 = new PdfPCell(new Phrase(activity.et_arbeit_3.getText().toString()));
        }
        cetvrti4.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(cetvrti4);

        PdfPCell cetvrti5;
        if (activity.et_dimension_3.getText().toString().equals("")) {
            cetvrti5 = new PdfPCell(new Phrase("  "));
        } else {
            cetvrti5 = new PdfPCell(new Phrase(activity.et_dimension_3.getText().toString()));
        }
        cetvrti5.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(cetvrti5);

        PdfPCell cetvrti6;
        if (activity.et_menge_3.getText().toString().equals("")) {
            cetvrti6 = new PdfPCell(new Phrase("  "));
        } else {
            cetvrti6 = new PdfPCell(new Phrase(activity.et_menge_3.getText().toString()));
        }
        cetvrti6.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(cetvrti6);

        PdfPCell cetvrti7 = new PdfPCell(new Phrase(isEmpty(activity.et_einheit_3) ? "  " : activity.et_einheit_3.getText().toString()));
        cetvrti7.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(cetvrti7);

        /** PETI RED */
        PdfPCell peti1 = new PdfPCell(new Phrase("Raum"));
        peti1.setMinimumHeight(23);
        peti1.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(peti1);

        PdfPCell peti2 = new PdfPCell(new Phrase(""));
        peti2.setMinimumHeight(23);
        peti2.setBorder(PdfPCell.NO_BORDER);
        peti2.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(peti2);

        PdfPCell peti3 = new PdfPCell(new Phrase(" Leistung "));
        peti3.setMinimumHeight(23);
        peti3.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(peti3);

        PdfPCell peti4;
        if (activity.et_arbeit_4.getText().toString().equals("")) {
            peti4 = new PdfPCell(new Phrase("  "));
        } else {
            peti4 = new PdfPCell(new Phrase(activity.et_arbeit_4.getText().toString()));
        }
        peti4.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(peti4);

        PdfPCell peti5;
        if (activity.et_dimension_4.getText().toString().equals("")) {
            peti5 = new PdfPCell(new Phrase("  "));
        } else {
            peti5 = new PdfPCell(new Phrase(activity.et_dimension_4.getText().toString()));
        }
        peti5.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(peti5);

        PdfPCell peti6;
        if (activity.et_menge_4.getText().toString().equals("")) {
            peti6 = new PdfPCell(new Phrase("  "));
        } else {
            peti6 = new PdfPCell(new Phrase(activity.et_menge_4.getText().toString()));
        }
        peti6.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(peti6);

        PdfPCell peti7 = new PdfPCell(new Phrase(isEmpty(activity.et_einheit_4) ? "  " : activity.et_einheit_4.getText().toString()));
        peti7.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(peti7);

        /** SESTI RED */
        PdfPCell sesti1 = new PdfPCell(new Phrase(isEmpty(activity.et_raum) ? "  " : activity.et_raum.getText().toString()));
        sesti1.setMinimumHeight(23);
        sesti1.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(sesti1);

        PdfPCell sesti2 = new PdfPCell(new Phrase(""));
        sesti2.setBorder(PdfPCell.NO_BORDER);
        sesti2.setMinimumHeight(23);
        sesti2.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(sesti2);

        PdfPCell sesti3 = new PdfPCell(new Phrase(" Leistung "));
        sesti3.setMinimumHeight(23);
        sesti3.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(sesti3);

        PdfPCell sesti4;
        if (activity.et_arbeit_5.getText().toString().equals("")) {
            sesti4 = new PdfPCell(new Phrase("  "));
        } else {
            sesti4 = new PdfPCell(new Phrase(activity.et_arbeit_5.getText().toString()));
        }
        sesti4.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(sesti4);

        PdfPCell sesti5;
        if (activity.et_dimension_5.getText().toString().equals("")) {
            sesti5 = new PdfPCell(new Phrase("  "));
        } else {
            sesti5 = new PdfPCell(new Phrase(activity.et_dimension_5.getText().toString()));
        }
        sesti5.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(sesti5);

        PdfPCell sesti6;
        if (activity.et_menge_5.getText().toString().equals("")) {
            sesti6 = new PdfPCell(new Phrase("  "));
        } else {
            sesti6 = new PdfPCell(new Phrase(activity.et_menge_5.getText().toString()));
        }
        sesti6.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(sesti6);

        PdfPCell sesti7 = new PdfPCell(new Phrase(isEmpty(activity.et_einheit_5) ? "  " : activity.et_einheit_5.getText().toString()));
        sesti7.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(sesti7);

        /** SEDMI RED */
        PdfPCell sedmi1 = new PdfPCell(new Phrase(""));
        sedmi1.setMinimumHeight(23);
        sedmi1.setBorder(PdfPCell.NO_BORDER);
        sedmi1.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(sedmi1);

        PdfPCell sedmi2 = new PdfPCell(new Phrase(""));
        sedmi2.setMinimumHeight(23);
        sedmi2.setBorder(PdfPCell.NO_BORDER);
        sedmi2.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(sedmi2);

        PdfPCell sedmi3 = new PdfPCell(new Phrase(" Leistung "));
        sedmi3.setMinimumHeight(23);
        sedmi3.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(sedmi3);

        PdfPCell sedmi4;
        if (activity.et_arbeit_6.getText().toString().equals("")) {
            sedmi4 = new PdfPCell(new Phrase("  "));
        } else {
            sedmi4 = new PdfPCell(new Phrase(activity.et_arbeit_6.getText().toString()));
        }
        sedmi4.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(sedmi4);

        PdfPCell sedmi5;
        if (activity.et_dimension_6.getText().toString().equals("")) {
            sedmi5 = new PdfPCell(new Phrase("  "));

        } else {
            sedmi5 = new PdfPCell(new Phrase(activity.et_dimension_6.getText().toString()));
        }
        sedmi5.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(sedmi5);

        PdfPCell sedmi6;
        if (activity.et_menge_6.getText().toString().equals("")) {
            sedmi6 = new PdfPCell(new Phrase("  "));
        } else {
            sedmi6 = new PdfPCell(new Phrase(activity.et_menge_6.getText().toString()));
        }
        sedmi6.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(sedmi6);

        PdfPCell sedmi7 = new PdfPCell(new Phrase(isEmpty(activity.et_einheit_6) ? "  " : activity.et_einheit_6.getText().toString()));
        sedmi7.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(sedmi7);

        /** OSMI RED **/
        PdfPCell osmi1 = new PdfPCell(new Phrase(""));
        osmi1.setBorder(PdfPCell.NO_BORDER);
        osmi1.setMinimumHeight(23);
        osmi1.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(osmi1);

        PdfPCell osmi2 = new PdfPCell(new Phrase(""));
        osmi2.setMinimumHeight(23);
        osmi2.setBorder(PdfPCell.NO_BORDER);
        osmi2.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(osmi2);

        PdfPCell osmi3 = new PdfPCell(new Phrase(" Leistung "));
        osmi3.setMinimumHeight(23);
        osmi3.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(osmi3);

        PdfPCell osmi4;
        if (activity.et_arbeit_7.getText().toString().equals("")) {
            osmi4 = new PdfPCell(new Phrase("  "));
        } else {
            osmi4 = new PdfPCell(new Phrase(activity.et_arbeit_7.getText().toString()));
        }
        osmi4.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(osmi4);

        PdfPCell osmi5;
        if (activity.et_dimension_7.getText().toString().equals("")) {
            osmi5 = new PdfPCell(new Phrase("  "));

        } else {
            osmi5 = new PdfPCell(new Phrase(activity.et_dimension_7.getText().toString()));
        }
        osmi5.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(osmi5);

        PdfPCell osmi6;
        if (activity.et_menge_7.getText().toString().equals("")) {
            osmi6 = new PdfPCell(new Phrase("  "));
        } else {
            osmi6 = new PdfPCell(new Phrase(activity.et_menge_7.getText().toString()));
        }
        osmi6.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(osmi6);

        PdfPCell osmi7 = new PdfPCell(new Phrase(isEmpty(activity.et_einheit_7) ? "  " : activity.et_einheit_7.getText().toString()));
        osmi7.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(osmi7);

        /** DEVETI RED */
        PdfPCell deveti1 = new PdfPCell(new Phrase(""));
        deveti1.setBorder(PdfPCell.NO_BORDER);
        deveti1.setMinimumHeight(23);
        deveti1.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(deveti1);

        PdfPCell deveti2 = new PdfPCell(new Phrase(""));
        deveti2.setMinimumHeight(23);
        deveti2.setBorder(PdfPCell.NO_BORDER);
        deveti2.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(deveti2);

        PdfPCell deveti3 = new PdfPCell(new Phrase(" Leistung "));
        deveti3.setMinimumHeight(23);
        deveti3.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(deveti3);

        PdfPCell deveti4;
        if (activity.et_arbeit_8.getText().toString().equals("")) {
            deveti4 = new PdfPCell(new Phrase("  "));
        } else {
            deveti4 = new PdfPCell(new Phrase(activity.et_arbeit_8.getText().toString()));
        }
        deveti4.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(deveti4);

        PdfPCell deveti5;
        if (activity.et_dimension_8.getText().toString().equals("")) {
            deveti5 = new PdfPCell(new Phrase("  "));
        } else {
            deveti5 = new PdfPCell(new Phrase(activity.et_dimension_8.getText().toString()));
        }
        deveti5.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(deveti5);

        PdfPCell deveti6;
        if (activity.et_menge_8.getText().toString().equals("")) {
            deveti6 = new PdfPCell(new Phrase("  "));
        } else {
            deveti6 = new PdfPCell(new Phrase(activity.et_menge_8.getText().toString()));

        }
        deveti6.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(deveti6);

        PdfPCell deveti7 = new PdfPCell(new Phrase(isEmpty(activity.et_einheit_8) ? "  " : activity.et_einheit_8.getText().toString()));
        deveti7.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(deveti7);

        /** DESETI RED */
        PdfPCell deseti1 = new PdfPCell(new Phrase(""));
        deseti1.setBorder(PdfPCell.NO_BORDER);
        deseti1.setMinimumHeight(23);
        deseti1.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(deseti1);

        PdfPCell deseti2 = new PdfPCell(new Phrase(""));
        deseti2.setMinimumHeight(23);
        deseti2.setBorder(PdfPCell.NO_BORDER);
        deseti2.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(deseti2);

        PdfPCell deseti3 = new PdfPCell(new Phrase(" Leistung "));
        deseti3.setMinimumHeight(23);
        deseti3.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(deseti3);

        PdfPCell deseti4;
        if (activity.et_arbeit_9.getText().toString().equals("")) {
            deseti4 = new PdfPCell(new Phrase("  "));
        } else {
            deseti4 = new PdfPCell(new Phrase(activity.et_arbeit_9.getText().toString()));
        }
        deseti4.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(deseti4);

        PdfPCell deseti5;
        if (activity.et_dimension_9.getText().toString().equals("")) {
            deseti5 = new PdfPCell(new Phrase("  "));
        } else {
            deseti5 = new PdfPCell(new Phrase(activity.et_dimension_9.getText().toString()));
        }
        deseti5.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(deseti5);

        PdfPCell deseti6;
        if (activity.et_menge_9.getText().toString().equals("")) {
            deseti6 = new PdfPCell(new Phrase("  "));
        } else {
            deseti6 = new PdfPCell(new Phrase(activity.et_menge_9.getText().toString()));

        }
        deseti6.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(deseti6);

        PdfPCell deseti7;
        if (activity.et_einheit_9.getText().toString().equals("")) {
            deseti7 = new PdfPCell(new Phrase("  "));
        } else {
            deseti7 = new PdfPCell(new Phrase(activity.et_einheit_9.getText().toString()));
        }
        deseti7.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(deseti7);

        /** JEDANAESTI RED */
        PdfPCell jedanaesti1 = new PdfPCell(new Phrase(""));
        jedanaesti1.setMinimumHeight(23);
        jedanaesti1.setBorder(PdfPCell.NO_BORDER);
        jedanaesti1.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(jedanaesti1);

        PdfPCell jedanaesti2 = new PdfPCell(new Phrase(""));
        jedanaesti2.setMinimumHeight(23);
        jedanaesti2.setBorder(PdfPCell.NO_BORDER);
        jedanaesti2.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(jedanaesti2);

        PdfPCell jedanaesti3 = new PdfPCell(new Phrase(" Leistung "));
        jedanaesti3.setMinimumHeight(23);
        jedanaesti3.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(jedanaesti3);

        PdfPCell jedanaesti4;
        if (activity.et_arbeit_10.getText().toString().equals("")) {
            jedanaesti4 = new PdfPCell(new Phrase("  "));
        } else {
            jedanaesti4 = new PdfPCell(new Phrase(activity.et_arbeit_10.getText().toString()));
        }
        jedanaesti4.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(jedanaesti4);

        PdfPCell jedanaesti5;
        if (activity.et_dimension_10.getText().toString().equals("")) {
            jedanaesti5 = new PdfPCell(new Phrase("  "));
        } else {
            jedanaesti5 = new PdfPCell(new Phrase(activity.et_dimension_10.getText().toString()));
        }
        jedanaesti5.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(jedanaesti5);

        PdfPCell jedanaesti6;
        // Same test through isEmpty as the equals("") checks above it.
        if (isEmpty(activity.et_menge_10)) {
            jedanaesti6 = new PdfPCell(new Phrase("  "));
        } else {
            jedanaesti6 = new PdfPCell(new Phrase(activity.et_menge_10.getText().toString()));
        }
        jedanaesti6.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(jedanaesti6);

        PdfPCell jedanaesti7;
        if (isEmpty(activity.et_einheit_10)) {
            jedanaesti7 = new PdfPCell(new Phrase("  "));
        } else {
            jedanaesti7 = new PdfPCell(new Phrase(activity.et_einheit_10.getText().toString()));
        }
        jedanaesti7.setHorizontalAlignment(Element.ALIGN_CENTER);
        tabela1.addCell(jedanaesti7);

        // Appended after the eleventh row, so the row count above stays fixed at eleven filled
        // rows.
        pdf_utils.dodajNevidljiviRed(tabela1);

        // Flows directly after the first table in the document.
        doc.add(tabela1);

        /** KOMENTAR */
        PdfPTable tabela2 = new PdfPTable(1); // 1 column.
        tabela2.setWidths(new float[]{ 300 });

        // One-column counterpart of dodajNevidljiviRed, called before the Kommentar header.
        pdf_utils.dodajNevidljiviRed_za_1_kolonu(tabela2);

        PdfPCell cell102 = new PdfPCell(new Phrase(" Kommentar "));
        cell102.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell102.setMinimumHeight(23);
        tabela2.addCell(cell102);

        // Left aligned, with a minimum of 46pt, twice the 23pt rows; longer text makes the cell
        // taller.
        PdfPCell cell105 = new PdfPCell(new Phrase(isEmpty(activity.et_komentar) ? " " : activity.et_komentar.getText().toString()));
        cell105.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell105.setMinimumHeight(46);
        tabela2.addCell(cell105);

        // Borderless trailing cell after the comment, the last element added to the flow.
        PdfPCell cell106 = new PdfPCell(new Phrase("  "));
        cell106.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell106.setMinimumHeight(23);
        cell106.setBorder(PdfPCell.NO_BORDER);
        tabela2.addCell(cell106);
        doc.add(tabela2);

        /** REZERVA */
        PdfContentByte cb = writer.getDirectContent();
        // Rule at y 500, under the Arbeitszeit and Pause texts at y 515.
        cb.moveTo(560, 500);
        cb.lineTo(30, 500);
        cb.closePathStroke();

        pdf_utils.drawText("Beschreibung", 40, 455, writer, 12);

        // Box from x 30 to 560 and y 70 to 470; the Beschreibung label at y 455 sits inside its
        // top edge.
        cb.rectangle(30, 70, 530, 400);
        cb.stroke();

        /** DATUM I PODPIS */
        pdf_utils.drawText("Datum und Unterschrift", 30, 35, writer, 12);

        // Two 120 × 30 boxes at x 220–340 and 400–520, both from y 30 to 60. current_date, drawn
        // at (240, 40), falls inside the first.
        cb.rectangle(220, 30, 120, 30);
        cb.stroke();

        cb.rectangle(400, 30, 120, 30);
        cb.stroke();

        // Rule along the lower edge of both signature boxes.
        cb.moveTo(560, 30);
        cb.lineTo(30, 30);
        cb.closePathStroke();

        // header values: employee name, running report number, chosen date
        pdf_utils.drawText(activity.currentUser.getFullName(), 380, 802, writer, 12);
        // Prints the stored number plus one and then saves that value, so a call that reaches this
        // point uses up a number whether or not close succeeds afterwards.
        pdf_utils.drawText(String.valueOf(mypref.getFremdfirmaNr() + 1), 380, 787, writer, 12);
        mypref.setFremdfirmaNr(mypref.getFremdfirmaNr() + 1);
        // Printed as typed, on the Datum row; current_date is the device date instead.
        pdf_utils.drawText(activity.et_date_picked_from_user_manually.getText().toString(), 380, 772, writer, 12);
        pdf_utils.drawText(current_date, 240, 40, writer, 12);

        /** DA LI JE ZABELEZEN KOJI OD WETTERBERICHT U PDFU */

        if (activity.weathers[0] == true) {
            pdf_utils.drawBoldText("X", 113, 674, writer, 12);
        }

        if (activity.weathers[1] == true) {
            pdf_utils.drawBoldText("X", 204, 674, writer, 12);
        }

        if (activity.weathers[2] == true) {
            pdf_utils.drawBoldText("X", 293, 674, writer, 12);
        }

        if (activity.weathers[3] == true) {
            pdf_utils.drawBoldText("X", 382, 674, writer, 12);
        }

        if (activity.weathers[4] == true) {
            pdf_utils.drawBoldText("X", 472, 674, writer, 12);
        }

        /** LOGO + POZADINSKI TEKST */
        pdf_utils.drawImage(activity.getResources().getDrawable(R.drawable.logo_original), doc, 200, 60, 30, 750);
        pdf_utils.drawImage(activity.getResources().getDrawable(R.drawable.pozadinski_text), doc, 400, 400, 80, 300);

        // Finishes the PDF; file holds a complete document only after this returns.
        doc.close();
    }

    /**
     * Adds up every "+"-separated piece of the five hour fields. split takes a regex in which a
     * bare "+" fails with PatternSyntaxException, so it is quoted. Worked example: Arbeitsstunden
     * "2+1,5", Fahrer "3", the rest empty gives 2 + 1.5 + 3 = 6.5. split drops trailing empty
     * pieces, so "2+" yields just "2", and parseDouble ignores surrounding spaces, so "2 + 1"
     * gives 3.
     */
    public String gesamtstunden() {
        String[] arbeitstunden = string(activity.et_arbeitsstuden).split(Pattern.quote("+"));
        String[] fahrer = string(activity.et_fahrer).split(Pattern.quote("+"));
        String[] beifahrer = string(activity.et_beifahrer).split(Pattern.quote("+"));
        String[] ladezeit = string(activity.et_ladezeit).split(Pattern.quote("+"));
        String[] wartezeit = string(activity.et_wartezeit).split(Pattern.quote("+"));

        // Running sum in double across all five fields; only the final value is rounded.
        double sumuj = 0;

        for (String s : arbeitstunden) {
            // Empty pieces count as zero. These come from an empty field, where split yields one
            // empty string, or from "2++1". A comma decimal such as "1,5" counts as 1.5; any other
            // non-numeric piece makes parseDouble throw NumberFormatException.
            sumuj += s.isEmpty() ? 0 : Double.parseDouble(s.replace(',', '.'));
        }

        // Same parsing rules as above for the remaining four fields.
        for (String s : fahrer) {
            sumuj += s.isEmpty() ? 0 : Double.parseDouble(s.replace(',', '.'));
        }

        for (String s : beifahrer) {
            sumuj += s.isEmpty() ? 0 : Double.parseDouble(s.replace(',', '.'));
        }

        for (String s : ladezeit) {
            sumuj += s.isEmpty() ? 0 : Double.parseDouble(s.replace(',', '.'));
        }

        for (String s : wartezeit) {
            sumuj += s.isEmpty() ? 0 : Double.parseDouble(s.replace(',', '.'));
        }

        // One decimal, using the device's default locale, so 6.5 prints as "6,5" under a
        // comma-decimal locale, and 7.25 rounds to 7.3. This string is both printed in the PDF and
        // saved by saveReportsToLocal.
        return String.format("%.1f", sumuj);
    }


    /**
     * Stores the last total twice, as a weekly and as a monthly entity with identical values.
     */
    public void saveReportsToLocal() {

        // strTotalHours is set only inside generatePDF, so this returns without saving on an
        // instance that has not got that far.
        if (strTotalHours == null) return;
        FremdfirmaWeeklyTotalHoursEntity twt = new FremdfirmaWeeklyTotalHoursEntity();
        FremdfirmaMonthlyTotalHoursEntity tmt = new FremdfirmaMonthlyTotalHoursEntity();
        // Saving date from the device clock; the date the user picked is stored next to it through
        // setDateManually.
        twt.setDate(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

        tmt.setDate(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

        twt.setGesamtstunden(strTotalHours);
        tmt.setGesamtstunden(strTotalHours);

        twt.setDateManually(activity.et_date_picked_from_user_manually.getText().toString());
        tmt.setDateManually(activity.et_date_picked_from_user_manually.getText().toString());

        // The database is opened for these two inserts and destroyInstance is called right after
        // them.
        AppDatabase db = AppDatabase.getAppDatabase(activity);
        RoomDAO dao = db.getRoomDAO();
        dao.Insert(twt);
        dao.Insert(tmt);
        AppDatabase.destroyInstance();
    }


    // POMOCNE FUNKCIJE:
    public File getFile() {
        // Null until generatePDF has assigned it.
        return file;
    }

    /**
     * True only for the exact empty string; whitespace counts as content.
     */
    public boolean isEmpty(EditText editText) {
        if (editText.getText().toString().equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Current text of the field as a String; the PDF cells and gesamtstunden read values through
     * it.
     */
    public String string(EditText editText) {
        return editText.getText().toString();
    }
}
