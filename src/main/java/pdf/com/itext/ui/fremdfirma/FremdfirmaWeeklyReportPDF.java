/*
 * Builds a weekly PDF from the stored fremdfirma weekly rows and mails it when at least one row
 * passes the date check. sendReportIfNecessary loads the rows into totalHoursList and tests each
 * one. If any row passes, sendPDF lays out a centred title, the user's full name and a
 * three-column table, writes the file into the folder made by the constructor and hands it to
 * Mail.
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
import pdf.com.itext.data.db.entities.fremdfirma.FremdfirmaWeeklyTotalHoursEntity;
import pdf.com.itext.utils.DateUtils;
import pdf.com.itext.utils.Mail;
import pdf.com.itext.utils.MySharedPreferences;
import pdf.com.itext.utils.PDF_TYPE;
import pdf.com.itext.utils.PdfUtils;

public class FremdfirmaWeeklyReportPDF {

    DateUtils dateUtils;
    File file, dir;
    MySharedPreferences preferences;
    Context context;
    AppDatabase appDatabase;
    List<FremdfirmaWeeklyTotalHoursEntity> totalHoursList;

    /**
     * Starts false and is only set to true, so it stays set for the life of this instance.
     */
    boolean found;

    public FremdfirmaWeeklyReportPDF(Context context) {
        dateUtils = new DateUtils(context);
        preferences = new MySharedPreferences(context);
        appDatabase = AppDatabase.getAppDatabase(context);
        this.context = context;

        createNewFilePath();
    }

    public void sendReportIfNecessary() {
        totalHoursList = appDatabase.getRoomDAO().getFremdfirmaWeeklyTotalHoursList();
        // The list is fully loaded before the database instance is destroyed.
        AppDatabase.destroyInstance();

        // An empty list skips the loop, leaves found false and sends nothing; a single row whose
        // findMondayInNextHisWeek date is already past is enough to send the report covering all
        // rows.
        for (int i = 0; i < totalHoursList.size(); i++) {
            Date currentDate = new Date();
            Date date = dateUtils.findMondayInNextHisWeek(totalHoursList.get(i).getDate());

            if (currentDate.after(date)) {
                found = true;
            }
        }

        // Only IOException is caught here, so a null dateManually reached in sendPDF's loop leaves
        // this method as a NullPointerException.
        if (found) {
            try {
                sendPDF("Wochenbericht Fremdfirma.pdf");
            } catch (IOException e) {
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
     * Needs totalHoursList loaded by sendReportIfNecessary; each call rewrites the file of the
     * given name in dir.
     */
    public void sendPDF(String pdf_name) throws IOException {

        PdfUtils pdfUtils = new PdfUtils();
        file = new File(dir, pdf_name);

        PdfWriter pdfWriter = new PdfWriter(file.getAbsolutePath());
        PdfDocument pdfDocument = new PdfDocument(pdfWriter);

        Document document = new Document(pdfDocument, PageSize.A4);

        document.setMargins(30, 30, 30, 30);

        Paragraph title = new Paragraph("Wochenbericht");
        title.setFontSize(35);
        // The margin is added to the 30-point document margin, so a 200-point title on
        // 595-point-wide A4 gets 297.5 - 100 - 30 = 167.5 and lands centred.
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
            // The week-of-year number of the row's date fills the first column, whose header cell
            // is empty.
            cell.add(new Paragraph(String.valueOf(dateUtils.weekOfYear(totalHoursList.get(i).getDate()))));
            table7.addCell(cell);

            cell = new Cell();
            cell.add(new Paragraph(totalHoursList.get(i).getDateManually().replace("/", ".")));
            table7.addCell(cell);

            cell = new Cell();
            cell.add(new Paragraph(totalHoursList.get(i).getGesamtstunden()));
            table7.addCell(cell);
        }

        // 220 is half of the 40 + 200 + 200 column widths, which centres the table: 297.5 - 220 -
        // 30 = 47.5.
        table7.setMarginLeft((PageSize.A4.getWidth() / 2) - 220 - document.getLeftMargin());
        table7.setMarginTop(10);
        document.add(table7);

        // The file must be closed and complete before Mail attaches it.
        document.close();

        Mail mail = new Mail(context);
        mail.send("Wochenbericht Fremdfirma PDF", file, "stunden@firma.example", false, PDF_TYPE.FREMDFIRMEN_WEEKLY_REPORT);
    }
}
