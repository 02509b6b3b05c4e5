package pdf.com.itext;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.mail.BodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import pdf.com.itext.data.db.AppDatabase;
import pdf.com.itext.utils.MySharedPreferences;

/**
 * What the tests share: a fresh Firebase stand-in from the seed, signing in, starting a form and
 * filling it as a user does, waiting for background work, the local SMTP server, and reading PDFs.
 */
public final class TestSupport {

    /**
     * The seeded account. LoginActivityTest expects this uid after signing in with EMAIL and
     * PASSWORD.
     */
    public static final String UID = "u1";
    public static final String EMAIL = "max.muster@musterfirma.example";
    public static final String PASSWORD = "Baustelle2026";
    /** The mail account that sends, as a user types it into the account dialog. */
    public static final String SENDER = "bauleiter@post.example";
    public static final String SENDER_PASSWORD = "Postfach7";

    private TestSupport() {
    }

    /** Each test starts from the seed file, signed out, with no database instance left over. */
    public static void freshApp() throws ReflectiveOperationException {
        // Each class must keep its singleton in a static field named instance. If not,
        // getDeclaredField throws and every test fails here.
        for (Class<?> c : new Class<?>[]{FirebaseDatabase.class, FirebaseAuth.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        AppDatabase.destroyInstance();
    }

    public static void signIn() {
        // isSuccessful is false for a task that has not finished, so the sign-in must finish
        // before the call returns.
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword(EMAIL, PASSWORD).isSuccessful());
    }

    /** Starts a form as Android does and sends the connectivity broadcast that loads its user. */
    public static <T extends Activity> T startForm(Class<T> form) {
        T activity = Robolectric.buildActivity(form).setup().get();
        // The form loads its user on this broadcast, not in onResume.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        return activity;
    }

    /** Taps a date field and sets the date in its picker (month from 1). */
    public static void pickDate(EditText field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker counts months from 0, so December, passed as 12, becomes 11.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps a field whose dialog lists choices, checks those at the given places and confirms. */
    public static void choose(EditText field, int... items) {
        field.performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int item : items) shadowOf(dialog).clickOnItem(item);
        // Lists without a positive button have no confirm step, so the dialog is dismissed
        // instead.
        if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            dialog.dismiss();
        }
        idle();
    }

    /** The form's send menu item; returns the message it shows, or null once the mail account dialog shows. */
    public static String send(Activity form) throws InterruptedException {
        // Clears the last dialog, so the wait below sees only a dialog that this send shows.
        ShadowAlertDialog.reset();
        shadowOf(form).clickMenuItem(R.id.generateSend);
        // The send does its work off the main thread, so one idle is not enough.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The mail account dialog is known by its email_name field. Any other dialog is read as a
        // message.
        return dialog.findViewById(R.id.email_name) != null ? null : shadowOf(dialog).getMessage().toString();
    }

    /**
     * GreenMail with SMTPS on 127.0.0.1:465, where the hosts file of the test JVM sends the code's
     * own SMTP host names; it knows the sender's account.
     */
    public static GreenMail startMailServer() {
        // Binds port 465, so only one server can run at a time. Each test that starts one must
        // stop it.
        GreenMail greenMail = new GreenMail(new ServerSetup(465, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS));
        // The login and the address are both SENDER, so the app signs in with the address as the
        // user name.
        greenMail.setUser(SENDER, SENDER, SENDER_PASSWORD);
        greenMail.start();
        return greenMail;
    }

    public static void storeMailAccount(Context context) {
        MySharedPreferences preferences = new MySharedPreferences(context);
        // Without these two values a due report is not sent, as ReportsTest shows.
        preferences.setDefaultUserEmail(SENDER);
        preferences.setDefaultEmailPassword(SENDER_PASSWORD);
    }

    /** The body text and the attachment of a message that Mail sent. */
    public static BodyPart[] parts(MimeMessage message) throws Exception {
        MimeMultipart multipart = (MimeMultipart) message.getContent();
        // Expects the body at 0 and the attachment at 1. A message with fewer parts makes this
        // throw.
        return new BodyPart[]{multipart.getBodyPart(0), multipart.getBodyPart(1)};
    }

    /** The body text with the line ends it had before SMTP. */
    public static String text(BodyPart body) throws Exception {
        // For example, "a\r\nb" comes back as "a\nb".
        return body.getContent().toString().replace("\r\n", "\n");
    }

    public static String pdfText(BodyPart attachment) throws Exception {
        return pdfText(new PdfReader(attachment.getInputStream()));
    }

    /** A stroke on a signature area: down, move, up. */
    public static void stroke(View area) {
        // Coordinates are relative to the view. The stroke goes from (10,10) to (60,40) over 20
        // ms.
        area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 40, 0));
    }

    public static String pdfText(File pdf) throws IOException {
        return pdfText(new PdfReader(pdf.getAbsolutePath()));
    }

    private static String pdfText(PdfReader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        // PdfReader numbers pages from 1. The newline after each page keeps the last line of one
        // page apart from the first line of the next.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        // Closed here, so the reader cannot be used after this returns.
        reader.close();
        return text.toString();
    }

    public static void idle() {
        // Runs only tasks already due on the main looper. It does not wait for other threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as background work posts back to it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before the deadline, so one that holds at the last poll still
        // passes.
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Gives background threads time to post before the looper runs again.
            Thread.sleep(20);
        }
    }
}
