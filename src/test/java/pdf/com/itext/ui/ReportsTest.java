/*
 * Checks that creating the three hour-entry forms mails the weekly and monthly hour totals once
 * their week or month has ended, and then empties the matching tables. Each test starts from
 * freshApp, a local SMTPS server and a stored full name. Rows go straight into the tables through
 * the DAO, and startForms creates the forms so that their onResume runs. The test then reads the
 * mails that reached the server and the number of rows left in each table. Reports that are not
 * yet due, or a missing mail account, leave both the mail server and the tables untouched.
 */
package pdf.com.itext.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.icegreen.greenmail.util.GreenMail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import pdf.com.itext.TestSupport;
import pdf.com.itext.data.db.AppDatabase;
import pdf.com.itext.data.db.RoomDAO;
import pdf.com.itext.data.db.entities.fremdfirma.FremdfirmaMonthlyTotalHoursEntity;
import pdf.com.itext.data.db.entities.fremdfirma.FremdfirmaWeeklyTotalHoursEntity;
import pdf.com.itext.data.db.entities.mitarbeiter.MitarbeiterMonthlyTotalHoursEntity;
import pdf.com.itext.data.db.entities.mitarbeiter.MitarbeiterWeeklyTotalHoursEntity;
import pdf.com.itext.data.db.entities.projektleiter.ProjektleiterMonthlyTotalHoursEntity;
import pdf.com.itext.data.db.entities.projektleiter.ProjektleiterWeeklyTotalHoursEntity;
import pdf.com.itext.ui.fremdfirma.FremdfirmenActivity;
import pdf.com.itext.ui.mitarbeiter.MitarbeiterActivity;
import pdf.com.itext.ui.projektleiter.ProjektleiterActivity;
import pdf.com.itext.utils.DateUtils;
import pdf.com.itext.utils.MySharedPreferences;

/** The weekly and monthly reports that each form's onResume mails when they are due. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ReportsTest {

    /**
     * The manually picked date stored on every row; assertReport expects it in the PDF with dots
     * instead of slashes.
     */
    private static final String PICKED = "24/11/2026";
    /**
     * The forms whose onResume decides whether a report is due; startForms creates each of them in
     * this order.
     */
    private static final List<Class<? extends Activity>> FORMS =
            List.of(FremdfirmenActivity.class, MitarbeiterActivity.class, ProjektleiterActivity.class);

    private final Context context = RuntimeEnvironment.getApplication();
    private GreenMail greenMail;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        greenMail = TestSupport.startMailServer();
        new MySharedPreferences(context).setAppUserFullName("Max Muster");
    }

    @After
    public void tearDown() {
        // Stopping the server frees port 465, so the next test's startMailServer can bind it
        // again.
        greenMail.stop();
    }

    /**
     * Goes through the shared AppDatabase; freshApp dropped the old instance, so the first call in
     * a test builds a new one.
     */
    private static RoomDAO dao() {
        return AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).getRoomDAO();
    }

    /** dd/MM/yyyy of today moved by the given calendar field and amount. */
    private static String dateFromToday(int field, int amount) {
        // For example, (Calendar.DATE, -14) gives the day two weeks before today, in the
        // dd/MM/yyyy form that the rows store.
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, amount);
        return new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
    }

    /**
     * Writes one row per weekly table, all with the same date. The hours differ per table so that
     * each report can be told apart: 7.5, 6.5, and six Projektleiter values whose PDF row reads
     * "5.5 1 2 3 4 0".
     */
    private static void storeWeeklyRows(String date) {
        FremdfirmaWeeklyTotalHoursEntity fremdfirma = new FremdfirmaWeeklyTotalHoursEntity();
        fremdfirma.setDate(date);
        fremdfirma.setDateManually(PICKED);
        fremdfirma.setGesamtstunden("7.5");
        MitarbeiterWeeklyTotalHoursEntity mitarbeiter = new MitarbeiterWeeklyTotalHoursEntity();
        mitarbeiter.setDate(date);
        mitarbeiter.setDateManually(PICKED);
        mitarbeiter.setGesamtstunden("6.5");
        ProjektleiterWeeklyTotalHoursEntity projektleiter = new ProjektleiterWeeklyTotalHoursEntity();
        projektleiter.setDate(date);
        projektleiter.setDateManually(PICKED);
        projektleiter.setCiricGmbHProjektleiterStd("5.5");
        projektleiter.setCiricGmbHBauleiterStd("1");
        projektleiter.setCiricGmbHMonteurStd("2");
        projektleiter.setFremdfirmaProjektleiterStd("3");
        projektleiter.setFremdfirmaBauleiterStd("4");
        projektleiter.setFremdfirmaMonteurStd("0");
        dao().Insert(fremdfirma);
        dao().Insert(mitarbeiter);
        dao().Insert(projektleiter);
    }

    /**
     * Same values as storeWeeklyRows, but in the three monthly tables, so both periods are checked
     * against identical expected rows.
     */
    private static void storeMonthlyRows(String date) {
        FremdfirmaMonthlyTotalHoursEntity fremdfirma = new FremdfirmaMonthlyTotalHoursEntity();
        fremdfirma.setDate(date);
        fremdfirma.setDateManually(PICKED);
        fremdfirma.setGesamtstunden("7.5");
        MitarbeiterMonthlyTotalHoursEntity mitarbeiter = new MitarbeiterMonthlyTotalHoursEntity();
        mitarbeiter.setDate(date);
        mitarbeiter.setDateManually(PICKED);
        mitarbeiter.setGesamtstunden("6.5");
        ProjektleiterMonthlyTotalHoursEntity projektleiter = new ProjektleiterMonthlyTotalHoursEntity();
        projektleiter.setDate(date);
        projektleiter.setDateManually(PICKED);
        projektleiter.setCiricGmbHProjektleiterStd("5.5");
        projektleiter.setCiricGmbHBauleiterStd("1");
        projektleiter.setCiricGmbHMonteurStd("2");
        projektleiter.setFremdfirmaProjektleiterStd("3");
        projektleiter.setFremdfirmaBauleiterStd("4");
        projektleiter.setFremdfirmaMonteurStd("0");
        dao().Insert(fremdfirma);
        dao().Insert(mitarbeiter);
        dao().Insert(projektleiter);
    }

    /**
     * setup() runs create, start and resume, so each form's onResume checks the stored rows.
     * Idling only runs what was posted to the main looper, and mailing finishes later, so the
     * tests wait with waitFor where mail is expected.
     */
    private static void startForms() {
        for (Class<? extends Activity> form : FORMS) Robolectric.buildActivity(form).setup();
        TestSupport.idle();
    }

    /**
     * Index order is fixed: 0 to 2 are the weekly tables and 3 to 5 are the monthly ones, in FORMS
     * order; the tests sum and print them by these positions.
     */
    private static int[] rowCounts() {
        RoomDAO dao = dao();
        return new int[]{dao.getFremdfirmaWeeklyTotalHoursList().size(), dao.getMitarbeiterWeeklyTotalHoursList().size(),
                dao.getProjektleiterWeeklyTotalHoursList().size(), dao.getFremdfirmaMonthlyTotalHoursList().size(),
                dao.getMitarbeiterMonthlyTotalHoursList().size(), dao.getProjektleiterMonthlyTotalHoursList().size()};
    }

    /** The reports mailed, by their attachment's name; each arrives in the TO and the CC mailbox. */
    private Map<String, MimeMessage> reports() throws Exception {
        // Each report reaches two mailboxes, so six messages collapse to three entries keyed by
        // attachment name; a later copy replaces the earlier one under the same key.
        Map<String, MimeMessage> byName = new LinkedHashMap<>();
        for (MimeMessage message : greenMail.getReceivedMessages()) {
            byName.put(TestSupport.parts(message)[1].getFileName(), message);
        }
        return byName;
    }

    /**
     * Besides the TO recipient, expects a PDF row made of the week of year of the row's date, the
     * dotted picked date and the hours. For example, a date in week 46 with hours 7.5 must appear
     * as 46, then the date, then 7.5. The week number comes from the default locale's Calendar.
     */
    private void assertReport(MimeMessage report, String to, String hours, String date) throws Exception {
        assertEquals(to, InternetAddress.toString(report.getRecipients(Message.RecipientType.TO)));
        String text = TestSupport.pdfText(TestSupport.parts(report)[1]);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(date));
        String row = calendar.get(Calendar.WEEK_OF_YEAR) + " 24.11.2026 " + hours;
        assertTrue(row + " in\n" + text, text.contains(row));
    }

    @Test
    public void aWeekThatHasEndedIsMailedAndEmptiesTheWeeklyTable() throws Exception {
        TestSupport.storeMailAccount(context);
        String twoWeeksAgo = dateFromToday(Calendar.DATE, -14);
        storeWeeklyRows(twoWeeksAgo);
        startForms();

        // Waits for both conditions, six messages and all weekly tables empty, because the mailing
        // and the clearing are not checked to finish at the same moment.
        TestSupport.waitFor(() -> greenMail.getReceivedMessages().length == 6
                && rowCounts()[0] + rowCounts()[1] + rowCounts()[2] == 0);
        Map<String, MimeMessage> reports = reports();
        assertEquals(3, reports.size());
        assertReport(reports.get("Wochenbericht Fremdfirma.pdf"), "stunden@firma.example", "7.5", twoWeeksAgo);
        assertReport(reports.get("Wochenbericht Mitarbeiter.pdf"), "stunden@musterfirma.example", "6.5", twoWeeksAgo);
        assertReport(reports.get("Wochenbericht Projektleiter Bauleiter.pdf"), "stunden@beispielbau.example", "5.5 1 2 3 4 0", twoWeeksAgo);
        // A successful send leaves no alert dialog for the user.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aMonthThatHasEndedIsMailedAndEmptiesTheMonthlyTable() throws Exception {
        TestSupport.storeMailAccount(context);
        // One month back from today, so the row always falls in the previous calendar month.
        String lastMonth = dateFromToday(Calendar.MONTH, -1);
        storeMonthlyRows(lastMonth);
        startForms();

        TestSupport.waitFor(() -> greenMail.getReceivedMessages().length == 6
                && rowCounts()[3] + rowCounts()[4] + rowCounts()[5] == 0);
        Map<String, MimeMessage> reports = reports();
        assertEquals(3, reports.size());
        assertReport(reports.get("Monatsbericht Fremdfirma.pdf"), "stunden@firma.example", "7.5", lastMonth);
        assertReport(reports.get("Monatsbericht Mitarbeiter.pdf"), "stunden@musterfirma.example", "6.5", lastMonth);
        // The monthly Projektleiter report goes to a different recipient than the weekly one, and
        // this line checks that recipient.
        assertReport(reports.get("Monatsbericht Projektleiter Bauleiter.pdf"), "stunden@beispielfirma.example", "5.5 1 2 3 4 0", lastMonth);
    }

    @Test
    public void aMonthOfAnEarlierYearIsMailed() throws Exception {
        TestSupport.storeMailAccount(context);
        // Same month number as today but one year earlier, so a check that compared only the month
        // would miss that this report is due.
        storeMonthlyRows(dateFromToday(Calendar.YEAR, -1));
        startForms();

        // Only the mail count is awaited here; the emptying of the tables is covered by the test
        // above.
        TestSupport.waitFor(() -> greenMail.getReceivedMessages().length == 6);
        assertEquals(3, reports().size());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void inAGermanLocaleTheWeekAfterAWednesdayStartsOnTheNextMonday() throws Exception {
        // In the German locale, a Wednesday leads to the Monday five days later as the start of
        // the following week.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").parse("30/11/2026"),
                new DateUtils(context).findMondayInNextHisWeek("25/11/2026"));
    }

    @Test
    public void rowsOfThisWeekAndMonthSendNothingAndStay() throws Exception {
        TestSupport.storeMailAccount(context);
        // Rows dated today lie in the current week and month, so nothing is due yet.
        String today = dateFromToday(Calendar.DATE, 0);
        storeWeeklyRows(today);
        storeMonthlyRows(today);
        startForms();

        // Checked directly after startForms without waiting; no report is expected at all.
        assertEquals(0, greenMail.getReceivedMessages().length);
        // All six tables still hold their single row.
        assertEquals("[1, 1, 1, 1, 1, 1]", Arrays.toString(rowCounts()));
    }

    @Test
    public void withNoMailAccountADueReportSendsAndShowsNothing() throws Exception {
        // No storeMailAccount call in this test, so due rows have no account to send from.
        storeWeeklyRows(dateFromToday(Calendar.DATE, -14));
        storeMonthlyRows(dateFromToday(Calendar.MONTH, -1));
        startForms();

        assertEquals(0, greenMail.getReceivedMessages().length);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Nothing was sent, so nothing is deleted and every table keeps its row.
        assertEquals("[1, 1, 1, 1, 1, 1]", Arrays.toString(rowCounts()));
    }
}
