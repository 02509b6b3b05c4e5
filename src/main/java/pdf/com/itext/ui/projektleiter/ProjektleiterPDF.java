/*
 * Draws a one-page report form from the fields of a ProjektleiterActivity and stores the entered
 * hours for later weekly and monthly reports. generatePDF uses iText 5: fixed labels, lines,
 * checkboxes and single-line values are placed at absolute coordinates through the writer's direct
 * content, while four free-text fields go into a one-column table added to the document flow. Each
 * generation also advances the report number kept in MySharedPreferences. saveReportsToLocal
 * copies the same hour fields into a weekly and a monthly entity and inserts both; the monthly
 * rows are what ProjektleiterMonthlyReportPDF reads later.
 */
package pdf.com.itext.ui.projektleiter;

import android.content.Context;
import android.os.Environment;
import android.widget.EditText;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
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

import pdf.com.itext.R;
import pdf.com.itext.data.db.AppDatabase;
import pdf.com.itext.data.db.RoomDAO;
import pdf.com.itext.data.db.entities.projektleiter.ProjektleiterMonthlyTotalHoursEntity;
import pdf.com.itext.data.db.entities.projektleiter.ProjektleiterWeeklyTotalHoursEntity;
import pdf.com.itext.utils.MySharedPreferences;
import pdf.com.itext.utils.PdfUtils;

public class ProjektleiterPDF {
    String current_date;

    public File dir;
    public File file;

    ProjektleiterActivity activity;
    PdfUtils pdf_utils;
    Context context;
    MySharedPreferences mypref;

    public ProjektleiterPDF(Context context) {
        this.context = context;
        // The cast means the context passed in must be a ProjektleiterActivity; any other Context
        // throws ClassCastException here. All printed values are later read from this activity's
        // views and fields.
        this.activity = (ProjektleiterActivity) context;
        this.pdf_utils = new PdfUtils();
        mypref = new MySharedPreferences(this.context);
    }

    public void createNewFilePath() {
        dir = new File(activity.getExternalFilesDir(
                Environment.DIRECTORY_DOCUMENTS) + "/Beispielfirma/");

        if (!dir.exists())
            dir.mkdirs();
    }

    public void generatePDF(String pdf_name) throws DocumentException, IOException, NullPointerException {
        // Called on every generation so dir is set and exists before the file is created.
        createNewFilePath();

        Document document = new Document();

        // Today's date in dd/MM/yyyy form, printed beside the signature line at the bottom of the
        // page.
        current_date = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());

        file = new File(dir, pdf_name);

        // The Document uses iText's default A4 page; all coordinates below are in points from the
        // bottom-left corner, so a larger y is higher on the page.
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));

        document.open();

        pdf_utils.drawImage(activity.getResources().getDrawable(R.drawable.logo_original),
                document, 200f, 60f, 30f, 750f);

        pdf_utils.drawBoldText("Musterstrasse 1, 12345 Musterstadt", 30, 735, writer, 12);
        pdf_utils.drawBoldText("Tel. 0000 00 000 00, Fax 0000 00 000 01", 30, 720, writer, 12);

        // These labels sit at y 800, 785, 770 and 755; the underlines drawn further down use the
        // same heights, and the matching values are written at x 420 two points above them.
        pdf_utils.drawBoldText("Projektleiter/Bauleiter:", 280, 800, writer, 12);
        pdf_utils.drawBoldText("Nr:", 280, 785, writer, 12);
        pdf_utils.drawBoldText("Datum:", 280, 770, writer, 12);
        pdf_utils.drawBoldText("Bauvorhaben:", 280, 755, writer, 12);

        PdfContentByte line_a = writer.getDirectContent();

        line_a.moveTo(560, 705);
        line_a.lineTo(30, 705);
        line_a.closePathStroke();

        pdf_utils.drawText("Witterung", 30, 680, writer, 12);

        // This rectangle and the next are only added to the current path; the stroke() after the
        // third rectangle paints all three at once.
        line_a.rectangle(110, 670, 15, 15);//PRVI RED

        line_a.rectangle(110, 640, 15, 15);//DRUGI RED

        line_a.rectangle(200, 670, 15, 15);
        line_a.stroke();

        line_a.rectangle(200, 640, 15, 15);
        line_a.stroke();

        line_a.rectangle(290, 670, 15, 15);
        line_a.stroke();

        line_a.rectangle(290, 640, 15, 15);
        line_a.stroke();

        pdf_utils.drawText("Sonne", 130, 674, writer, 12);
        pdf_utils.drawText("Wind", 130, 644, writer, 12);

        pdf_utils.drawText("Regen", 220, 674, writer, 12);
        pdf_utils.drawText("Schnee", 220, 644, writer, 12);

        pdf_utils.drawText("Frost", 310, 674, writer, 12);
        pdf_utils.drawText("______________________________________", 310, 643, writer, 12);

        pdf_utils.drawText("Temp.___________________", 400, 674, writer, 12);

        PdfContentByte line_1 = writer.getDirectContent();

        line_1.moveTo(560, 620);
        line_1.lineTo(30, 620);
        line_1.closePathStroke();

        PdfContentByte line_2 = writer.getDirectContent();

        line_2.moveTo(550, 800);
        line_2.lineTo(410, 800);
        line_2.closePathStroke();

        PdfContentByte line_3 = writer.getDirectContent();

        line_3.moveTo(550, 785);
        line_3.lineTo(410, 785);
        line_3.closePathStroke();

        PdfContentByte line_4 = writer.getDirectContent();

        line_4.moveTo(550, 770);
        line_4.lineTo(410, 770);
        line_4.closePathStroke();

        // Each site name gets its own underline 15 points lower than the last: i = 0 lands at y
        // 755 beside Bauvorhaben:, i = 1 at 740, and the text sits 2 points above its line.
        for (int i = 0; i < activity.baustelleList.size(); i++) {

            PdfContentByte line = writer.getDirectContent();

            line.moveTo(550, 800 - ((i + 3) * 15));
            line.lineTo(380, 800 - ((i + 3) * 15));
            line.closePathStroke();

            pdf_utils.drawText(activity.baustelleList.get(i), 380, 802 - ((i + 3) * 15), writer, 12);
        }

        pdf_utils.drawText("Anzahl der beschäftigten Arbeiter _____________________", 30, 600, writer, 12);

        pdf_utils.drawText("Pause von/bis _________________________", 30, 580, writer, 12);

        // Field values are written one point above their label's baseline, at an x just past the
        // label text, so they land on the underscores.
        pdf_utils.drawText("" + activity.et_pause.getText().toString(), 120, 581, writer, 12);

        pdf_utils.drawText("Arbeitszeit von/bis _____________", 360, 600, writer, 12);

        pdf_utils.drawText("Projektleiter _____________________ Std", 30, 560, writer, 12);

        pdf_utils.drawText("Bauleiter _______________________ Std", 30, 540, writer, 12);

        pdf_utils.drawText("Monteur ________________________ Std", 30, 520, writer, 12);

        pdf_utils.drawText("Fremdfirmen", 370, 580, writer, 12);

        pdf_utils.drawText("Projektleiter _____________________ Std", 300, 560, writer, 12);

        pdf_utils.drawText("Bauleiter _______________________ Std", 300, 540, writer, 12);

        pdf_utils.drawText("Monteur ________________________ Std", 300, 520, writer, 12);

        pdf_utils.drawText("" + activity.Anzahl_der_beschäftigten_Arbeiter.getText().toString(), 210, 601, writer, 12);

        pdf_utils.drawText("" + activity.Arbeitszeit_von_bis.getText().toString(), 460, 601, writer, 12);

        pdf_utils.drawText("" + activity.Projektleiter_Std_1.getText().toString(), 95, 561, writer, 12);

        pdf_utils.drawText("" + activity.Bauleiter_Std_1.getText().toString(), 95, 541, writer, 12);

        pdf_utils.drawText("" + activity.Monteur_Std_1.getText().toString(), 95, 521, writer, 12);

        pdf_utils.drawText("" + activity.Projektleiter_Std_2.getText().toString(), 370, 561, writer, 12);

        pdf_utils.drawText("" + activity.Bauleiter_Std_2.getText().toString(), 370, 541, writer, 12);

        pdf_utils.drawText("" + activity.Monteur_Std_2.getText().toString(), 370, 521, writer, 12);

        int columns = 1;

        PdfPTable table = new PdfPTable(columns);
        table.setWidthPercentage(100);
        float[] widths = new float[]{1200f};
        // With a single column the width array only sets proportions, so 1200 has no absolute
        // meaning and the table spans the full text width.
        table.setWidths(widths);

        // The rows added by dodajNevidljiviRed_za_1_kolonu decide where each text cell lands in
        // the flow, while the frames and labels around those cells are drawn at fixed coordinates
        // after the table; changing the counts or minimum heights moves text relative to its
        // frame.
        for (int i = 0; i < 21; i++) {
            pdf_utils.dodajNevidljiviRed_za_1_kolonu(table);
        }

        String description;

        // An empty field is replaced by a single space, so no Phrase is ever built from an empty
        // string.
        if (isEmpty(activity.et_beschreibung)) {
            description = " ";
        } else {
            description = activity.et_beschreibung.getText().toString();
        }

        // Only the description uses Times-Roman with Cp1252 encoding at size 10; the other three
        // cells use the Phrase's default font.
        BaseFont times_roman = BaseFont.createFont("Times-Roman", "Cp1252", true);
        Font descriptionFont = new Font(times_roman, 10, Font.NORMAL);

        PdfPCell descriptionCell = new PdfPCell(new Phrase(description, descriptionFont));
        // The 135-point minimum compares with the 155-point frame drawn later from y 330 to 485,
        // labelled at y 470.
        descriptionCell.setMinimumHeight(135f);
        descriptionCell.setBorder(PdfPCell.NO_BORDER);
        table.addCell(descriptionCell);

        for (int i = 0; i < 3; i++) {
            pdf_utils.dodajNevidljiviRed_za_1_kolonu(table);
        }

        String behinderungen;

        if (isEmpty(activity.BehinderungenErschwernisse)) {
            behinderungen = " ";
        } else {
            behinderungen = activity.BehinderungenErschwernisse.getText().toString();
        }

        PdfPCell behinerungenCell = new PdfPCell(new Phrase(behinderungen));
        behinerungenCell.setMinimumHeight(40f);
        behinerungenCell.setBorder(PdfPCell.NO_BORDER);
        table.addCell(behinerungenCell);

        for (int i = 0; i < 3; i++) {
            pdf_utils.dodajNevidljiviRed_za_1_kolonu(table);
        }

        String leistungsveranderungen;

        if (isEmpty(activity.Leistungsänderungen)) {
            leistungsveranderungen = " ";
        } else {
            leistungsveranderungen = activity.Leistungsänderungen.getText().toString();
        }

        PdfPCell leistungsveranderungenCell = new PdfPCell(new Phrase(leistungsveranderungen));
        leistungsveranderungenCell.setMinimumHeight(40f);
        leistungsveranderungenCell.setBorder(PdfPCell.NO_BORDER);
        table.addCell(leistungsveranderungenCell);

        for (int i = 0; i < 3; i++) {
            pdf_utils.dodajNevidljiviRed_za_1_kolonu(table);
        }

        String besondereVorkommnisse;

        if (isEmpty(activity.et_besondereVorkommnisse)) {
            besondereVorkommnisse = " ";
        } else {
            besondereVorkommnisse = activity.et_besondereVorkommnisse.getText().toString();
        }

        PdfPCell besondereVorkommnisseCell = new PdfPCell(new Phrase(besondereVorkommnisse));
        besondereVorkommnisseCell.setMinimumHeight(40f);
        besondereVorkommnisseCell.setBorder(PdfPCell.NO_BORDER);
        table.addCell(besondereVorkommnisseCell);

        document.add(table);

        PdfContentByte line_5 = writer.getDirectContent();

        line_5.moveTo(560, 500);
        line_5.lineTo(30, 500);
        line_5.closePathStroke();

        line_5.rectangle(30, 330, 530, 155);
        line_5.stroke();

        pdf_utils.drawText(activity.getString(R.string.beschreibung), 40, 470, writer, 12);

        PdfContentByte line_6 = writer.getDirectContent();

        line_6.moveTo(560, 320);
        line_6.lineTo(30, 320);
        line_6.closePathStroke();

        line_6.rectangle(30, 240, 530, 60);
        line_6.stroke();

        pdf_utils.drawText(activity.getString(R.string.behinderungen_erschwernisse), 40, 285, writer, 12);

        PdfContentByte line_7 = writer.getDirectContent();

        line_7.moveTo(560, 225);
        line_7.lineTo(30, 225);
        line_7.closePathStroke();

        line_7.rectangle(30, 150, 530, 60);
        line_7.stroke();

        pdf_utils.drawText("Leistungsanderungen", 40, 195, writer, 12);

        PdfContentByte line_a1 = writer.getDirectContent();

        line_a1.moveTo(560, 150);
        line_a1.lineTo(30, 150);
        line_a1.closePathStroke();


        PdfContentByte line_b2 = writer.getDirectContent();

        line_b2.moveTo(560, 137);
        line_b2.lineTo(30, 137);
        line_b2.closePathStroke();

        line_b2.rectangle(30, 60, 530, 67);
        line_b2.stroke();

        pdf_utils.drawText("Besondere Vorkommnisse", 40, 115, writer, 12);

        pdf_utils.drawText("Datum und Unterschrift", 30, 35, writer, 12);

        PdfContentByte line_b3 = writer.getDirectContent();

        line_b3.moveTo(560, 30);
        line_b3.lineTo(30, 30);
        line_b3.closePathStroke();

        pdf_utils.drawText(activity.currentUser.getFullName(), 420, 802, writer, 12);
        // The printed number is the stored counter plus one, and the counter is then saved with
        // that value, so a stored 4 prints 5 and stores 5. The counter advances before the
        // signature is drawn and the document closed, so an exception after this point still uses
        // up the number.
        pdf_utils.drawText(String.valueOf(mypref.getProjektleiterNr() + 1), 420, 787, writer, 12);

        mypref.setProjektleiterNr(mypref.getProjektleiterNr() + 1);

        // The header Datum is the date the user picked, whereas current_date at the bottom is the
        // day the PDF is generated.
        pdf_utils.drawText(activity.et_date_picked_from_user_manually.getText().toString(), 420, 772, writer, 12);

        pdf_utils.drawText(current_date, 240, 35, writer, 12);

        //Witterungen

        if (activity.weathers[0]) {
            // Each flag marks one checkbox by its position: index 0 Sonne, 1 Regen and 2 Frost in
            // the upper row, 3 Schnee and 4 Wind in the lower row.
            pdf_utils.drawBoldText("X", 113, 674, writer, 12);
        }

        if (activity.weathers[1]) {
            pdf_utils.drawBoldText("X", 204, 674, writer, 12);
        }

        if (activity.weathers[2]) {
            pdf_utils.drawBoldText("X", 293, 674, writer, 12);
        }

        if (activity.weathers[3]) {
            pdf_utils.drawBoldText("X", 204, 644, writer, 12);
        }

        if (activity.weathers[4]) {
            pdf_utils.drawBoldText("X", 113, 644, writer, 12);
        }

        // An empty temperature draws nothing visible; otherwise the unit is appended, so 12 prints
        // as 12 °C.
        if (isEmpty(activity.Temp)) {
            pdf_utils.drawText("" + activity.Temp.getText().toString(), 483, 674, writer, 12);
        } else {
            pdf_utils.drawText(activity.Temp.getText().toString() + " °C", 483, 674, writer, 12);
        }

        //Unterschrift

        pdf_utils.drawImage(activity.bitmap, document, 120f, 70f, 400f, 15f);

        // The signature image from activity.bitmap is drawn just before this point; closing
        // completes the file that getFile then returns.
        document.close();
    }

    /**
     * Both entities receive identical values. setDate stores today's date as dd/MM/yyyy, and
     * ProjektleiterMonthlyReportPDF parses that stored date to decide when a month has passed and
     * to compute week numbers. setDateManually keeps the user-picked date shown in that report's
     * table.
     */
    public void saveReportsToLocal() {
        ProjektleiterWeeklyTotalHoursEntity weekly_total_hours_entity = new ProjektleiterWeeklyTotalHoursEntity();
        weekly_total_hours_entity.setDate(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        weekly_total_hours_entity.setDateManually(activity.et_date_picked_from_user_manually.getText().toString());
        weekly_total_hours_entity.setCiricGmbHProjektleiterStd(activity.Projektleiter_Std_1.getText().toString());
        weekly_total_hours_entity.setCiricGmbHBauleiterStd(activity.Bauleiter_Std_1.getText().toString());
        weekly_total_hours_entity.setCiricGmbHMonteurStd(activity.Monteur_Std_1.getText().toString());
        weekly_total_hours_entity.setFremdfirmaProjektleiterStd(activity.Projektleiter_Std_2.getText().toString());
        weekly_total_hours_entity.setFremdfirmaBauleiterStd(activity.Bauleiter_Std_2.getText().toString());
        weekly_total_hours_entity.setFremdfirmaMonteurStd(activity.Monteur_Std_2.getText().toString());

        ProjektleiterMonthlyTotalHoursEntity monthly_total_hours_entity = new ProjektleiterMonthlyTotalHoursEntity();
        monthly_total_hours_entity.setDate(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        monthly_total_hours_entity.setDateManually(activity.et_date_picked_from_user_manually.getText().toString());
        monthly_total_hours_entity.setCiricGmbHProjektleiterStd(activity.Projektleiter_Std_1.getText().toString());
        monthly_total_hours_entity.setCiricGmbHBauleiterStd(activity.Bauleiter_Std_1.getText().toString());
        monthly_total_hours_entity.setCiricGmbHMonteurStd(activity.Monteur_Std_1.getText().toString());
        monthly_total_hours_entity.setFremdfirmaProjektleiterStd(activity.Projektleiter_Std_2.getText().toString());
        monthly_total_hours_entity.setFremdfirmaBauleiterStd(activity.Bauleiter_Std_2.getText().toString());
        monthly_total_hours_entity.setFremdfirmaMonteurStd(activity.Monteur_Std_2.getText().toString());

        // The database instance is opened for these two inserts and destroyed right after, as the
        // monthly report does; the inserts run on the calling thread.
        AppDatabase appDatabase = AppDatabase.getAppDatabase(activity);
        RoomDAO roomDAO = appDatabase.getRoomDAO();

        roomDAO.Insert(weekly_total_hours_entity);
        roomDAO.Insert(monthly_total_hours_entity);
        AppDatabase.destroyInstance();
    }

    /**
     * Null until generatePDF has created the file.
     */
    public File getFile() {
        return file;
    }

    /**
     * Only an exactly empty string counts as empty; a field holding just spaces is treated as
     * filled.
     */
    public boolean isEmpty(EditText et) {
        return et.getText().toString().equals("");
    }

    public String string(EditText et) {
        return et.getText().toString();
    }
}
