/*
 * Each test starts from a signed-in app and a GreenMail SMTP server, fills one form, sends it, and
 * then reads the delivered message and the Room tables of weekly and monthly totals. Without a
 * stored mail account, sending opens an account dialog; save() fills and confirms that dialog,
 * while storeMailAccount skips it. A mail counts as delivered only once both its TO and CC copies
 * have arrived. Totals are read only after a wait, since they show up after the click returns.
 */
package pdf.com.itext.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import pdf.com.itext.R;
import pdf.com.itext.TestSupport;
import pdf.com.itext.data.db.AppDatabase;
import pdf.com.itext.data.db.RoomDAO;
import pdf.com.itext.data.db.entities.fremdfirma.FremdfirmaMonthlyTotalHoursEntity;
import pdf.com.itext.data.db.entities.fremdfirma.FremdfirmaWeeklyTotalHoursEntity;
import pdf.com.itext.data.db.entities.mitarbeiter.MitarbeiterWeeklyTotalHoursEntity;
import pdf.com.itext.data.db.entities.projektleiter.ProjektleiterMonthlyTotalHoursEntity;
import pdf.com.itext.ui.fremdfirma.FremdfirmenActivity;
import pdf.com.itext.ui.mitarbeiter.MitarbeiterActivity;
import pdf.com.itext.ui.projektleiter.ProjektleiterActivity;

/** The forms' PDFs mailed over SMTP, the mail account dialog, and the totals stored after a send. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MailTest {

    /**
     * A fresh server starts in setUp and stops in tearDown, so each test counts only its own
     * received messages.
     */
    private GreenMail greenMail;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        TestSupport.signIn();
        greenMail = TestSupport.startMailServer();
    }

    @After
    public void tearDown() {
        greenMail.stop();
    }

    private static String today() {
        // Today's date in the dd/MM/yyyy form that the totals tables store as the send date, next
        // to the form's own date.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    private static FremdfirmenActivity filledFremdfirmenForm() {
        FremdfirmenActivity activity = TestSupport.startForm(FremdfirmenActivity.class);
        TestSupport.pickDate(activity.findViewById(R.id.DatumId), 2026, 12, 5);
        TestSupport.choose(activity.findViewById(R.id.BauvorhabenId), 0);
        ((EditText) activity.findViewById(R.id.Kennzeichen)).setText("M-AB 123");
        ((EditText) activity.findViewById(R.id.Arbeitsstunden)).setText("2+1.5");
        // No signature stroke is drawn, because this form sends without one.
        return activity;
    }

    private static void save(AlertDialog accountDialog, String email, String password) {
        ((EditText) accountDialog.findViewById(R.id.email_name)).setText(email);
        ((EditText) accountDialog.findViewById(R.id.email_password)).setText(password);
        // The positive button saves the account, and the idle afterwards lets the dialog's work
        // run before the caller checks the preferences.
        accountDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    /** One mail arrives once in the TO and once in the CC mailbox. */
    private MimeMessage awaitOneMessage() throws Exception {
        // Waits for a count of two, then checks that both copies carry one message ID, so they are
        // not two separate sends.
        TestSupport.waitFor(() -> greenMail.getReceivedMessages().length == 2);
        MimeMessage[] received = greenMail.getReceivedMessages();
        assertEquals(received[0].getMessageID(), received[1].getMessageID());
        return received[0];
    }

    @Test
    public void theAccountDialogStoresTheAccountAndThePdfIsMailedAndItsTotalsStored() throws Exception {
        FremdfirmenActivity activity = filledFremdfirmenForm();
        // With no account stored, send returns null and opens the account dialog.
        assertNull(TestSupport.send(activity));
        // An empty email is rejected with a toast, and no account is kept.
        save(ShadowAlertDialog.getLatestAlertDialog(), "", TestSupport.SENDER_PASSWORD);
        assertEquals("invalid input data!", ShadowToast.getTextOfLatestToast());
        assertNull(new MySharedPreferences(activity).getDefaultUserEmail());

        assertNull(TestSupport.send(activity));
        // A valid account is saved, and the pending mail then goes out.
        save(ShadowAlertDialog.getLatestAlertDialog(), TestSupport.SENDER, TestSupport.SENDER_PASSWORD);
        assertEquals(TestSupport.SENDER, new MySharedPreferences(activity).getDefaultUserEmail());

        MimeMessage message = awaitOneMessage();
        assertArrayEquals(InternetAddress.parse("bautagebuch.fremdfirma@company.example"), message.getRecipients(Message.RecipientType.TO));
        // The sender receives the CC copy.
        assertArrayEquals(InternetAddress.parse(TestSupport.SENDER), message.getRecipients(Message.RecipientType.CC));
        BodyPart[] parts = TestSupport.parts(message);
        // Body part 0 is the greeting with the user's name, and part 1 is the PDF named after the
        // user and the form date.
        assertEquals("Mit freundlichen Gr\u00fcssen\nMax Muster", TestSupport.text(parts[0]));
        assertEquals("Max Muster 05-12-2026.pdf", parts[1].getFileName());
        assertTrue(TestSupport.pdfText(parts[1]).contains("M-AB 123"));

        // The success dialog marks the end of the send, so the totals are read only after it
        // appears.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "E-Mail erfolgreich gesendet".equals(((TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString()));
        RoomDAO dao = AppDatabase.getAppDatabase(activity).getRoomDAO();
        List<FremdfirmaWeeklyTotalHoursEntity> weekly = dao.getFremdfirmaWeeklyTotalHoursList();
        List<FremdfirmaMonthlyTotalHoursEntity> monthly = dao.getFremdfirmaMonthlyTotalHoursList();
        assertEquals(1, weekly.size());
        assertEquals(1, monthly.size());
        for (String[] row : new String[][]{
                {weekly.get(0).getGesamtstunden(), weekly.get(0).getDate(), weekly.get(0).getDateManually()},
                {monthly.get(0).getGesamtstunden(), monthly.get(0).getDate(), monthly.get(0).getDateManually()}}) {
            // The weekly and monthly rows each hold the total 3.5, today's date as the send date,
            // and the form date 05/12/2026.
            assertArrayEquals(new String[]{"3.5", today(), "05/12/2026"}, row);
        }
    }

    @Test
    public void aWrongPasswordClearsTheAccountAndAsksAgainInRed() throws Exception {
        FremdfirmenActivity activity = filledFremdfirmenForm();
        assertNull(TestSupport.send(activity));
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        save(first, TestSupport.SENDER, "falsch");

        // Waits for a new dialog, not the first one, that has a title view; this is the account
        // dialog asked for again.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != first
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.title) != null);
        TextView title = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.title);
        assertEquals("Wrong Email or Password", title.getText().toString());
        // The red title marks the retry.
        assertEquals(Color.RED, title.getCurrentTextColor());
        // A rejected login clears both the stored email and the stored password, sends nothing and
        // stores no totals.
        assertNull(new MySharedPreferences(activity).getDefaultUserEmail());
        assertNull(new MySharedPreferences(activity).getDefaultEmailPassword());
        assertEquals(0, greenMail.getReceivedMessages().length);
        assertTrue(AppDatabase.getAppDatabase(activity).getRoomDAO().getFremdfirmaWeeklyTotalHoursList().isEmpty());
    }

    @Test
    public void mitarbeiterMailsToItsAddressAndStoresItsTotals() throws Exception {
        MitarbeiterActivity activity = TestSupport.startForm(MitarbeiterActivity.class);
        // The account is stored beforehand, so generateSend mails without showing the account
        // dialog.
        TestSupport.storeMailAccount(activity);
        TestSupport.stroke(activity.findViewById(R.id.kvadrat));
        TestSupport.pickDate(activity.findViewById(R.id.DatumId), 2026, 12, 7);
        TestSupport.choose(activity.findViewById(R.id.BauvorhabenId), 0);
        ((EditText) activity.findViewById(R.id.Kennzeichen)).setText("B-XY 789");
        ((EditText) activity.findViewById(R.id.Arbeitsstunden)).setText("8");
        shadowOf(activity).clickMenuItem(R.id.generateSend);

        MimeMessage message = awaitOneMessage();
        assertArrayEquals(InternetAddress.parse("bautagebuch.mitarbeiter@firma.example"), message.getRecipients(Message.RecipientType.TO));
        assertEquals("Max Muster 07-12-2026.pdf", TestSupport.parts(message)[1].getFileName());
        // The totals appear after the mail, so the test waits on the monthly list before reading
        // the weekly row.
        TestSupport.waitFor(() -> !AppDatabase.getAppDatabase(activity).getRoomDAO().getMitarbeiterMonthlyTotalHoursList().isEmpty());
        MitarbeiterWeeklyTotalHoursEntity weekly = AppDatabase.getAppDatabase(activity).getRoomDAO().getMitarbeiterWeeklyTotalHoursList().get(0);
        // The Mitarbeiter total of 8 is stored as 8.0, unlike the Projektleiter hours below, which
        // are kept as typed.
        assertArrayEquals(new String[]{"8.0", today(), "07/12/2026"},
                new String[]{weekly.getGesamtstunden(), weekly.getDate(), weekly.getDateManually()});
    }

    @Test
    public void projektleiterMailsTheCommentFirstAndStoresTheHoursOfBothFirms() throws Exception {
        ProjektleiterActivity activity = TestSupport.startForm(ProjektleiterActivity.class);
        TestSupport.storeMailAccount(activity);
        TestSupport.stroke(activity.findViewById(R.id.kvadrat));
        TestSupport.pickDate(activity.findViewById(R.id.DatumId), 2026, 12, 8);
        ((EditText) activity.findViewById(R.id.Projektleiter_Std_1)).setText("8");
        ((EditText) activity.findViewById(R.id.Monteur_Std_2)).setText("16");
        ((EditText) activity.findViewById(R.id.KomentarId)).setText("Bitte Lieferung pr\u00fcfen");
        shadowOf(activity).clickMenuItem(R.id.generateSend);

        MimeMessage message = awaitOneMessage();
        assertArrayEquals(InternetAddress.parse("bautagebuch.projektleiter@musterfirma.example"), message.getRecipients(Message.RecipientType.TO));
        // The comment leads the body, followed by a greeting that ends in a space and then the
        // name with a full stop.
        assertEquals("Bitte Lieferung pr\u00fcfen\nMit freundlichen Gr\u00fcssen \nMax Muster.", TestSupport.text(TestSupport.parts(message)[0]));
        TestSupport.waitFor(() -> !AppDatabase.getAppDatabase(activity).getRoomDAO().getProjektleiterWeeklyTotalHoursList().isEmpty());
        ProjektleiterMonthlyTotalHoursEntity monthly = AppDatabase.getAppDatabase(activity).getRoomDAO().getProjektleiterMonthlyTotalHoursList().get(0);
        // The monthly row keeps the first firm's Projektleiter hours and the second firm's Monteur
        // hours as typed, 8 and 16, next to the send date and the form date 08/12/2026.
        assertArrayEquals(new String[]{"8", "16", today(), "08/12/2026"},
                new String[]{monthly.getCiricGmbHProjektleiterStd(), monthly.getFremdfirmaMonteurStd(), monthly.getDate(), monthly.getDateManually()});
    }
}
