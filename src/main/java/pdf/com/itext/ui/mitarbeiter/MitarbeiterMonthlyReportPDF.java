/*
 * Builds a PDF of an employee's monthly total-hours records and mails it when the current month or
 * year is later than that of the newest record. The constructor opens the database and resolves
 * the output folder. sendReportIfNecessary loads the records, releases the database instance,
 * decides whether a report is due and then calls sendPDF. sendPDF lays out a centered title, the
 * user's name and a three-column table, closes the file and hands it to Mail. The record list and
 * the output file live in fields shared by these steps, so sendPDF depends on
 * sendReportIfNecessary having filled the list first.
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
import pdf.com.itext.data.db.entities.mitarbeiter.MitarbeiterMonthlyTotalHoursEntity;
import pdf.com.itext.utils.DateUtils;
import pdf.com.itext.utils.Mail;
import pdf.com.itext.utils.MySharedPreferences;
import pdf.com.itext.utils.PDF_TYPE;
import pdf.com.itext.utils.PdfUtils;

public class MitarbeiterMonthlyReportPDF {

    /**
     * Obtained in the constructor and released through destroyInstance right after the single
     * query in sendReportIfNecessary.
     */
    AppDatabase appDatabase;
    Context context;
    DateUtils date_utils;
    MySharedPreferences preferences;

    /**
     * Set by createNewFilePath; sendPDF creates the report file inside it.
     */
    File dir;
    File file;

    /**
     * Filled by sendReportIfNecessary and read by sendPDF; it stays null until that query has run.
     */
    List<MitarbeiterMonthlyTotalHoursEntity> totalHoursList;

    /**
     * Starts false and is set to true only when the date check finds that a new month has begun.
     */
    boolean found;

    public MitarbeiterMonthlyReportPDF(Context context) {
        date_utils = new DateUtils(context);
        preferences = new MySharedPreferences(context);
        appDatabase = AppDatabase.getAppDatabase(context);
        this.context = context;
        createNewFilePath();
    }

    public void sendReportIfNecessary() {
        totalHoursList = appDatabase.getRoomDAO().getMitarbeiterMonthlyTotalHoursList();
        AppDatabase.destroyInstance();


        // An empty list means there is nothing to report and no date to compare against.
        if (totalHoursList.isEmpty()) return;

        // The last element is taken as the newest record, and its stored date string is parsed
        // through DateUtils.
        Date lastReportDate = date_utils.parseDate(totalHoursList.get(totalHoursList.size() - 1).getDate());

        int lastReportMonth = date_utils.getMonth(lastReportDate);
        int currentMonth = date_utils.getMonth(new Date());


        // a new month has started since the last entry, in the same year or in a later one
        if (date_utils.getYear(new Date()) > date_utils.getYear(lastReportDate)) {
            found = true;
        } else if (currentMonth > lastReportMonth) {
            found = true;
        }

        if (!found) return;
        // NullPointerException is caught alongside IOException. Either failure is recorded in
        // Crashlytics as a RuntimeException that carries the original message.
        try {
            sendPDF("Monatsbericht Mitarbeiter.pdf");
        } catch (IOException | NullPointerException e) {
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("PDF CREATING FAIL: --> " + e.getMessage()));
        }
    }

    public void createNewFilePath() {
        // The folder is a fixed subfolder of the app-specific external documents directory; mkdirs
        // also creates any missing parent folders.
        File internalStorage = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/" + "Musterfirma" + "/");
        if (!internalStorage.exists()) {
            internalStorage.mkdirs();
        }
        this.dir = internalStorage;
    }


    public void sendPDF(String pdf_name) throws IOException {
        PdfUtils pdfUtils = new PdfUtils();
        file = new File(dir, pdf_name);
        PdfWriter pdfWriter = new PdfWriter(file.getAbsolutePath());
        PdfDocument pdfDocument = new PdfDocument(pdfWriter);
        Document document = new Document(pdfDocument, PageSize.A4);
        document.setMargins(30, 30, 30, 30);
        Paragraph p1 = new Paragraph("Monatsbericht");
        // Centers the title. The paragraph margin is added on top of the document margin, so that
        // margin is subtracted: with an A4 width of 595 and a text width of 100, the margin is
        // 297.5 - 50 - 30 = 217.5.
        p1.setMarginLeft(PageSize.A4.getWidth() / 2 - pdfUtils.getRealParagraphWidth(document, p1) / 2 - document.getLeftMargin());
        p1.setMarginTop(20);
        document.add(p1);

        Paragraph p2 = new Paragraph(preferences.getAppUserFullName());
        p2.setMarginLeft(PageSize.A4.getWidth() / 2 - pdfUtils.getRealParagraphWidth(document, p2) / 2 - document.getLeftMargin());
        p2.setMarginTop(10);
        document.add(p2);

        // Widths are in points: a narrow week-number column, then the date and hours columns, 440
        // in total.
        float[] pointColumnWidth = {40, 200, 200};
        Table table1 = new Table(pointColumnWidth);
        table1.setTextAlignment(TextAlignment.CENTER);
        // The header row has an empty cell above the week-number column.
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


        // Each record adds exactly three cells, which fills one row of the three-column table.
        for (int i = 0; i < totalHoursList.size(); i++) {
            Cell cell1ValueWeekNumber = new Cell();
            String weekNumber = String.valueOf(date_utils.weekOfYear(totalHoursList.get(i).getDate()));
            cell1ValueWeekNumber.add(new Paragraph(weekNumber));
            table1.addCell(cell1ValueWeekNumber);

            Cell cell1ValueDatum = new Cell();
            // Every '/' in the manually entered date becomes '.'.
            String Datum = totalHoursList.get(i).getDateManually().replace("/", ".");
            cell1ValueDatum.add(new Paragraph(Datum));
            table1.addCell(cell1ValueDatum);

            Cell cell2ValueGesamtstunden = new Cell();
            String gesamtstunden = totalHoursList.get(i).getGesamtstunden();
            cell2ValueGesamtstunden.add(new Paragraph(gesamtstunden));
            table1.addCell(cell2ValueGesamtstunden);

        }
        // 220 is half of the 440-point table width, so the table is centered the same way as the
        // paragraphs.
        table1.setMarginLeft(PageSize.A4.getWidth() / 2 - 220 - document.getLeftMargin());
        table1.setMarginTop(10);
        document.add(table1);

        // Closing finishes writing the PDF, and it must happen before the file is attached to the
        // mail.
        document.close();
        new Mail(context).send("Monatsbericht Mitarbeiter PDF", file, "stunden@musterfirma.example", false, PDF_TYPE.MITARBEITER_MONTHLY_REPORT);
    }
}
