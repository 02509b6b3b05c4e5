/*
 * Builds a one-page employee report as a PDF from the form fields of MitarbeiterActivity, and can
 * then save the computed total hours to the local Room database. generatePDF creates the output
 * folder and opens an iText document on a file in it. It draws the fixed header, weather boxes,
 * rules and signature area at absolute coordinates on the writer's direct content, and adds three
 * flowing tables (hours, work items, comment) whose vertical position comes from the layout rather
 * than from coordinates. Along the way it computes the total with gesamtstunden, keeps it in
 * strTotalHours and increments the form number in shared preferences. saveReportsToLocal saves
 * nothing while strTotalHours is still null, so it must follow a generatePDF that got as far as
 * the total.
 */
package pdf.com.itext.ui.mitarbeiter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import pdf.com.itext.data.db.entities.mitarbeiter.MitarbeiterMonthlyTotalHoursEntity;
import pdf.com.itext.data.db.entities.mitarbeiter.MitarbeiterWeeklyTotalHoursEntity;
import pdf.com.itext.utils.MySharedPreferences;
import pdf.com.itext.utils.PdfUtils;

/**
 * Holds the state that generatePDF leaves behind for later calls: the output folder and file, the
 * date string and the total hours text. Nothing resets these fields, so each new generatePDF
 * overwrites the values of the previous run.
 */
public class MitarbeiterPDF {
    /**
     * Set on every generatePDF call from the device clock, in the pattern day/month/four-digit
     * year, and then drawn inside the left signature box.
     */
    String current_date;
    /**
     * Output folder assigned by createNewFilePath; generatePDF calls that first so the file path
     * is built against a current value.
     */
    public File dir;
    /**
     * File of the most recent generatePDF call; it is assigned before the writer opens, so it is
     * set even if drawing throws later on.
     */
    public File file;
    /**
     * Same object as context, cast once; every form value, the weather flags, the site list, the
     * current user and the bitmap are read through it.
     */
    MitarbeiterActivity activity;
    Context context;
    PdfUtils pdf_utils;
    /**
     * Source and store of the running form number; each generatePDF run increments the stored
     * value by one.
     */
    MySharedPreferences mypref;
    /**
     * Total hours text from the last generatePDF that reached gesamtstunden; it is null until
     * then, and saveReportsToLocal treats null as nothing to save.
     */
    String strTotalHours;

    /**
     * The context must be a MitarbeiterActivity; any other context fails the cast on the next line
     * with ClassCastException, after only the context field has been set.
     */
    public MitarbeiterPDF(Context context) {
        this.context = context;
        this.activity = (MitarbeiterActivity) context;
        this.pdf_utils = new PdfUtils();
        this.mypref = new MySharedPreferences(this.context);
    }

    /**
     * Resolves the app's own external Documents directory plus a fixed subfolder and creates
     * whatever is missing. Because generatePDF calls this first, dir points at that folder when
     * the file is opened, provided mkdirs succeeds.
     */
    public void createNewFilePath() {
        File root = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        dir = new File(root + "/Beispielfirma/");
        // mkdirs also creates the parent Documents directory if it is absent, so one call covers
        // both levels.
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Writes the whole report in one pass. Text and shapes drawn through the writer's direct
     * content land at fixed page coordinates, while the three tables are added to the document and
     * flow downward from the top margin. The two kinds of content are placed independently, so the
     * drawn rules and labels line up with the tables only through the spacer calls and cell
     * heights chosen below. The document must be opened before anything is drawn and closed at the
     * very end to finish the file.
     */
    public void generatePDF(String pdf_name) throws DocumentException, IOException,NullPointerException {
        createNewFilePath();
        // No page size or margins are passed, so iText's defaults apply: A4 portrait, 595 by 842
        // points, with the origin at the bottom-left corner; every y coordinate below counts
        // upward from the bottom edge.
        com.itextpdf.text.Document document_pdf = new Document();
        // SimpleDateFormat uses the default time zone, so the printed day is the device's local
        // day.
        current_date = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime()); //danasnje vreme
        // An existing file with this name in dir is truncated and replaced when the output stream
        // opens.
        file = new File(dir, pdf_name);
        // The writer takes over the stream; iText closes it when document_pdf is closed at the end
        // of this method.
        PdfWriter writer = PdfWriter.getInstance(document_pdf, new FileOutputStream(file));
        // open() has to precede the first direct-content drawing and the first table, or iText
        // rejects the content.
        document_pdf.open();

        //Formatiranje Prepravnog Berichta PDF
        pdf_utils.drawBoldText("Beispielweg 1, 12345 Musterstadt", 30,735,writer,12);
        pdf_utils.drawBoldText("Tel. 01234 56 789 00, Fax 01234 56 789 09", 30,720,writer,12);
        // These labels at x 290 pair with values drawn near the end at x 380, each 2 points above
        // the underlines at y 800, 785 and 770; the Bauvorhaben label at y 755 pairs with the
        // first site name from the loop below.
        pdf_utils.drawBoldText("Mitarbeiter:", 290, 800, writer, 12);
        pdf_utils.drawBoldText("Nr:", 290, 785, writer, 12);
        pdf_utils.drawBoldText("Datum:", 290, 770, writer, 12);
        pdf_utils.drawBoldText("Bauvorhaben:", 290, 755, writer, 12);

        //LINIJA PDF:
        PdfContentByte linija = writer.getDirectContent();
        // getDirectContent returns the same content object on every call, so linija and later
        // beschreibung_linija share one path state. This rule at y 705 crosses the page from x 30
        // to 560.
        linija.moveTo(560, 705);
        linija.lineTo(30, 705);
        linija.closePathStroke();

        // The Witterung label is followed by five 15-point boxes spaced 90 points apart from x
        // 110; each box spans y 670 to 685, and its weather name is drawn 20 points to its right
        // at y 674.
        pdf_utils.drawText("Witterung", 30, 680, writer, 12);
        // This rectangle gets no stroke of its own; the stroke call on the next line paints it
        // together with the box at x 200, since both are still in the open path.
        linija.rectangle(110, 670, 15, 15);
        linija.rectangle(200, 670, 15, 15); linija.stroke();
        linija.rectangle(290, 670, 15, 15); linija.stroke();
        linija.rectangle(380, 670, 15, 15); linija.stroke();
        // No stroke call follows this box directly; like the box at y 631 below, it is painted
        // only when a later stroke on this shared content paints the pending path.
        linija.rectangle(470, 670, 15, 15);

        // The box spans x 110 to 125 and y 631 to 646, so the X drawn at 113, 635 for the checkbox
        // falls inside it.
        linija.rectangle(110, 631, 15, 15); // 2 kvadrat za prenachtung
        pdf_utils.drawText("übernachtung", 130, 635, writer, 12);
        // An empty string is drawn when the box is unchecked, which leaves the square blank.
        pdf_utils.drawText(activity.cb_übernachtung.isChecked() ? "X" : "", 113, 635, writer, 12);
        // The et_kennzeichen text is drawn with no label of its own at x 230, on the same baseline
        // as the neighbouring text.
        pdf_utils.drawText(activity.et_kennzeichen.getText().toString(), 230, 635, writer, 12);
        pdf_utils.drawText("Urlaub:___________________", 345, 635, writer, 12);
        // Only the start field decides: with start empty nothing is printed, even if an end is
        // filled in; with start "3" and end empty the output is "3-". The text sits 1 point above
        // the label baseline so it lands on the underscores after "Urlaub:".
        pdf_utils.drawText(isEmpty(activity.et_urlaub_start) ? "" : string(activity.et_urlaub_start) + "-" + string(activity.et_urlaub_end), 385, 636, writer, 12);


        // The names run Sonne, Regen, Frost, Schnee, Wind from left to right, which is the order
        // of weathers[0] to weathers[4] when the X marks are drawn near the end.
        pdf_utils.drawText("Sonne", 130, 674, writer, 12);
        pdf_utils.drawText("Regen", 220, 674, writer, 12);
        pdf_utils.drawText("Frost", 310, 674, writer, 12);
        pdf_utils.drawText("Schnee", 400, 674, writer, 12);
        pdf_utils.drawText("Wind", 490, 674, writer, 12);

        //LINIJE
        linija.moveTo(560, 660);
        linija.lineTo(30, 660);
        linija.closePathStroke();
        // The rules at y 660 and 615 frame the band that holds the overnight box, the
        // et_kennzeichen text and the Urlaub field.
        linija.moveTo(560, 615);
        linija.lineTo(30, 615);
        linija.closePathStroke();

        // Underlines for the three header values run from x 380 to 550; each value is drawn 2
        // points above its line.
        linija.moveTo(550, 800);
        linija.lineTo(380, 800);
        linija.closePathStroke();
        linija.moveTo(550, 785);
        linija.lineTo(380, 785);
        linija.closePathStroke();
        linija.moveTo(550, 770);
        linija.lineTo(380, 770);
        linija.closePathStroke();

        //BAUSTELLE
        for (int row = 0; row < activity.baustelleList.size(); row++) {
            //Horizontalne Linije
            int spacing = 15;
            // Each entry in baustelleList gets one underline and one site name, 15 points lower
            // than the previous: row 0 gives 800 - 15 * 3 = 755, level with the Bauvorhaben label,
            // row 1 gives 740 and row 2 gives 725. The count is not capped, so from row 4 (y 695)
            // the lines fall below the rule at 705; an empty list draws nothing here.
            int start = 800;
            linija.moveTo(550, start - spacing * (row + 3));
            linija.lineTo(380, start - spacing * (row + 3));
            linija.closePathStroke();

            // The site name's baseline sits 2 points above its own underline.
            pdf_utils.drawText(activity.baustelleList.get(row), 380, start + 2 - spacing * (row + 3), writer, 12);
        }

        //-------------------------------------------------PRVI TABELA ( Arbeitsstunden / Fahrer / Beifahrer / Ladezeit itd. )---------------------
        PdfPTable table = new PdfPTable(6);
        // Six columns with relative widths that sum to 435. No total width is set, so these are
        // shares of iText's default table width; for example, the Gesamtstunden column gets
        // 100/435 of it.
        table.setWidths(new float[]{90f, 50f, 60f, 65f, 70f, 100f});

        // Thirteen dodajNevidljiviRed calls come before any header cell, so whatever they add
        // comes first in this table's flow; changing the count moves the table against the fixed
        // drawn layout above.
        for (int i = 0; i < 13; i++) {
            pdf_utils.dodajNevidljiviRed(table);
        }

        // Cells fill the six columns left to right, so these six labels form the first row and the
        // next six cells form the value row; adding or dropping one cell shifts every later cell
        // into the wrong column.
        PdfPCell cell1 = new PdfPCell(new com.itextpdf.text.Phrase("Arbeitsstunden"));
        cell1.setMinimumHeight(30f);
        cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell1);

        PdfPCell cell2 = new PdfPCell(new com.itextpdf.text.Phrase("Fahrer"));
        cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell2.setMinimumHeight(30f);
        table.addCell(cell2);

        PdfPCell cell3 = new PdfPCell(new com.itextpdf.text.Phrase("Beifahrer"));
        cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell3.setMinimumHeight(30f);
        table.addCell(cell3);

        PdfPCell cell4 = new PdfPCell(new com.itextpdf.text.Phrase("Ladezeit"));
        cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell4.setMinimumHeight(30f);
        table.addCell(cell4);

        PdfPCell cell5 = new PdfPCell(new com.itextpdf.text.Phrase("Wartezeit"));
        cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell5.setMinimumHeight(30f);
        table.addCell(cell5);

        PdfPCell cell6 = new PdfPCell(new com.itextpdf.text.Phrase("Gesamtstunden"));
        cell6.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell6.setMinimumHeight(30f);
        table.addCell(cell6);

        // Only this value cell sets a minimum height, but a row is as tall as its tallest cell, so
        // the whole value row is at least 30 points. An empty field prints a single space.
        PdfPCell cell7 = new PdfPCell(new com.itextpdf.text.Phrase(isEmpty(activity.et_arbeitsstuden) ? " " :  activity.et_arbeitsstuden.getText().toString()));
        cell7.setMinimumHeight(30f);
        cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell7);

        PdfPCell cell8 = new PdfPCell(new com.itextpdf.text.Phrase(isEmpty(activity.et_fahrer) ? " " : string(activity.et_fahrer)));
        cell8.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell8);

        PdfPCell cell9 = new PdfPCell(new com.itextpdf.text.Phrase(isEmpty(activity.et_beifahrer) ? " " : string(activity.et_beifahrer)));
        cell9.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell9);

        PdfPCell cell10 = new PdfPCell(new com.itextpdf.text.Phrase(isEmpty(activity.et_ladezeit) ?  " " : string(activity.et_ladezeit)));
        cell10.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell10);

        PdfPCell cell11 = new PdfPCell(new com.itextpdf.text.Phrase(isEmpty(activity.et_wartezeit) ?  " " : string(activity.et_wartezeit)));
        cell11.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell11);

        // The result is kept in strTotalHours for saveReportsToLocal. If a term fails to parse,
        // the exception ends generatePDF here and the field keeps its earlier value, which is null
        // on a first run.
        strTotalHours = gesamtstunden();

        // The total is printed even when all five fields are empty, which gives "0.0" in the
        // default format.
        PdfPCell cell12 = new PdfPCell(new com.itextpdf.text.Phrase(strTotalHours));
        cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell12);

        // Six more calls after the value row, and before the table is added, so whatever they add
        // sits between this table's values and the Bauteil table.
        pdf_utils.dodajNevidljiviRed(table);
        pdf_utils.dodajNevidljiviRed(table);
        pdf_utils.dodajNevidljiviRed(table);
        pdf_utils.dodajNevidljiviRed(table);
        pdf_utils.dodajNevidljiviRed(table);
        pdf_utils.dodajNevidljiviRed(table);

        // The table is placed at the document's current position, and every later table flows
        // below it.
        document_pdf.add(table);

        //Arbeitszeit and Pause
        pdf_utils.drawText("Arbeitszeit von/bis ______________________", 50, 515, writer, 12);
        pdf_utils.drawText("Pause von/bis ______________________", 330, 515, writer, 12);
        pdf_utils.drawText("" + activity.et_arbeitszeit_von_bis.getText().toString() + "", 150, 516, writer, 12);
        pdf_utils.drawText("" + activity.et_pause_von_bis.getText().toString() + "", 410, 516, writer, 12);


        //-------------------------------------------------DRUGI TABELA ( BAUTEIL / / / / / /  )-------------------------/
        PdfPTable table_bauteil = new PdfPTable(7);
        // Seven columns with relative widths that sum to 550, locked to 595 - 100 = 495 points; so
        // the Bauteil column is 100 / 550 * 495 = 90 points wide and the Arbeit column 180.
        table_bauteil.setWidths(new float[]{100f, 50f, 100f, 200f, 80f, 60f, 60f});
        table_bauteil.setTotalWidth(PageSize.A4.getWidth() - 100); //sirina cele tabele
        table_bauteil.setLockedWidth(true);

        // The grid is 11 rows of 7 cells, filled strictly in order. Row 1 is the header. Rows 2, 4
        // and 6 carry the Bauteil, Etage and Raum values under their labels in rows 1, 3 and 5.
        // Column 2 is always a borderless spacer. Columns 3 to 7 hold ten Leistung lines fed in
        // order by et_arbeit_1 to et_arbeit_10 and the matching dimension, menge and einheit
        // fields. Each row must stay exactly 7 cells long, or all later cells shift columns.
        PdfPCell cell1_bauteil = new PdfPCell(new Phrase("Bauteil"));
        cell1_bauteil.setMinimumHeight(23f);
        cell1_bauteil.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell1_bauteil);

        PdfPCell cell2_bauteil = new PdfPCell(new Phrase(""));
        cell2_bauteil.setBorder(0);
        cell2_bauteil.setMinimumHeight(23f);
        cell2_bauteil.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell2_bauteil);

        // The column 3 header holds only spaces, so the column of Leistung labels gets an empty
        // bordered header.
        PdfPCell cell3_bauteil = new PdfPCell(new Phrase("       "));
        cell3_bauteil.setMinimumHeight(23f);
        cell3_bauteil.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell3_bauteil);

        // Headers for columns 4 to 7, which hold each Leistung row's et_arbeit, et_dimension,
        // et_menge and et_einheit values.
        PdfPCell cell4_bauteil = new PdfPCell(new Phrase(" Arbeit "));
        cell4_bauteil.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell4_bauteil);

        PdfPCell cell5_bauteil = new PdfPCell(new Phrase("Dimension"));
        cell5_bauteil.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell5_bauteil);

        PdfPCell cell6_bauteil = new PdfPCell(new Phrase(" Menge"));
        cell6_bauteil.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell6_bauteil);

        PdfPCell cell7_bauteil = new PdfPCell(new Phrase(" Einheit "));
        cell7_bauteil.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell7_bauteil);

        PdfPCell cell8_bauteil;

        // Row 2 opens with the Bauteil value; an empty field prints two spaces. This equals check
        // behaves the same as isEmpty, and text made only of spaces is printed as it is.
        if (activity.et_bauteil.getText().toString().equals(""))
            cell8_bauteil = new PdfPCell(new Phrase("  "));
        else
            cell8_bauteil = new PdfPCell(new Phrase("" + activity.et_bauteil.getText().toString()));

        // A minimum height on the first cell of a row is enough to make the whole row at least 23
        // points tall.
        cell8_bauteil.setMinimumHeight(23f);
        cell8_bauteil.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell8_bauteil);

        PdfPCell cell9_bauteil = new PdfPCell(new Phrase(""));
        cell9_bauteil.setBorder(0);
        cell9_bauteil.setMinimumHeight(23f);
        cell9_bauteil.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell9_bauteil);

        // Each Leistung label in column 3 starts a line whose fields are numbered top to bottom;
        // this row uses the fields ending in 1.
        PdfPCell cell10_bauteil = new PdfPCell(new Phrase(" Leistung "));
        cell10_bauteil.setMinimumHeight(23f);
        cell10_bauteil.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell10_bauteil);

        PdfPCell cell11_bauteil;

        if (activity.et_arbeit_1.getText().toString().equals(""))
            cell11_bauteil = new PdfPCell(new Phrase("  "));
        else
            cell11_bauteil = new PdfPCell(new Phrase(activity.et_arbeit_1.getText().toString()));

        cell11_bauteil.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell11_bauteil);

        PdfPCell cell12_bauteil;
        if (activity.et_dimension_1.getText().toString().equals("")) //dimension_1
            cell12_bauteil = new PdfPCell(new Phrase("  "));
        else
            cell12_bauteil = new PdfPCell(new Phrase("" + activity.et_dimension_1.getText().toString()));

        cell12_bauteil.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell12_bauteil);

        PdfPCell cell13_bauteil; //menge_1
        if (activity.et_menge_1.getText().toString().equals(""))
            cell13_bauteil = new PdfPCell(new Phrase("  "));
        else
            cell13_bauteil = new PdfPCell(new Phrase("" + activity.et_menge_1.getText().toString()));

        cell13_bauteil.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell13_bauteil);

        PdfPCell cell14_bauteil = new PdfPCell(new Phrase(isEmpty(activity.et_einheit_1) ? "  " : activity.et_einheit_1.getText().toString()));
        cell14_bauteil.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell14_bauteil);


        //sledeci red u tabeli

        PdfPCell cell1_bauteil_2 = new PdfPCell(new Phrase("Etage"));
        cell1_bauteil_2.setMinimumHeight(23f);
        cell1_bauteil_2.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell1_bauteil_2);

        PdfPCell cell2_bauteil_2 = new PdfPCell(new Phrase(""));
        cell2_bauteil_2.setMinimumHeight(23f);
        cell2_bauteil_2.setBorder(0);
        cell2_bauteil_2.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell2_bauteil_2);

        // Row 3 starts with the Etage label in column 1; its value follows in the first cell of
        // row 4, the same label-above-value pairing as Bauteil.
        PdfPCell cell3_bauteil_2 = new PdfPCell(new Phrase(" Leistung "));
        cell3_bauteil_2.setMinimumHeight(23f);
        cell3_bauteil_2.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell3_bauteil_2);

        PdfPCell cell4_bauteil_2;

        if (activity.et_arbeit_2.getText().toString().equals(""))
            cell4_bauteil_2 = new PdfPCell(new Phrase("  "));
        else
            cell4_bauteil_2 = new PdfPCell(new Phrase(activity.et_arbeit_2.getText().toString()));

        cell4_bauteil_2.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell4_bauteil_2);

        PdfPCell cell5_bauteil_2 = new PdfPCell(new Phrase(isEmpty(activity.et_dimension_2) ? "  " : activity.et_dimension_2.getText().toString()));
        cell5_bauteil_2.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell5_bauteil_2);

        PdfPCell cell6_bauteil_2;
        if (activity.et_menge_2.getText().toString().equals(""))
            cell6_bauteil_2 = new PdfPCell(new Phrase("  "));
        else
            cell6_bauteil_2 = new PdfPCell(new Phrase(activity.et_menge_2.getText().toString()));

        cell6_bauteil_2.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell6_bauteil_2);

        PdfPCell cell7_bauteil_2 = new PdfPCell(new Phrase(isEmpty(activity.et_einheit_2) ? "  " : activity.et_einheit_2.getText().toString()));
        cell7_bauteil_2.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell7_bauteil_2);

        // First cell of row 4: the et_etage value under the Etage label.
        PdfPCell cell8_bauteil_2 = new PdfPCell(new Phrase(isEmpty(activity.et_etage) ? "  " : activity.et_etage.getText().toString()));
        cell8_bauteil_2.setMinimumHeight(23f);
        cell8_bauteil_2.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell8_bauteil_2);

        PdfPCell cell9_bauteil_2 = new PdfPCell(new Phrase(""));
        cell9_bauteil_2.setBorder(0);
        cell9_bauteil_2.setMinimumHeight(23f);
        cell9_bauteil_2.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell9_bauteil_2);

        PdfPCell cell10_bauteil_2 = new PdfPCell(new Phrase(" Leistung "));
        cell10_bauteil_2.setMinimumHeight(23f);
        cell10_bauteil_2.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell10_bauteil_2);

        PdfPCell cell11_bauteil_2;

        if (activity.et_arbeit_3.getText().toString().equals(""))
            cell11_bauteil_2 = new PdfPCell(new Phrase("  "));
        else
            cell11_bauteil_2 = new PdfPCell(new Phrase(activity.et_arbeit_3.getText().toString()));

        cell11_bauteil_2.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell11_bauteil_2);

        PdfPCell cell12_bauteil_2 = new PdfPCell(new Phrase(isEmpty(activity.et_dimension_3) ? "  " : activity.et_dimension_3.getText().toString()));
        cell12_bauteil_2.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell12_bauteil_2);

        PdfPCell cell13_bauteil_2 ;
        if (activity.et_menge_3.getText().toString().equals(""))
            cell13_bauteil_2 = new PdfPCell(new Phrase("  "));
        else
            cell13_bauteil_2 = new PdfPCell(new Phrase(activity.et_menge_3.getText().toString()));

        cell13_bauteil_2.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell13_bauteil_2);

        PdfPCell cell14_bauteil_2 = new PdfPCell(new Phrase(isEmpty(activity.et_einheit_3) ? "  " : activity.et_einheit_3.getText().toString()));
        cell14_bauteil_2.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell14_bauteil_2);

        //sledeci red u tabeli

        PdfPCell cell1_bauteil_3 = new PdfPCell(new Phrase("Raum"));
        cell1_bauteil_3.setMinimumHeight(23f);
        cell1_bauteil_3.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell1_bauteil_3);

        PdfPCell cell2_bauteil_3 = new PdfPCell(new Phrase(""));
        cell2_bauteil_3.setMinimumHeight(23f);
        cell2_bauteil_3.setBorder(0);
        cell2_bauteil_3.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell2_bauteil_3);

        PdfPCell cell3_bauteil_3 = new PdfPCell(new Phrase(" Leistung "));
        cell3_bauteil_3.setMinimumHeight(23f);
        cell3_bauteil_3.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell3_bauteil_3);

        PdfPCell cell4_bauteil_3 ;

        if (activity.et_arbeit_4.getText().toString().equals(""))
            cell4_bauteil_3 = new PdfPCell(new Phrase("  "));
        else
            cell4_bauteil_3 = new PdfPCell(new Phrase(activity.et_arbeit_4.getText().toString()));

        cell4_bauteil_3.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell4_bauteil_3);

        PdfPCell cell5_bauteil_3 = new PdfPCell(new Phrase(isEmpty(activity.et_dimension_4) ? "  " : activity.et_dimension_4.getText().toString()));
        cell5_bauteil_3.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell5_bauteil_3);

        PdfPCell cell6_bauteil_3 ;
        if (activity.et_menge_4.getText().toString().equals(""))
            cell6_bauteil_3 = new PdfPCell(new Phrase("  "));
        else
            cell6_bauteil_3 = new PdfPCell(new Phrase(activity.et_menge_4.getText().toString()));

        cell6_bauteil_3.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell6_bauteil_3);

        PdfPCell cell7_bauteil_3 = new PdfPCell(new Phrase(isEmpty(activity.et_einheit_4) ? "  " : activity.et_einheit_4.getText().toString()));
        cell7_bauteil_3.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell7_bauteil_3);

        // First cell of row 6: the et_raum value under the Raum label from row 5.
        PdfPCell cell8_bauteil_3 = new PdfPCell(new Phrase(isEmpty(activity.et_raum) ? "  " : activity.et_raum.getText().toString()));
        cell8_bauteil_3.setMinimumHeight(23f);
        cell8_bauteil_3.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell8_bauteil_3);

        PdfPCell cell9_bauteil_3 = new PdfPCell(new Phrase(""));
        cell9_bauteil_3.setBorder(0);
        cell9_bauteil_3.setMinimumHeight(23f);
        cell9_bauteil_3.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell9_bauteil_3);

        PdfPCell cell10_bauteil_3 = new PdfPCell(new Phrase(" Leistung "));
        cell10_bauteil_3.setMinimumHeight(23f);
        cell10_bauteil_3.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell10_bauteil_3);

        PdfPCell cell11_bauteil_3;

        if (activity.et_arbeit_5.getText().toString().equals(""))
            cell11_bauteil_3 = new PdfPCell(new Phrase("  "));
        else
            cell11_bauteil_3 = new PdfPCell(new Phrase(activity.et_arbeit_5.getText().toString()));

        cell11_bauteil_3.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell11_bauteil_3);

        PdfPCell cell12_bauteil_3 = new PdfPCell(new Phrase(isEmpty(activity.et_dimension_5) ? "  " : activity.et_dimension_5.getText().toString()));
        cell12_bauteil_3.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell12_bauteil_3);

        PdfPCell cell13_bauteil_3;
        if (activity.et_menge_5.getText().toString().equals(""))
            cell13_bauteil_3 = new PdfPCell(new Phrase("  "));
        else
            cell13_bauteil_3 = new PdfPCell(new Phrase(activity.et_menge_5.getText().toString()));

        cell13_bauteil_3.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell13_bauteil_3);

        PdfPCell cell14_bauteil_3 = new PdfPCell(new Phrase(isEmpty(activity.et_einheit_5) ? "  " : activity.et_einheit_5.getText().toString()));
        cell14_bauteil_3.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell14_bauteil_3);

        // From row 7 on, columns 1 and 2 are both borderless blanks, so only the Leistung part of
        // the grid shows borders.
        PdfPCell cell1_bauteil_4 = new PdfPCell(new Phrase(""));
        cell1_bauteil_4.setMinimumHeight(23f);
        cell1_bauteil_4.setBorder(0);
        cell1_bauteil_4.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell1_bauteil_4);

        PdfPCell cell2_bauteil_4 = new PdfPCell(new Phrase(""));
        cell2_bauteil_4.setMinimumHeight(23f);
        cell2_bauteil_4.setBorder(0);
        cell2_bauteil_4.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell2_bauteil_4);

        PdfPCell cell3_bauteil_4 = new PdfPCell(new Phrase(" Leistung "));
        cell3_bauteil_4.setMinimumHeight(23f);
        cell3_bauteil_4.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell3_bauteil_4);

        PdfPCell cell4_bauteil_4;

        if (activity.et_arbeit_6.getText().toString().equals(""))
            cell4_bauteil_4 = new PdfPCell(new Phrase("  "));
        else
            cell4_bauteil_4 = new PdfPCell(new Phrase(activity.et_arbeit_6.getText().toString()));

        cell4_bauteil_4.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell4_bauteil_4);

        PdfPCell cell5_bauteil_4 = new PdfPCell(new Phrase(isEmpty(activity.et_dimension_6) ? "  " : activity.et_dimension_6.getText().toString()));
        cell5_bauteil_4.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell5_bauteil_4);

        PdfPCell cell6_bauteil_4;
        if (activity.et_menge_6.getText().toString().equals(""))
            cell6_bauteil_4 = new PdfPCell(new Phrase("  "));
        else
            cell6_bauteil_4 = new PdfPCell(new Phrase(activity.et_menge_6.getText().toString()));

        cell6_bauteil_4.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell6_bauteil_4);

        PdfPCell cell7_bauteil_4 = new PdfPCell(new Phrase(isEmpty(activity.et_einheit_6) ? "  " : activity.et_einheit_6.getText().toString()));
        cell7_bauteil_4.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell7_bauteil_4);

        PdfPCell cell8_bauteil_4 = new PdfPCell(new Phrase(""));
        cell8_bauteil_4.setBorder(0);
        cell8_bauteil_4.setMinimumHeight(23f);
        cell8_bauteil_4.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell8_bauteil_4);

        PdfPCell cell9_bauteil_4 = new PdfPCell(new Phrase(""));
        cell9_bauteil_4.setMinimumHeight(23f);
        cell9_bauteil_4.setBorder(0);
        cell9_bauteil_4.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell9_bauteil_4);

        PdfPCell cell10_bauteil_4 = new PdfPCell(new Phrase(" Leistung "));
        cell10_bauteil_4.setMinimumHeight(23f);
        cell10_bauteil_4.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell10_bauteil_4);

        PdfPCell cell11_bauteil_4;

        if (activity.et_arbeit_7.getText().toString().equals(""))
            cell11_bauteil_4 = new PdfPCell(new Phrase("  "));
        else
            cell11_bauteil_4 = new PdfPCell(new Phrase(activity.et_arbeit_7.getText().toString()));

        cell11_bauteil_4.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell11_bauteil_4);

        PdfPCell cell12_bauteil_4 = new PdfPCell(new Phrase(isEmpty(activity.et_dimension_7) ? "  " : activity.et_dimension_7.getText().toString()));
        cell12_bauteil_4.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell12_bauteil_4);

        PdfPCell cell13_bauteil_4;
        if (activity.et_menge_7.getText().toString().equals(""))
            cell13_bauteil_4 = new PdfPCell(new Phrase("  "));
        else
            cell13_bauteil_4 = new PdfPCell(new Phrase(activity.et_menge_7.getText().toString()));

        cell13_bauteil_4.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell13_bauteil_4);

        PdfPCell cell14_bauteil_4 = new PdfPCell(new Phrase(isEmpty(activity.et_einheit_7) ? "  " : activity.et_einheit_7.getText().toString()));
        cell14_bauteil_4.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell14_bauteil_4);

        PdfPCell cell1_bauteil_5 = new PdfPCell(new Phrase(""));
        cell1_bauteil_5.setBorder(0);
        cell1_bauteil_5.setMinimumHeight(23f);
        cell1_bauteil_5.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell1_bauteil_5);

        PdfPCell cell2_bauteil_5 = new PdfPCell(new Phrase(""));
        cell2_bauteil_5.setMinimumHeight(23f);
        cell2_bauteil_5.setBorder(0);
        cell2_bauteil_5.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell2_bauteil_5);

        PdfPCell cell3_bauteil_5 = new PdfPCell(new Phrase(" Leistung "));
        cell3_bauteil_5.setMinimumHeight(23f);
        cell3_bauteil_5.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell3_bauteil_5);

        PdfPCell cell4_bauteil_5;

        if (activity.et_arbeit_8.getText().toString().equals(""))
            cell4_bauteil_5 = new PdfPCell(new Phrase("  "));
        else
            cell4_bauteil_5 = new PdfPCell(new Phrase(activity.et_arbeit_8.getText().toString()));

        cell4_bauteil_5.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell4_bauteil_5);

        PdfPCell cell5_bauteil_5 = new PdfPCell(new Phrase(isEmpty(activity.et_dimension_8) ? "  " : activity.et_dimension_8.getText().toString()));
        cell5_bauteil_5.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell5_bauteil_5);

        PdfPCell cell6_bauteil_5;
        if (activity.et_menge_8.getText().toString().equals(""))
            cell6_bauteil_5 = new PdfPCell(new Phrase("  "));
        else
            cell6_bauteil_5 = new PdfPCell(new Phrase(activity.et_menge_8.getText().toString()));

        cell6_bauteil_5.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell6_bauteil_5);

        PdfPCell cell7_bauteil_5 = new PdfPCell(new Phrase(isEmpty(activity.et_einheit_8) ? "  " : activity.et_einheit_8.getText().toString()));
        cell7_bauteil_5.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell7_bauteil_5);

        PdfPCell cell8_bauteil_5 = new PdfPCell(new Phrase(""));
        cell8_bauteil_5.setBorder(0);
        cell8_bauteil_5.setMinimumHeight(23f);
        cell8_bauteil_5.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell8_bauteil_5);

        PdfPCell cell9_bauteil_5 = new PdfPCell(new Phrase(""));
        cell9_bauteil_5.setMinimumHeight(23f);
        cell9_bauteil_5.setBorder(0);
        cell9_bauteil_5.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell9_bauteil_5);

        PdfPCell cell10_bauteil_5 = new PdfPCell(new Phrase(" Leistung "));
        cell10_bauteil_5.setMinimumHeight(23f);
        cell10_bauteil_5.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell10_bauteil_5);

        PdfPCell cell11_bauteil_5;

        if (activity.et_arbeit_9.getText().toString().equals(""))
            cell11_bauteil_5 = new PdfPCell(new Phrase("  "));
        else
            cell11_bauteil_5 = new PdfPCell(new Phrase(activity.et_arbeit_9.getText().toString()));

        cell11_bauteil_5.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell11_bauteil_5);

        PdfPCell cell12_bauteil_5 = new PdfPCell(new Phrase(isEmpty(activity.et_dimension_9) ? "  " : activity.et_dimension_9.getText().toString()));
        cell12_bauteil_5.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell12_bauteil_5);

        PdfPCell cell13_bauteil_5;
        if (activity.et_menge_9.getText().toString().equals(""))
            cell13_bauteil_5 = new PdfPCell(new Phrase("  "));
        else
            cell13_bauteil_5 = new PdfPCell(new Phrase(activity.et_menge_9.getText().toString()));

        cell13_bauteil_5.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell13_bauteil_5);

        // The einheit 9 cell uses the same empty check written out as an if; the result matches
        // the isEmpty calls used for the other einheit cells.
        PdfPCell cell14_bauteil_5;
        if (activity.et_einheit_9.getText().toString().equals(""))
            cell14_bauteil_5 = new PdfPCell(new Phrase("  "));
        else
            cell14_bauteil_5 = new PdfPCell(new Phrase(activity.et_einheit_9.getText().toString()));

        cell14_bauteil_5.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell14_bauteil_5);

        PdfPCell cell1_bauteil_6 = new PdfPCell(new Phrase(""));
        cell1_bauteil_6.setMinimumHeight(23f);
        cell1_bauteil_6.setBorder(0);
        cell1_bauteil_6.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell1_bauteil_6);

        PdfPCell cell2_bauteil_6 = new PdfPCell(new Phrase(""));
        cell2_bauteil_6.setMinimumHeight(23f);
        cell2_bauteil_6.setBorder(0);
        cell2_bauteil_6.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell2_bauteil_6);

        PdfPCell cell3_bauteil_6 = new PdfPCell(new Phrase(" Leistung "));
        cell3_bauteil_6.setMinimumHeight(23f);
        cell3_bauteil_6.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell3_bauteil_6);

        PdfPCell cell4_bauteil_6;

        if (activity.et_arbeit_10.getText().toString().equals(""))
            cell4_bauteil_6 = new PdfPCell(new Phrase("  "));
        else
            cell4_bauteil_6 = new PdfPCell(new Phrase(activity.et_arbeit_10.getText().toString()));

        cell4_bauteil_6.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell4_bauteil_6);

        PdfPCell cell5_bauteil_6 = new PdfPCell(new Phrase(isEmpty(activity.et_dimension_10) ? "  " : activity.et_dimension_10.getText().toString()));
        cell5_bauteil_6.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell5_bauteil_6);

        PdfPCell cell6_bauteil_6;
        if (isEmpty(activity.et_menge_10))
            cell6_bauteil_6 = new PdfPCell(new Phrase("  "));
        else
            cell6_bauteil_6 = new PdfPCell(new Phrase(activity.et_menge_10.getText().toString()));

        cell6_bauteil_6.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell6_bauteil_6);

        PdfPCell cell7_bauteil_6;
        if (isEmpty(activity.et_einheit_10))
            cell7_bauteil_6 = new PdfPCell(new Phrase("  "));
        else
            cell7_bauteil_6 = new PdfPCell(new Phrase(activity.et_einheit_10.getText().toString()));

        cell7_bauteil_6.setHorizontalAlignment(Element.ALIGN_CENTER);
        table_bauteil.addCell(cell7_bauteil_6);

        // Called after the 77th cell, so all 11 rows are complete before whatever it adds.
        pdf_utils.dodajNevidljiviRed(table_bauteil);

        // Flows below the hours table. Its height changes with the text in its cells, while the
        // Arbeitszeit line at y 515 and the rule at y 500 stay where they are.
        document_pdf.add(table_bauteil);
        //-------------------------------------------------TRECA TABELA (KOMMENTAR)-------------------------/
        PdfPTable komentar_table = new PdfPTable(1);
        // A single relative width, so the one column takes the whole table width whatever the
        // number is.
        komentar_table.setWidths(new float[]{300f});
        // Called once before the Kommentar label, so its content comes first in this table.
        pdf_utils.dodajNevidljiviRed_za_1_kolonu(komentar_table);
        PdfPCell komentar_cell1 = new PdfPCell(new Phrase(" Kommentar "));
        komentar_cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
        komentar_cell1.setMinimumHeight(23f);
        komentar_table.addCell(komentar_cell1);
        String blank = " ";
        // The comment box is at least 46 points high, two 23-point rows, and grows with longer
        // text; unlike the other cells, it is left-aligned.
        PdfPCell komentar_cell2 = new PdfPCell(new Phrase(isEmpty(activity.et_komentar) ? blank : activity.et_komentar.getText().toString()));
        komentar_cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
        komentar_cell2.setMinimumHeight(46f);
        komentar_table.addCell(komentar_cell2);
        // Borderless trailing cell after the comment box.
        PdfPCell komentar_cell3 = new PdfPCell(new Phrase("  "));
        komentar_cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
        komentar_cell3.setMinimumHeight(23f);
        komentar_cell3.setBorder(0);
        komentar_table.addCell(komentar_cell3);
        // The third table flows below the Bauteil table.
        document_pdf.add(komentar_table);
        //--------------------------------------BESCHREIBUNG---------------------------------------------------------------/
        //LINIJA ZA BESCHREIBUNG tekst:
        PdfContentByte beschreibung_linija = writer.getDirectContent();
        // beschreibung_linija is the same direct-content object as linija, so the path state
        // carries over. This rule at y 500 sits 15 points below the Arbeitszeit line.
        beschreibung_linija.moveTo(560, 500);
        beschreibung_linija.lineTo(30, 500);
        beschreibung_linija.closePathStroke();
        pdf_utils.drawText("Beschreibung", 40, 455, writer, 12);
        // The box spans x 30 to 560 and y 70 to 470; the Beschreibung label at y 455 sits 15
        // points below its top edge, inside it.
        beschreibung_linija.rectangle(30, 70, 530, 400); // 1 kvadrat
        beschreibung_linija.stroke();
        //----------------------------------------------------------               BEMERKUNG(datum i potpis)--------------------------------------------------------------------/
        pdf_utils.drawText("Datum und Unterschrift", 30, 35, writer, 12);
        // The signature boxes span x 220 to 340 and 400 to 520, both from y 30 to 60; the date
        // drawn later at 240, 40 falls inside the left one.
        beschreibung_linija.rectangle(220, 30, 120, 30); // 1 kvadrat
        beschreibung_linija.stroke();
        beschreibung_linija.rectangle(400, 30, 120, 30); // 2 kvadrat
        beschreibung_linija.stroke();
        // The bottom rule at y 30 runs along the lower edges of both signature boxes.
        beschreibung_linija.moveTo(560, 30);
        beschreibung_linija.lineTo(30, 30);
        beschreibung_linija.closePathStroke();

        // The full name goes 2 points above the Mitarbeiter underline at y 800. The next two
        // statements print the stored form number plus one and then save that same value: stored
        // 41 prints 42 and stores 42, so the next report prints 43. The new number is saved before
        // the images are drawn and the document is closed, so a failure after this point still
        // uses up the number.
        pdf_utils.drawText(activity.currentUser.getFullName(), 380, 802, writer, 12);

        //POZOVI KESIRANI BROJ
        pdf_utils.drawText(String.valueOf(mypref.getMitarbeiterFormularNr() + 1), 380, 787, writer, 12);

        //UPDATUJ SHARED PREF
        mypref.setMitarbeiterFormularNr(mypref.getMitarbeiterFormularNr() + 1);

        // current_date lands inside the left signature box, which spans x 220 to 340 and y 30 to
        // 60.
        pdf_utils.drawText(current_date, 240, 40, writer, 12);
        //-------------------------------------OZNAKE ZA VREMENSKE PRILIKE---------------------/

        if (activity.weathers[0])
            pdf_utils.drawBoldText("X", 113, 674, writer, 12);

        // Each true flag draws an X 2 to 4 points inside the left edge of its box: index 0 marks
        // the box at x 110 (Sonne), 1 at 200 (Regen), 2 at 290 (Frost), 3 at 380 (Schnee) and 4 at
        // 470 (Wind). weathers needs at least five entries, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        if (activity.weathers[1])
            pdf_utils.drawBoldText("X", 204, 674, writer, 12);

        if (activity.weathers[2])
            pdf_utils.drawBoldText("X", 293, 674, writer, 12);

        if (activity.weathers[3])
            pdf_utils.drawBoldText("X", 382, 674, writer, 12);
        if (activity.weathers[4])
            pdf_utils.drawBoldText("X", 472, 674, writer, 12);


        //datum
        pdf_utils.drawText(activity.et_date_picked_from_user_manually.getText().toString(), 380, 772, writer, 12);
        // The date above is the user-picked value, placed 2 points over the Datum underline at y
        // 770. The logo from app resources and activity.bitmap are placed last, just before close,
        // with their placement numbers passed on to PdfUtils.
        Drawable d = activity.getResources().getDrawable(R.drawable.logo_original);
        pdf_utils.drawImage(d, document_pdf, 200, 60, 30, 750);
        pdf_utils.drawImage(activity.bitmap, document_pdf, 120f, 70f, 400f, 15f);
        // close() finishes the page and writes the rest of the file; until it runs, the file on
        // disk is not a complete PDF.
        document_pdf.close();
    }
    /**
     * Sums every "+"-separated term of the five hour fields into one total, formatted with one
     * decimal. Example: Arbeitsstunden "4+3.5", Fahrer "2", the rest empty gives 9.5, returned as
     * "9.5" (the decimal separator follows the default locale, so "9,5" is possible). An empty
     * field splits to a single empty string, which counts as 0. A comma decimal such as "3,5"
     * counts as 3.5. A term such as "abc" or a trailing "4+" followed by a space throws
     * NumberFormatException out of generatePDF.
     */
    public String gesamtstunden() {
        // Pattern.quote is needed because split takes a regex, and a bare "+" is a quantifier with
        // nothing to repeat. split drops trailing empty strings, so "4+" gives ["4"], while "+4"
        // gives ["", "4"] and "4++3" gives ["4", "", "3"]; the empty terms add 0.
        String[] arbeitsstunden_array = string(activity.et_arbeitsstuden).split(Pattern.quote("+"));
        String[] fahrer_array = string(activity.et_fahrer).split(Pattern.quote("+"));
        String[] beifahrer_array = string(activity.et_beifahrer).split(Pattern.quote("+"));
        String[] ladezeit_array = string(activity.et_ladezeit).split(Pattern.quote("+"));
        String[] wartezeit_array = string(activity.et_wartezeit).split(Pattern.quote("+"));

        // All five fields add into one running sum; no subtotal per field is kept.
        double result_sum = 0;
        for (String arbeitsstunden : arbeitsstunden_array) {
            // parseDouble ignores surrounding spaces, so " 2 " counts as 2. Only commas are
            // replaced, so "1,5,0" becomes "1.5.0" and throws. Forms such as "1e1" parse as 10.
            result_sum += arbeitsstunden.isEmpty() ? 0 : Double.parseDouble(arbeitsstunden.replace(',', '.'));
        }

        for (String fahrer : fahrer_array) {
            result_sum += fahrer.isEmpty() ? 0 : Double.parseDouble(fahrer.replace(',', '.'));
        }

        for (String beifahrer : beifahrer_array) {
            result_sum += beifahrer.isEmpty() ? 0 : Double.parseDouble(beifahrer.replace(',', '.'));
        }

        for (String ladezeit : ladezeit_array) {
            result_sum += ladezeit.isEmpty() ? 0 : Double.parseDouble(ladezeit.replace(',', '.'));
        }

        for (String wartezeit : wartezeit_array) {
            result_sum += wartezeit.isEmpty() ? 0 : Double.parseDouble(wartezeit.replace(',', '.'));
        }
        // %.1f rounds half up on the decimal value, so 7.25 gives 7.3 and 7.24 gives 7.2. Inputs
        // "NaN" or "Infinity" pass parseDouble and are printed as those words.
        return String.format("%.1f",result_sum);
    }
    /**
     * Stores the last total twice, as a weekly and a monthly entity with identical values. If no
     * generatePDF has produced a total yet, it returns at once. Each call inserts a fresh pair, so
     * calling it twice for one report stores two pairs.
     */
    public void saveReportsToLocal(){
        if(strTotalHours==null)
            return;

        MitarbeiterWeeklyTotalHoursEntity mitarbeiterWeeklyTotalHoursEntity = new MitarbeiterWeeklyTotalHoursEntity();
        MitarbeiterMonthlyTotalHoursEntity mitarbeiterMonthlyTotalHoursEntity = new MitarbeiterMonthlyTotalHoursEntity();
        // Today's date in the same pattern as the printed date; the user-picked date goes into the
        // separate manual field below.
        mitarbeiterWeeklyTotalHoursEntity.setDate(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        mitarbeiterMonthlyTotalHoursEntity.setDate(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        mitarbeiterWeeklyTotalHoursEntity.setGesamtstunden(strTotalHours);
        mitarbeiterMonthlyTotalHoursEntity.setGesamtstunden(strTotalHours);

        mitarbeiterWeeklyTotalHoursEntity.setDateManually(activity.et_date_picked_from_user_manually.getText().toString());
        mitarbeiterMonthlyTotalHoursEntity.setDateManually(activity.et_date_picked_from_user_manually.getText().toString());
        // Both inserts go through the DAO of this instance, so they have to run before
        // destroyInstance is called on the last line.
        RoomDAO roomDAO = AppDatabase.getAppDatabase(activity).getRoomDAO();

        roomDAO.Insert(mitarbeiterWeeklyTotalHoursEntity);
        roomDAO.Insert(mitarbeiterMonthlyTotalHoursEntity);
        AppDatabase.destroyInstance();
    }

    /**
     * Null until the first generatePDF call has set it.
     */
    public File getFile() {
        return file;
    }

    /**
     * True only for text of length zero; a field that holds spaces counts as filled.
     */
    public boolean isEmpty(EditText et) {
        return et.getText().toString().equals("");
    }

    /**
     * Returns the raw text with no trimming; gesamtstunden splits this value directly.
     */
    public String string(EditText et) {
        return et.getText().toString();
    }
}
