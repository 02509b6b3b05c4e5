/*
 * Drives LoginActivity through its fields and its sign-in button. Each test starts signed out from
 * freshApp. The local signIn helper returns the message of the latest alert dialog, or null when
 * none showed. The tests then check the current Firebase user and whether the activity is
 * finishing.
 */
package pdf.com.itext.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import pdf.com.itext.R;
import pdf.com.itext.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills both fields, taps the button and runs the main looper so the completion listener has
     * run before the dialog is read.
     */
    private String signIn(String email, String password) {
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.sign_in).performClick();
        TestSupport.idle();
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void anEmptyFieldAsksForBoth() {
        // With an empty password, the check stops before Firebase is called, so nobody is signed
        // in.
        assertEquals(activity.getString(R.string.require_email_password), signIn(TestSupport.EMAIL, ""));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void aWrongPasswordShowsTheFailureAndSignsNobodyIn() {
        // The dialog shows the exception message from the failed sign-in task.
        assertEquals("E-Mail oder Passwort ist falsch.", signIn(TestSupport.EMAIL, "falsch"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // On failure the activity stays open, so the user can try again.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theRightPasswordSignsInAndGoesBack() {
        assertNull(signIn(TestSupport.EMAIL, TestSupport.PASSWORD));
        assertEquals(TestSupport.UID, FirebaseAuth.getInstance().getCurrentUser().getUid());
        // On success finish() is called, which returns to the screen that opened the login.
        assertTrue(activity.isFinishing());
    }
}
