/*
 * Robolectric tests of the start screen. Each test builds MainActivity through start(), then
 * checks one of four things: the version label and the buttons that open the three forms, the
 * update dialog driven by the version stored in the Firebase database, the one-time
 * less-secure-apps page, or sign-out. On a first start, the first activity started is the
 * less-secure-apps page, so tests that look at later intents discard it first.
 */
package pdf.com.itext.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import pdf.com.itext.R;
import pdf.com.itext.TestSupport;
import pdf.com.itext.ui.auth.LoginActivity;
import pdf.com.itext.ui.fremdfirma.FremdfirmenActivity;
import pdf.com.itext.ui.mitarbeiter.MitarbeiterActivity;
import pdf.com.itext.ui.projektleiter.ProjektleiterActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
    }

    private MainActivity start() {
        // setup() drives the activity to the resumed state, and the test then idles so work queued
        // during startup is done before any assertion.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        return activity;
    }

    @Test
    public void showsTheVersionAndEachButtonOpensItsForm() {
        MainActivity activity = start();
        // The label is the version string resource followed by " 35.0", so changing either one
        // breaks this check.
        assertEquals(activity.getString(R.string.app_version_1_1_2) + " 35.0",
                ((TextView) activity.findViewById(R.id.appVersionId)).getText().toString());

        ViewGroup screen = (ViewGroup) activity.findViewById(R.id.appVersionId).getParent();
        ShadowActivity shadow = shadowOf(activity);
        // Drops the less-secure-apps intent that a first start sends, so the next intent read
        // comes from a button.
        shadow.getNextStartedActivity(); // the less-secure-apps page
        Class<?>[] forms = {FremdfirmenActivity.class, MitarbeiterActivity.class, ProjektleiterActivity.class};
        for (int i = 0; i < forms.length; i++) {
            // Children 1 to 3 of the label's parent are the buttons, in the same order as forms;
            // child 0 is skipped.
            screen.getChildAt(i + 1).performClick();
            assertEquals(forms[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aDifferentStoredVersionShowsTheUpdateDialogAndTheSameShowsNone() {
        start();
        // With nothing stored under the version key, no update dialog appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // the same version stored as a number
        FirebaseDatabase.getInstance().getReference().child("app_versions/ciric_gmbh_bautagebuch").setValue(35);
        start();
        // A stored 35 counts as the running version, even though
        // DataSnapshot.getValue(String.class) throws for a number, so no dialog is expected.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // "36" as a string differs from the running version, so it must raise the update dialog
        // checked below.
        FirebaseDatabase.getInstance().getReference().child("app_versions/ciric_gmbh_bautagebuch").setValue("36");
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update Beispiel App?", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void theLessSecureAppsPageOpensOnlyOnce() {
        MainActivity first = start();
        // A first start sends one ACTION_VIEW intent to the less-secure-apps address and sets the
        // sp_less_secure flag to true.
        Intent page = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(first.getString(R.string.less_secure_apps_url), page.getDataString());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(first).getBoolean(first.getString(R.string.sp_less_secure), false));

        // The second start finds the flag saved by the first and starts nothing.
        MainActivity second = start();
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void signOutOpensTheLoginScreen() {
        TestSupport.signIn();
        MainActivity activity = start();
        // Discards the less-secure-apps intent, so the next intent read is the one from sign-out.
        shadowOf(activity).getNextStartedActivity();

        shadowOf(activity).clickMenuItem(R.id.sign_out);

        // Sign-out leaves no current user and starts the login screen while the main activity
        // stays open.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }
}
