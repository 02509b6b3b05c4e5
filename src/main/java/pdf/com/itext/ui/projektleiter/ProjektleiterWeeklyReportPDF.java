/*
 * Builds a weekly hours report as a PDF and passes it to Mail, but only once at least one stored
 * weekly record is due. The constructor prepares the output directory. sendReportIfNecessary loads
 * every ProjektleiterWeeklyTotalHoursEntity row from Room into totalHoursList and decides whether
 * to send. sendPDF then lays out a title, the user's name and an eight-column table from that
 * list. The fields dir, file and totalHoursList carry state between these steps, so sendPDF relies
 * on sendReportIfNecessary having filled the list first.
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
import pdf.com.itext.data.db.entities.projektleiter.ProjektleiterWeeklyTotalHoursEntity;
import pdf.com.itext.utils.DateUtils;
import pdf.com.itext.utils.Mail;
import pdf.com.itext.utils.MySharedPreferences;
import pdf.com.itext.utils.PDF_TYPE;
import pdf.com.itext.utils.PdfUtils;

public class ProjektleiterWeeklyReportPDF {
    File dir;
    File file;
    DateUtils dateUtils;
    AppDatabase appDatabase;
    Context context;
    /**
     * Filled by sendReportIfNecessary and read by the row loop in sendPDF; if sendPDF runs first
     * it is still null and that loop throws NullPointerException.
     */
    List<ProjektleiterWeeklyTotalHoursEntity> totalHoursList;
    MySharedPreferences preferences;
    /**
     * Set to true by sendReportIfNecessary when any record is due; nothing shown sets it back to
     * false.
     */
    boolean found;

    public ProjektleiterWeeklyReportPDF(Context context) {
        dateUtils = new DateUtils(context);
        preferences = new MySharedPreferences(context);
        appDatabase = AppDatabase.getAppDatabase(context);
        this.context = context;
        // Runs in the constructor so dir exists before sendPDF writes into it.
        createNewFilePath();
    }

    public void sendReportIfNecessary() {
        totalHoursList = appDatabase.getRoomDAO().getProjektleiterWeeklyTotalHoursList();
        // The database instance is released right after the query; the returned list is all the
        // report needs, and sendPDF makes no further database call.
        AppDatabase.destroyInstance();
        for (ProjektleiterWeeklyTotalHoursEntity totalHours : totalHoursList) {
            // A record is due when the current time is after the date findMondayInNextHisWeek
            // derives from its date; one due record is enough, the loop does not stop early, and
            // an empty list leaves found false so nothing is sent.
            if (new Date().after(dateUtils.findMondayInNextHisWeek(totalHours.getDate())))
                found = true;
        }
        if (found) {
            try {
                sendPDF("Wochenbericht Projektleiter Bauleiter.pdf");
            } catch (IOException | NullPointerException e) {
                // Failures while writing or sending are not rethrown; only the message is reported
                // to Crashlytics, wrapped in a RuntimeException.
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("PDF CREATING FAIL: --> " + e.getMessage()));
            }
        }
    }

    public void createNewFilePath() {
        // The app's external Documents directory plus a company subfolder; an existing directory
        // is reused as is.
        dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/" + "Beispielbau AG" + "/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Writes to a fixed name in dir, so each call replaces the previous file of that name before
     * handing it to Mail.
     */
    public void sendPDF(String pdf_name) throws IOException {
        // pdf
        float col_w[] = {40, 100, 100, 100, 100, 100, 100, 100};
        float space = 15;
        final float margin_top = 30;
        PdfUtils pdfUtils = new PdfUtils();
        file = new File(dir, pdf_name);
        PdfWriter writer = new PdfWriter(file.getAbsolutePath());
        PdfDocument pdfDocument = new PdfDocument(writer);
        PageSize pageSize = new PageSize(PageSize.A4);
        Document document = new Document(pdfDocument, pageSize);
        // iText takes margins as top, right, bottom, left, so this gives 15 points on top, right
        // and left and 30 points at the bottom.
        document.setMargins(space, space, margin_top, space);

        // title
        Paragraph para_title = new Paragraph("Wochenbericht");
        // The font size is set before the width is measured on the next line, so the centring uses
        // the 35-point text.
        para_title.setFontSize(35);
        // Centres the title: half the A4 width minus half the width PdfUtils measures, less the
        // left margin this offset is added to; with A4 at 595 points and a 200-point title this
        // gives 297.5 - 100 - 15 = 182.5.
        para_title.setMarginLeft((PageSize.A4.getWidth() / 2) - (pdfUtils.getRealParagraphWidth(document, para_title) / 2) - document.getLeftMargin());
        float paragraphStartY = 20;
        para_title.setMarginTop(paragraphStartY);
        document.add(para_title);

        // iname i prezime
        Paragraph para_name = new Paragraph(preferences.getAppUserFullName());
        // Same centring as the title, measured at the default font size.
        para_name.setMarginLeft((PageSize.A4.getWidth() / 2) - (pdfUtils.getRealParagraphWidth(document, para_name) / 2) - document.getLeftMargin());
        paragraphStartY = 10;
        para_name.setMarginTop(paragraphStartY);
        document.add(para_name);

        // table
        Table table = new Table(col_w);
        // Eight columns from col_w: a 40-point week column and seven 100-point columns; every row
        // below adds exactly eight cells so the cells stay aligned with the columns.
        table.setTextAlignment(TextAlignment.CENTER);

        // 1 red -----------------------------------
        Cell cellEmpty = new Cell(); // empty cel
        // First header row: the week and Datum cells drop their bottom border to merge visually
        // with the row below, and each following group of three cells drops its inner side borders
        // so it reads as one wide cell labelled in its middle.
        cellEmpty.setBorderBottom(Border.NO_BORDER);
        cellEmpty.add(new Paragraph(""));
        table.addCell(cellEmpty);

        Cell cellEmpty2 = new Cell();
        cellEmpty2.setBorderBottom(Border.NO_BORDER);
        // The leading newline pushes Datum down toward the seam with the borderless cell beneath
        // it.
        Paragraph datum_para = new Paragraph("\nDatum");
        cellEmpty2.add(datum_para);
        table.addCell(cellEmpty2);

        cellEmpty2 = new Cell();
        cellEmpty2.setBorderRight(Border.NO_BORDER);
        cellEmpty2.add(new Paragraph(""));
        table.addCell(cellEmpty2);

        cellEmpty2 = new Cell();
        cellEmpty2.setBorderLeft(Border.NO_BORDER);
        cellEmpty2.setBorderRight(Border.NO_BORDER);
        cellEmpty2.add(new Paragraph("Beispielbau AG"));
        table.addCell(cellEmpty2);

        cellEmpty2 = new Cell();
        cellEmpty2.setBorderLeft(Border.NO_BORDER);
        cellEmpty2.add(new Paragraph(""));
        table.addCell(cellEmpty2);

        cellEmpty2 = new Cell();
        cellEmpty2.setBorderRight(Border.NO_BORDER);
        cellEmpty2.add(new Paragraph(""));
        table.addCell(cellEmpty2);

        cellEmpty2 = new Cell();
        cellEmpty2.setBorderLeft(Border.NO_BORDER);
        cellEmpty2.setBorderRight(Border.NO_BORDER);
        cellEmpty2.add(new Paragraph("Fremdfirma"));
        table.addCell(cellEmpty2);

        cellEmpty2 = new Cell();
        cellEmpty2.setBorderLeft(Border.NO_BORDER);
        cellEmpty2.add(new Paragraph(""));
        table.addCell(cellEmpty2);

        // 2 red ---------------
        Cell cellEmpty3;
        cellEmpty3 = new Cell();
        // Second header row: the first two cells drop their top border to continue the cells
        // above, then six role labels sit under the two company groups.
        cellEmpty3.setBorderTop(Border.NO_BORDER);
        cellEmpty3.add(new Paragraph(""));
        table.addCell(cellEmpty3);

        cellEmpty3 = new Cell();
        cellEmpty3.setBorderTop(Border.NO_BORDER);
        cellEmpty3.add(new Paragraph(""));
        table.addCell(cellEmpty3);

        Cell cellEmpty4;
        cellEmpty4 = new Cell();
        cellEmpty4.add(new Paragraph("Projektleiter"));
        table.addCell(cellEmpty4);

        cellEmpty4 = new Cell();
        cellEmpty4.add(new Paragraph("Bauleiter"));
        table.addCell(cellEmpty4);

        cellEmpty4 = new Cell();
        cellEmpty4.add(new Paragraph("Mitarbeiter"));
        table.addCell(cellEmpty4);

        cellEmpty4 = new Cell();
        cellEmpty4.add(new Paragraph("Projektleiter"));
        table.addCell(cellEmpty4);

        cellEmpty4 = new Cell();
        cellEmpty4.add(new Paragraph("Bauleiter"));
        table.addCell(cellEmpty4);

        cellEmpty4 = new Cell();
        cellEmpty4.setBorderLeft(Border.NO_BORDER);
        cellEmpty4.add(new Paragraph("Mitarbeiter"));
        table.addCell(cellEmpty4);

        for (ProjektleiterWeeklyTotalHoursEntity totalHours : totalHoursList) {
            // Each record becomes one row in header order: the week number of its date, its manual
            // date text with slashes turned into dots, then three hour values for the company and
            // three for the Fremdfirma.
            Cell myCell = new Cell();
            myCell.add(new Paragraph(String.valueOf(dateUtils.weekOfYear(totalHours.getDate()))));
            table.addCell(myCell);

            myCell = new Cell();
            myCell.add(new Paragraph(totalHours.getDateManually().replace("/", ".")));
            table.addCell(myCell);

            myCell = new Cell();
            myCell.add(new Paragraph(totalHours.getCiricGmbHProjektleiterStd()));
            table.addCell(myCell);

            myCell = new Cell();
            myCell.add(new Paragraph(totalHours.getCiricGmbHBauleiterStd()));
            table.addCell(myCell);

            myCell = new Cell();
            myCell.add(new Paragraph(totalHours.getCiricGmbHMonteurStd()));
            table.addCell(myCell);

            myCell = new Cell();
            myCell.add(new Paragraph(totalHours.getFremdfirmaProjektleiterStd()));
            table.addCell(myCell);

            myCell = new Cell();
            myCell.add(new Paragraph(totalHours.getFremdfirmaBauleiterStd()));
            table.addCell(myCell);

            myCell = new Cell();
            myCell.add(new Paragraph(totalHours.getFremdfirmaMonteurStd()));
            table.addCell(myCell);
        }

        table.setMaxWidth(1000);
        table.setMarginLeft(0);
        paragraphStartY = 10;
        table.setMarginTop(paragraphStartY);
        document.add(table);

        // zatvara pdf
        document.close();

        // The document was closed just above, which writes out and releases the file, so Mail
        // receives a complete PDF.
        Mail m = new Mail(context);
        m.send("Wochenbericht Projektleiter/Bauleiter PDF", file, "stunden@beispielbau.example", false, PDF_TYPE.PROJEKTLEITER_WEEKLY_REPORT);
    }
}
