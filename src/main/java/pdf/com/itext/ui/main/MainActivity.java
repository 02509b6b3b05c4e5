/*
 * Home screen that colors the action bar, shows a version label built from the build's version
 * code, and on each creation runs three startup steps in order: a one-time browser page, a single
 * read of the "app_versions" database node that may show an update dialog, and a
 * storage-permission request. Three click handlers open three other screens without a transition
 * animation, the options menu offers sign-out, and Back goes to the device home screen instead of
 * finishing this activity.
 */
package pdf.com.itext.ui.main;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;

import pdf.com.itext.BuildConfig;
import pdf.com.itext.R;
import pdf.com.itext.ui.auth.LoginActivity;
import pdf.com.itext.ui.fremdfirma.FremdfirmenActivity;
import pdf.com.itext.ui.mitarbeiter.MitarbeiterActivity;
import pdf.com.itext.ui.projektleiter.ProjektleiterActivity;
import pdf.com.itext.utils.AlertDialogs;
import pdf.com.itext.utils.MySharedPreferences;

public class MainActivity extends AppCompatActivity {
    private final String TAG = MainActivity.class.getSimpleName();
    MySharedPreferences mySharedPref;
    TextView tv_app_version;
    /**
     * Taken from BuildConfig at build time; it feeds both the version label and the comparison
     * with the database value.
     */
    int versionCode = BuildConfig.VERSION_CODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull makes a missing action bar fail here with a NullPointerException, which
        // is why the next line calls getSupportActionBar again without its own check.
        Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
        getSupportActionBar().setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
        // The layout must be set before findViewById below, or the version TextView could not be
        // found.
        setContentView(R.layout.activity_main);
        openLessSecuraAppAccess();
        mySharedPref = new MySharedPreferences(this);
        tv_app_version = findViewById(R.id.appVersionId);
        // With versionCode 35 this gives the app_version_1_1_2 string, a space, then "35.0".
        tv_app_version.setText(getString(R.string.app_version_1_1_2) + " " + versionCode + ".0");
        checkForUpdateApp();
        requestPermission();
    }

    // Opens the less-secure-apps page once; the preference flag remembers that it was shown.
    public void openLessSecuraAppAccess() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean alreadyShown = preferences.getBoolean(this.getResources().getString(R.string.sp_less_secure), false);
        if (!alreadyShown) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.less_secure_apps_url)));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(i);
                // The flag is written only after startActivity returns, so when no app can open
                // the link the exception skips the write and the page is tried again on the next
                // onCreate.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean((this.getResources().getString(R.string.sp_less_secure)), true);
                editor.apply();
            } catch (ActivityNotFoundException e) {
                return;
            }
        }
    }

    // Shows the update dialog when the version stored in the database differs from this build.
    public void checkForUpdateApp() {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("app_versions");
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    // Only the child keyed "ciric_gmbh_bautagebuch" is compared, as a string
                    // against versionCode; e.g. a stored "36" against 35 shows the dialog, and so
                    // does a stored "34". The "" + prefix turns the stored value, a string or a
                    // number, into text, so a stored 35 matches as "35" does.
                    if ((snapshot.getKey().equals("ciric_gmbh_bautagebuch") && !("" + snapshot.getValue()).equals(String.valueOf(versionCode)))) {
                        new AlertDialogs(MainActivity.this).displayUpdateAlert();
                    }
                }
                ref.removeEventListener(this);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    public void PDF1_Click(View v) {
        startActivity(new Intent(MainActivity.this, FremdfirmenActivity.class));
        // Calling overridePendingTransition(0, 0) right after startActivity turns off the opening
        // animation; the two handlers below do the same for their screens.
        overridePendingTransition(0, 0);
    }

    public void PDF2_Click(View v) {
        startActivity(new Intent(MainActivity.this, MitarbeiterActivity.class));
        overridePendingTransition(0, 0);
    }

    public void PDF3_Click(View v) {
        startActivity(new Intent(MainActivity.this, ProjektleiterActivity.class));
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Launching the home category with a new task puts the app in the background; this
        // activity is not finished and stays where it was.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sign_out, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.sign_out) {
            // Sign-out happens first, then the login screen is started on top; this activity is
            // not finished here.
            FirebaseAuth.getInstance().signOut();
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
        }
        // True is returned for every item, sign_out or not, so no selection is passed on to the
        // superclass.
        return true;
    }

    public void requestPermission() {
        // A request is made only when checkPermission reports that the permission is missing; the
        // request code is 1.
        if (checkPermission()) return;
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    boolean checkPermission() {
        boolean granted = true;
        // On Android 11 (API level 30) and later this returns true without checking, so
        // requestPermission never asks there; below that, the result is whether
        // WRITE_EXTERNAL_STORAGE is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            granted = false;
        }
        return granted;
    }
}
