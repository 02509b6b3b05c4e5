/*
 * Builds and mails a PDF table of the stored monthly total-hour rows once the month of the newest
 * stored row has passed. The constructor prepares the output directory. sendReportIfNecessary
 * loads the rows into totalHoursList, releases the database and compares dates, then calls
 * sendPDF. sendPDF reads that same list to fill a table, writes the file with the iText 7 layout
 * API and hands it to Mail. sendPDF therefore needs totalHoursList loaded first; with no list
 * loaded, its row loop throws NullPointerException.
 */
package pdf.com.itext.ui.projektleiter;

import android.content.Context;
import android.os.Environment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfWriter;
import com.itextpdf.layout.Document;
import com.itextpdf.layout.borders.Border;
import com.itextpdf.layout.element.Cell;
import com.itextpdf.layout.element.Paragraph;
import com.itextpdf.layout.element.Table;
import com.itextpdf.layout.property.TextAlignment;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import pdf.com.itext.data.db.AppDatabase;
import pdf.com.itext.data.db.entities.projektleiter.ProjektleiterMonthlyTotalHoursEntity;
import pdf.com.itext.utils.DateUtils;
import pdf.com.itext.utils.Mail;
import pdf.com.itext.utils.MySharedPreferences;
import pdf.com.itext.utils.PDF_TYPE;
import pdf.com.itext.utils.PdfUtils;

public class ProjektleiterMonthlyReportPDF
{
    Context context;
    DateUtils date_utils;
    MySharedPreferences preferences;
    AppDatabase appDatabase;
    List<ProjektleiterMonthlyTotalHoursEntity> totalHoursList;

    File dir, file;
    /**
     * Set once a report is due; nothing in this class sets it back to false, so it stays true for
     * later calls on the same instance.
     */
    boolean found = false;

    public ProjektleiterMonthlyReportPDF(Context context)
    {
        date_utils = new DateUtils(context);
        preferences = new MySharedPreferences(context);
        appDatabase = AppDatabase.getAppDatabase(context);

        this.context = context;

        // Runs in the constructor so dir exists before sendPDF builds its file path.
        createNewFilePath();
    }

    public void sendReportIfNecessary()
    {
        // The rows are read before destroyInstance, and the list stays in totalHoursList for
        // sendPDF after the database instance is released.
        totalHoursList = appDatabase.getRoomDAO().getProjektleiterMonthlyTotalHoursList();
        AppDatabase.destroyInstance();

        // With no stored rows there is no date to compare and nothing to report.
        if (totalHoursList.isEmpty())
        {
            return;
        }

        // Only the last element of the returned list decides whether a report is due, so the
        // result depends on the order in which the DAO returns rows.
        Date date_from_database = date_utils.parseDate(totalHoursList.get(totalHoursList.size() - 1).getDate());

        int database_month = date_utils.getMonth(date_from_database);
        int current_month = date_utils.getMonth(new Date());

        // The report is sent once the month of the last stored entry has passed, also when a
        // later year has begun
        if (date_utils.getYear(new Date()) > date_utils.getYear(date_from_database))
        {
            // A later year is enough on its own, so a December entry triggers the report in
            // January even though 1 is less than 12.
            found = true;
        } else if (current_month > database_month)
        {
            // Within the same year a later month is needed: an entry from March (3) triggers in
            // April (4), while an entry from the current month leaves found false.
            found = true;
        }

        if (found)
        {
            try
            {
                sendPDF("Monatsbericht Projektleiter Bauleiter.pdf");
            }
            catch (IOException | NullPointerException e)
            {
                // Failures are recorded with Firebase Crashlytics instead of being thrown, so the
                // caller gets no signal that the report was not written or sent.
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("PDF CREATING FAIL: --> " + e.getMessage()));
            }
        }
    }

    public void createNewFilePath()
    {
        dir = new File(context.getExternalFilesDir(
                Environment.DIRECTORY_DOCUMENTS) + "/Beispielfirma/");

        if (!dir.exists())
        {
            dir.mkdirs();
        }
    }

    public void sendPDF(String pdf_name) throws IOException
    {
        PdfUtils pdf_utils = new PdfUtils();

        // The same pdf_name always maps to the same file in dir, so each run replaces the previous
        // report.
        file = new File(dir, pdf_name);

        PdfWriter writer = new PdfWriter(file.getAbsolutePath());
        PdfDocument pdfDocument = new PdfDocument(writer);
        Document document = new Document(pdfDocument, new PageSize(PageSize.A4));
        // The order is top, right, bottom, left, so only the bottom margin is 30 points; the left
        // margin of 15 is subtracted again when centering below.
        document.setMargins(15f, 15f, 30f, 15f);

        Paragraph title = new Paragraph("Monatsbericht");
        title.setFontSize(35);

        float title_width = pdf_utils.getRealParagraphWidth(document, title);

        // Paragraph margins count from the page margin, so the centering offset is half the A4
        // width minus half the measured width minus the left margin; a 200-point-wide title gives
        // 297.5 - 100 - 15 = 182.5.
        title.setMarginLeft((PageSize.A4.getWidth() / 2) - (title_width / 2)
                - document.getLeftMargin());
        title.setMarginTop(20);
        document.add(title);

        Paragraph name = new Paragraph(preferences.getAppUserFullName());

        float name_width = pdf_utils.getRealParagraphWidth(document, name);

        name.setMarginLeft((PageSize.A4.getWidth() / 2) - (name_width / 2) - document.getLeftMargin());
        name.setMarginTop(10);
        document.add(name);

        // Eight columns: a narrow week column, the date, three hour columns under the first group
        // label and three under Fremdfirma; the sixteen header cells below fill exactly two rows.
        Table table = new Table(new float[]{40f, 100f, 100f, 100f, 100f, 100f, 100f, 100f});
        table.setTextAlignment(TextAlignment.CENTER);

        // The first two cells of row one drop their bottom border and the two cells under them in
        // row two drop their top border, so the week and Datum columns each read as one tall
        // header cell.
        Cell cell_1_1 = new Cell();
        cell_1_1.setBorderBottom(Border.NO_BORDER);
        cell_1_1.add(new Paragraph(""));
        table.addCell(cell_1_1);

        Cell cell_1_2 = new Cell();
        cell_1_2.setBorderBottom(Border.NO_BORDER);
        cell_1_2.add(new Paragraph("\nDatum"));
        table.addCell(cell_1_2);

        Cell cell_1_3 = new Cell();
        cell_1_3.setBorderRight(Border.NO_BORDER);
        cell_1_3.add(new Paragraph(""));
        table.addCell(cell_1_3);

        // Inner left and right borders are removed within each group of three, so the middle
        // cell's label reads as a heading across three columns without a column span.
        Cell cell_1_4 = new Cell();
        cell_1_4.setBorderLeft(Border.NO_BORDER);
        cell_1_4.setBorderRight(Border.NO_BORDER);
        cell_1_4.add(new Paragraph("Beispielfirma"));
        table.addCell(cell_1_4);

        Cell cell_1_5 = new Cell();
        cell_1_5.setBorderLeft(Border.NO_BORDER);
        cell_1_5.add(new Paragraph(""));
        table.addCell(cell_1_5);

        Cell cell_1_6 = new Cell();
        cell_1_6.setBorderRight(Border.NO_BORDER);
        cell_1_6.add(new Paragraph(""));
        table.addCell(cell_1_6);

        Cell cell_1_7 = new Cell();
        cell_1_7.setBorderLeft(Border.NO_BORDER);
        cell_1_7.setBorderRight(Border.NO_BORDER);
        cell_1_7.add(new Paragraph("Fremdfirma"));
        table.addCell(cell_1_7);

        Cell cell_1_8 = new Cell();
        cell_1_8.setBorderLeft(Border.NO_BORDER);
        cell_1_8.add(new Paragraph(""));
        table.addCell(cell_1_8);

        Cell cell_1_9 = new Cell();
        cell_1_9.setBorderTop(Border.NO_BORDER);
        cell_1_9.add(new Paragraph(""));
        table.addCell(cell_1_9);

        Cell cell_1_10 = new Cell();
        cell_1_10.setBorderTop(Border.NO_BORDER);
        cell_1_10.add(new Paragraph(""));
        table.addCell(cell_1_10);

        Cell cell_1_11 = new Cell();
        cell_1_11.add(new Paragraph("Projektleiter"));
        table.addCell(cell_1_11);

        Cell cell_1_12 = new Cell();
        cell_1_12.add(new Paragraph("Bauleiter"));
        table.addCell(cell_1_12);

        Cell cell_1_13 = new Cell();
        cell_1_13.add(new Paragraph("Mitarbeiter"));
        table.addCell(cell_1_13);

        Cell cell_1_14 = new Cell();
        cell_1_14.add(new Paragraph("Projektleiter"));
        table.addCell(cell_1_14);

        Cell cell_1_15 = new Cell();
        cell_1_15.add(new Paragraph("Bauleiter"));
        table.addCell(cell_1_15);

        Cell cell_1_16 = new Cell();
        cell_1_16.setBorderLeft(Border.NO_BORDER);
        cell_1_16.add(new Paragraph("Mitarbeiter"));
        table.addCell(cell_1_16);

        // One row per stored entry, in list order: the week of year computed from the stored date,
        // the user-picked date with every slash turned into a dot, then the six hour strings as
        // stored.
        for (ProjektleiterMonthlyTotalHoursEntity report : totalHoursList)
        {
            Cell cell_2_1 = new Cell();
            cell_2_1.add(new Paragraph(String.valueOf(date_utils.weekOfYear(report.getDate()))));
            table.addCell(cell_2_1);

            Cell cell_2_2 = new Cell();
            cell_2_2.add(new Paragraph(report.getDateManually().replace("/", ".")));
            table.addCell(cell_2_2);

            Cell cell_2_3 = new Cell();
            cell_2_3.add(new Paragraph(report.getCiricGmbHProjektleiterStd()));
            table.addCell(cell_2_3);

            Cell cell_2_4 = new Cell();
            cell_2_4.add(new Paragraph(report.getCiricGmbHBauleiterStd()));
            table.addCell(cell_2_4);

            Cell cell_2_5 = new Cell();
            cell_2_5.add(new Paragraph(report.getCiricGmbHMonteurStd()));
            table.addCell(cell_2_5);

            Cell cell_2_6 = new Cell();
            cell_2_6.add(new Paragraph(report.getFremdfirmaProjektleiterStd()));
            table.addCell(cell_2_6);

            Cell cell_2_7 = new Cell();
            cell_2_7.add(new Paragraph(report.getFremdfirmaBauleiterStd()));
            table.addCell(cell_2_7);

            Cell cell_2_8 = new Cell();
            cell_2_8.add(new Paragraph(report.getFremdfirmaMonteurStd()));
            table.addCell(cell_2_8);
        }

        table.setMaxWidth(1000f);
        table.setMarginLeft(0);
        table.setMarginTop(10);
        document.add(table);

        // Closing finishes writing the file, which must happen before it is handed to Mail.
        document.close();

        // The finished file goes to Mail with a subject, a recipient and the report type
        // PROJEKTLEITER_MONTHLY_REPORT.
        new Mail(context).send("Monatsbericht Projektleiter/Bauleiter PDF", file,
                "stunden@beispielfirma.example", false, PDF_TYPE.PROJEKTLEITER_MONTHLY_REPORT);
    }
}
