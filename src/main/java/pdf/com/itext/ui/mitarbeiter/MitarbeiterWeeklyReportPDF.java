/*
 * Builds a PDF of an employee's weekly total-hours records and mails it once any record's
 * following Monday has passed. The constructor opens the database and resolves the output folder.
 * sendReportIfNecessary loads every record, releases the database, tests each record's date and,
 * if any test passes, calls sendPDF. sendPDF writes a centered title, the user's name and a table
 * of week number, date and total hours, then passes the closed file to Mail. The record list is
 * kept in a field between the two calls, so sendPDF needs it loaded first.
 */
package pdf.com.itext.ui.mitarbeiter;

import android.content.Context;
import android.os.Environment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfWriter;
import com.itextpdf.layout.Document;
import com.itextpdf.layout.element.Cell;
import com.itextpdf.layout.element.Paragraph;
import com.itextpdf.layout.element.Table;
import com.itextpdf.layout.property.TextAlignment;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import pdf.com.itext.data.db.AppDatabase;
import pdf.com.itext.data.db.entities.mitarbeiter.MitarbeiterWeeklyTotalHoursEntity;
import pdf.com.itext.utils.DateUtils;
import pdf.com.itext.utils.Mail;
import pdf.com.itext.utils.MySharedPreferences;
import pdf.com.itext.utils.PDF_TYPE;
import pdf.com.itext.utils.PdfUtils;

public class MitarbeiterWeeklyReportPDF {

    /**
     * Released with destroyInstance immediately after the one query, so a second call would use a
     * released instance.
     */
    AppDatabase appDatabase;
    Context context;
    DateUtils dateUtils;
    MySharedPreferences preferences;

    File dir;
    /**
     * Assigned in sendPDF and used as the mail attachment.
     */
    File file;

    List<MitarbeiterWeeklyTotalHoursEntity> totalHoursList;
    /**
     * Starts false, and only the loop in sendReportIfNecessary sets it to true.
     */
    boolean found;


    public MitarbeiterWeeklyReportPDF(Context context) {
        dateUtils = new DateUtils(context);
        preferences = new MySharedPreferences(context);
        appDatabase = AppDatabase.getAppDatabase(context);
        this.context = context;
        createNewFilePath();
    }

    public void sendReportIfNecessary() {

        totalHoursList = appDatabase.getRoomDAO().getMitarbeiterWeeklyTotalHoursList();
        AppDatabase.destroyInstance();
        // The loop does not stop at the first match: it checks every record, but one due record is
        // enough to send the report.
        for (MitarbeiterWeeklyTotalHoursEntity totalHours : totalHoursList) {
            String reportDate = totalHours.getDate();
            // The Monday derived from the record's date string is compared against the current
            // moment. A report becomes due once now lies strictly after that date.
            Date nextMonday = dateUtils.findMondayInNextHisWeek(reportDate);
            Date today = new Date();

            if (today.after(nextMonday)) {
                found = true;
            }
        }

        // When no record is past its Monday, nothing is generated or mailed.
        if (!found) return;

        try {
            sendPDF("Wochenbericht Mitarbeiter.pdf");
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("PDF CREATING FAIL: --> " + e.getMessage()));
        }

    }


    public void createNewFilePath() {
        // The same fixed subfolder of the app-specific external documents directory, created with
        // its parents if it is missing.
        File internalStorage = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/" + "Musterfirma" + "/");
        if (!internalStorage.exists()) {
            internalStorage.mkdirs();
        }
        this.dir = internalStorage;
    }

    public void sendPDF(String pdf_name) throws IOException {

        PdfUtils pdfUtils = new PdfUtils();

        // A fixed file name means each report overwrites the previous file in the same folder.
        file = new File(dir, pdf_name);
        PdfWriter pdfWriter = new PdfWriter(file.getAbsolutePath());
        PdfDocument pdfDocument = new PdfDocument(pdfWriter);
        Document document = new Document(pdfDocument, PageSize.A4);
        document.setMargins(30, 30, 30, 30);
        Paragraph p1 = new Paragraph("Wochenbericht");
        // Centers the title: half the A4 width, minus half the measured text width, minus the left
        // margin that the document adds on its own.
        p1.setMarginLeft(PageSize.A4.getWidth() / 2 - pdfUtils.getRealParagraphWidth(document, p1) / 2 - document.getLeftMargin());
        p1.setMarginTop(20);
        document.add(p1);

        Paragraph p2 = new Paragraph(preferences.getAppUserFullName());
        p2.setMarginLeft(PageSize.A4.getWidth() / 2 - pdfUtils.getRealParagraphWidth(document, p2) / 2 - document.getLeftMargin());
        p2.setMarginTop(10);
        document.add(p2);

        // Three columns in points, 440 wide in all; the table margin further down uses half of
        // that.
        float[] pointColumnWidth = {40, 200, 200};
        Table table1 = new Table(pointColumnWidth);
        table1.setTextAlignment(TextAlignment.CENTER);
        Cell cell1 = new Cell();
        String week = "";
        cell1.add(new Paragraph(week));
        table1.addCell(cell1);

        Cell cell2 = new Cell();
        String datum = "Datum";
        cell2.add(new Paragraph(datum));
        table1.addCell(cell2);

        Cell cell3 = new Cell();
        String gesamtstubben = "Gesamtstunden";
        cell3.add(new Paragraph(gesamtstubben));
        table1.addCell(cell3);


        // Three cells per record make one table row: week number, date with slashes turned into
        // dots, and the hours string as stored.
        for (int i = 0; i < totalHoursList.size(); i++) {
            Cell cell1ValueWeekNumber = new Cell();
            String weekNumber = String.valueOf(dateUtils.weekOfYear(totalHoursList.get(i).getDate()));
            cell1ValueWeekNumber.add(new Paragraph(weekNumber));
            table1.addCell(cell1ValueWeekNumber);

            Cell cell1ValueDatum = new Cell();
            String Datum = totalHoursList.get(i).getDateManually().replace("/", ".");
            cell1ValueDatum.add(new Paragraph(Datum));
            table1.addCell(cell1ValueDatum);

            Cell cell2ValueGesamtstunden = new Cell();
            String gesamtstunden = totalHoursList.get(i).getGesamtstunden();
            cell2ValueGesamtstunden.add(new Paragraph(gesamtstunden));
            table1.addCell(cell2ValueGesamtstunden);

        }

        // 220 is half the table width, which centers the table on the page.
        table1.setMarginLeft(PageSize.A4.getWidth() / 2 - 220 - document.getLeftMargin());
        table1.setMarginTop(10);
        document.add(table1);

        // The document must be closed before Mail reads the file, or the attachment would be
        // incomplete.
        document.close();
        new Mail(context).send("Wochenbericht Mitarbeiter PDF", file, "stunden@musterfirma.example", false, PDF_TYPE.MITARBEITER_WEEKLY_REPORT);
    }
}
