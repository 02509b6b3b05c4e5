/*
 * Builds a monthly PDF from the stored fremdfirma monthly rows and mails it once the newest row's
 * month has passed. The constructor opens the database and prepares the output folder.
 * sendReportIfNecessary loads the rows into totalHoursList, checks the newest row's month and
 * year, and only then calls sendPDF. sendPDF lays out a centred title, the user's full name and a
 * three-column table, writes the file and hands it to Mail.
 */
package pdf.com.itext.ui.fremdfirma;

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
import pdf.com.itext.data.db.entities.fremdfirma.FremdfirmaMonthlyTotalHoursEntity;
import pdf.com.itext.utils.DateUtils;
import pdf.com.itext.utils.Mail;
import pdf.com.itext.utils.MySharedPreferences;
import pdf.com.itext.utils.PDF_TYPE;
import pdf.com.itext.utils.PdfUtils;

public class FremdfirmaMonthlyReportPDF {

    DateUtils date_utils;
    File file, dir;
    MySharedPreferences preferences;
    Context context;
    AppDatabase appDatabase;
    List<FremdfirmaMonthlyTotalHoursEntity> totalHoursList;

    /**
     * Defaults to false and is only ever set to true, so once set it stays set for this instance.
     */
    boolean found;

    public FremdfirmaMonthlyReportPDF(Context context) {
        date_utils = new DateUtils(context);
        preferences = new MySharedPreferences(context);
        appDatabase = AppDatabase.getAppDatabase(context);
        this.context = context;

        createNewFilePath();
    }

    public void sendReportIfNecessary() {
        // The rows are read before AppDatabase.destroyInstance() runs, so everything after this
        // works from the loaded list alone.
        totalHoursList = appDatabase.getRoomDAO().getFremdfirmaMonthlyTotalHoursList();
        AppDatabase.destroyInstance();

        // No rows means no PDF and no mail.
        if (totalHoursList.isEmpty()) {
            return;
        }

        // The newest row decides: its date is parsed and its year and month are compared, so the
        // list is assumed to be in insertion order with the latest last.
        Date d = date_utils.parseDate(totalHoursList.get(totalHoursList.size() - 1).getDate());
        int month = date_utils.getMonth(d);
        int currentDataMonth = date_utils.getMonth(new Date());

        // A later year counts as past as well, whatever the month numbers are.
        if (date_utils.getYear(new Date()) > date_utils.getYear(d)) {
            // a new year has begun
            found = true;
        } else {
            // Same year only: for example, a newest row in month 5 with a current month of 6
            // triggers the report, while month 5 against month 5 does not.
            if (currentDataMonth > month)
                found = true;
        }

        if (found) {
            try {
                sendPDF("Monatsbericht Fremdfirma.pdf");
            } catch (IOException | java.lang.NullPointerException e) {
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("PDF CREATING FAIL: --> " + e.getMessage()));
            }
        }
    }

    public void createNewFilePath() {
        dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/Beispielfirma/");
        if (!dir.exists())
            dir.mkdirs();
    }

    /**
     * Reads totalHoursList, so sendReportIfNecessary must have loaded it first; each call rewrites
     * the file of the given name in dir.
     */
    public void sendPDF(String pdf_name) throws IOException {

        PdfUtils pdfUtils = new PdfUtils();
        file = new File(dir, pdf_name);

        PdfWriter pdfWriter = new PdfWriter(file.getAbsolutePath());
        PdfDocument pdfDocument = new PdfDocument(pdfWriter);

        Document document = new Document(pdfDocument, PageSize.A4);

        document.setMargins(30, 30, 30, 30);

        Paragraph title = new Paragraph("Monatsbericht");
        title.setFontSize(35);
        // Centres the title on the page: the margin adds to the 30-point document margin, so with
        // A4's 595-point width and a 200-point title it is 297.5 - 100 - 30 = 167.5.
        title.setMarginLeft((PageSize.A4.getWidth() / 2) - (pdfUtils.getRealParagraphWidth(document, title) / 2) - document.getLeftMargin());
        title.setMarginTop(20);
        document.add(title);

        Paragraph fullName = new Paragraph(preferences.getAppUserFullName());
        fullName.setMarginLeft((PageSize.A4.getWidth() / 2) - (pdfUtils.getRealParagraphWidth(document, fullName) / 2) - document.getLeftMargin());
        fullName.setMarginTop(10);
        document.add(fullName);

        float table_7[] = {40, 200, 200};
        Table table7 = new Table(table_7);
        table7.setTextAlignment(TextAlignment.CENTER);

        Cell cell = new Cell();
        cell.add(new Paragraph(""));
        table7.addCell(cell);

        cell = new Cell();
        cell.add(new Paragraph("Datum"));
        table7.addCell(cell);

        cell = new Cell();
        cell.add(new Paragraph("Gesamtstunden"));
        table7.addCell(cell);

        for (int i = 0; i < totalHoursList.size(); i++) {
            cell = new Cell();
            // The first column shows the week of year of each row's date, under an empty header
            // cell.
            cell.add(new Paragraph(String.valueOf(date_utils.weekOfYear(totalHoursList.get(i).getDate()))));
            table7.addCell(cell);

            cell = new Cell();
            cell.add(new Paragraph(totalHoursList.get(i).getDateManually().replace("/", ".")));
            table7.addCell(cell);

            cell = new Cell();
            cell.add(new Paragraph(totalHoursList.get(i).getGesamtstunden()));
            table7.addCell(cell);
        }

        // 220 is half of the 40 + 200 + 200 column widths, so the table sits centred: 297.5 - 220
        // - 30 = 47.5.
        table7.setMarginLeft((PageSize.A4.getWidth() / 2) - 220 - document.getLeftMargin());
        table7.setMarginTop(10);
        document.add(table7);

        // Closing writes and finishes the file; Mail gets it only after that.
        document.close();

        Mail mail = new Mail(context);
        mail.send("Monatsbericht Fremdfirma PDF", file, "stunden@firma.example", false, PDF_TYPE.FREMDFIRMEN_MONTHLY_REPORT);
    }
}
