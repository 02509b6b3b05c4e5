/*
 * Covers how a form loads the signed-in user's record from the Realtime Database and how its pick
 * lists fill the fields. Each test starts from freshApp. startForm creates the form and sends the
 * connectivity broadcast that starts the loading. The assertions read the loading status text, the
 * scroll view's visibility, the full name stored in MySharedPreferences, and the dialogs shown.
 * Tests also cover being signed out, which opens LoginActivity, and being offline, which shows an
 * alert and keeps the form hidden. The last test picks from the Kennzeichen and Bauvorhaben lists
 * and checks what lands in the fields.
 */
package pdf.com.itext.ui.fremdfirma;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import pdf.com.itext.R;
import pdf.com.itext.TestSupport;
import pdf.com.itext.data.models.User;
import pdf.com.itext.ui.auth.LoginActivity;
import pdf.com.itext.ui.mitarbeiter.MitarbeiterActivity;
import pdf.com.itext.ui.projektleiter.ProjektleiterActivity;
import pdf.com.itext.utils.MySharedPreferences;

/** Loading the signed-in user into a form, and the form's pick lists. */
@RunWith(RobolectricTestRunner.class)
public class FremdfirmenUserTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
    }

    /**
     * The status line above the form, which tells whether the form is loading or waiting.
     */
    private static String status(FremdfirmenActivity activity) {
        return ((TextView) activity.findViewById(R.id.loading_status_id)).getText().toString();
    }

    /**
     * Message of the most recent alert dialog; the tests call it only after a dialog is expected.
     */
    private static String lastMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void theUserRecordShowsTheFormAndStoresTheFullName() {
        TestSupport.signIn();
        FremdfirmenActivity activity = TestSupport.startForm(FremdfirmenActivity.class);
        // The status text stays at its loading wording even after the record has arrived and the
        // form is shown.
        assertEquals("Loading user data", status(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollView).getVisibility());
        // The full name comes from the user record and is written to preferences.
        assertEquals("Max Muster", new MySharedPreferences(activity).getAppUserFullName());
    }

    @Test
    public void aMissingRecordKeepsTheFormHidden() {
        TestSupport.signIn();
        // Setting null deletes the user's record before the form starts listening.
        FirebaseDatabase.getInstance().getReference().child("users").child(TestSupport.UID).setValue(null);
        FremdfirmenActivity activity = TestSupport.startForm(FremdfirmenActivity.class);
        // A missing record shows this alert and keeps the scroll view GONE.
        assertEquals("Can't load user data from server, try to reconnect your network", lastMessage());
        assertEquals(View.GONE, activity.findViewById(R.id.scrollView).getVisibility());

        // the record arriving later shows the form through the same listener
        FirebaseDatabase.getInstance().getReference().child("users").child(TestSupport.UID)
                .setValue(new User("Erika Muster", "Polier", new ArrayList<>(List.of("Halle West")), TestSupport.EMAIL));
        // Idling delivers the later change to the listener that is still registered, which then
        // shows the form and stores the new name.
        TestSupport.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollView).getVisibility());
        assertEquals("Erika Muster", new MySharedPreferences(activity).getAppUserFullName());
    }

    @Test
    public void eachFormKeepsOneUserListenerAndDropsItWhenDestroyed() {
        TestSupport.signIn();
        DatabaseReference record = FirebaseDatabase.getInstance().getReference().child("users").child(TestSupport.UID);
        MySharedPreferences preferences = new MySharedPreferences(RuntimeEnvironment.getApplication());
        // Each pass first restores the record, because the end of the previous pass replaced it
        // with a different name.
        for (Class<? extends Activity> form : List.of(FremdfirmenActivity.class, MitarbeiterActivity.class, ProjektleiterActivity.class)) {
            record.setValue(new User("Max Muster", "Bauleiter", new ArrayList<>(List.of("Schule Ost")), TestSupport.EMAIL));
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(form).setup();
            // Two broadcasts: if each one registered its own listener, the removal below would
            // show two dialogs instead of one.
            controller.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            controller.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            TestSupport.idle();

            // Clears earlier dialogs, so the count covers only what the removal causes.
            ShadowDialog.reset();
            record.setValue(null);
            TestSupport.idle();
            assertEquals(form.getSimpleName(), 1, ShadowDialog.getShownDialogs().size());

            // After destroy, the record changes once more. The stored name must keep the value
            // from before, which shows the listener was removed.
            controller.pause().stop().destroy();
            record.setValue(new User("Erika Muster", "Polier", new ArrayList<>(List.of("Halle West")), TestSupport.EMAIL));
            TestSupport.idle();
            assertEquals(form.getSimpleName(), "Max Muster", preferences.getAppUserFullName());
        }
    }

    @Test
    public void signedOutOpensTheLoginScreen() {
        // Without signing in, the form starts LoginActivity and stays hidden.
        FremdfirmenActivity activity = TestSupport.startForm(FremdfirmenActivity.class);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, activity.findViewById(R.id.scrollView).getVisibility());
    }

    @Test
    public void offlineShowsTheOfflineAlertAndWaits() {
        TestSupport.signIn();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and Wi-Fi report as disconnected, so the connectivity check finds no
        // network.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        FremdfirmenActivity activity = TestSupport.startForm(FremdfirmenActivity.class);
        assertEquals("Sie haben keine Internetverbindung.", lastMessage());
        // The status shows the waiting text while there is no connection.
        assertEquals("Waiting for conncection", status(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.scrollView).getVisibility());
    }

    @Test
    public void kennzeichenAndBauvorhabenArePickedFromTheirLists() {
        TestSupport.signIn();
        FremdfirmenActivity activity = TestSupport.startForm(FremdfirmenActivity.class);

        EditText kennzeichen = activity.findViewById(R.id.Kennzeichen);
        kennzeichen.performClick();
        TestSupport.idle();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // The Kennzeichen dialog lists the plates in this order. Tapping an item fills the field
        // at once, with no confirm button.
        assertArrayEquals(new CharSequence[]{"B-XY 789", "M-AB 123", "M-CD 456"}, shadowOf(list).getItems());
        shadowOf(list).clickOnItem(1);
        assertEquals("M-AB 123", kennzeichen.getText().toString());

        EditText bauvorhaben = activity.findViewById(R.id.BauvorhabenId);
        bauvorhaben.performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Bauvorhaben is a multi-choice list.
        assertArrayEquals(new CharSequence[]{"Halle West", "Neubau Nord", "Schule Ost"}, shadowOf(choice).getItems());
        shadowOf(choice).clickOnItem(0);
        shadowOf(choice).clickOnItem(2);
        choice.dismiss();
        TestSupport.idle();
        // The checked items are joined with line breaks, in list order, once the dialog is
        // dismissed and the looper has run.
        assertEquals("Halle West\nSchule Ost", bauvorhaben.getText().toString());
    }
}
