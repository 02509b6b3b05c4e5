/*
 * Shows a form for a construction daily log about outside firms, builds a PDF from it and mails
 * that PDF. The form stays hidden until a live listener on the signed-in user's database record
 * delivers a user, and that listener is attached by the connectivity receiver whenever the device
 * is online. Tapping a picker field opens a dialog that fills the field, from a list fetched
 * through FirebaseUtil, a weather chooser, a Bauvorhaben multi-choice menu or a date picker.
 * Sending checks three fields in turn, then generates the PDF in the background and mails it, with
 * currentUser's name in both the file name and the greeting.
 */
package pdf.com.itext.ui.fremdfirma;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.itextpdf.text.DocumentException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import pdf.com.itext.R;
import pdf.com.itext.data.models.User;
import pdf.com.itext.ui.auth.LoginActivity;
import pdf.com.itext.utils.AlertDialogs;
import pdf.com.itext.utils.AsyncTasks;
import pdf.com.itext.utils.FirebaseUtil;
import pdf.com.itext.utils.InternetUtil;
import pdf.com.itext.utils.Mail;
import pdf.com.itext.utils.MySharedPreferences;
import pdf.com.itext.utils.PDF_TYPE;
import pdf.com.itext.utils.Witterung;

public class FremdfirmenActivity extends AppCompatActivity {

    /**
     * Created once in onCreate with this activity. The background task calls generatePDF, and
     * sendMail then attaches getFile, so mailing depends on a generation that did not fail.
     */
    public FremdfirmaPDF fremdfirmaPDF;
    AlertDialogs alert;
    /**
     * All of these are null until initViews binds them, so listeners and every click handler rely
     * on initViews having run first.
     */
    EditText et_fahrer, et_date_picked_from_user_manually, et_kennzeichen, et_beifahrer, et_ladezeit,
            et_baustelle, et_witterung, et_arbeitsstuden, et_wartezeit, et_etage, et_raum, et_bauteil,
            et_dimension_1, et_dimension_2, et_dimension_3, et_dimension_4, et_dimension_5, et_dimension_6, et_dimension_7,
            et_dimension_8, et_dimension_9, et_dimension_10, et_einheit_1, et_einheit_2, et_einheit_3,
            et_einheit_4, et_einheit_5, et_einheit_6, et_einheit_7, et_einheit_8, et_einheit_9, et_einheit_10,
            et_menge_1, et_menge_2, et_menge_3, et_menge_4, et_menge_5, et_menge_6, et_menge_7,
            et_menge_8, et_menge_9, et_menge_10, et_arbeit_1, et_arbeit_2, et_arbeit_3,
            et_arbeit_4, et_arbeit_5, et_arbeit_6, et_arbeit_7, et_arbeit_8, et_arbeit_9, et_arbeit_10,
            et_komentar, et_arbeitszeit_von_bis, et_pause_von_bis;
    MySharedPreferences mypref;
    User currentUser;
    DatabaseReference userRef;
    ValueEventListener userListener;
    /**
     * The same list instance is handed to the Bauvorhaben dialog on every click, and
     * buttonSendMail will not go on while it is empty.
     */
    List<String> baustelleList = new ArrayList<>();
    /**
     * Replaced as a whole by the array the weather dialog returns on OK, so this initial array
     * only stands until the first confirmation.
     */
    boolean[] weathers = new boolean[99999];
    /**
     * error and pdf_failed carry the outcome of doInBackground over to onPostExecute.
     */
    String error;
    boolean pdf_failed;
    /**
     * Shared by the date dialog and its listener, so the dialog starts on today and then reopens
     * on the last date chosen.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Calendar.MONTH is zero-based, as is the month the dialog reports, so it is stored unchanged.
     * The format pads day and month to two digits, giving text like dd/MM/yyyy that buttonSendMail
     * later turns into part of the file name.
     */
    DatePickerDialog.OnDateSetListener datePicker = (datePick, year, month, dayOfMonth) -> {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        String myFormat = "dd/MM/yyyy";
        // Locale.US keeps the formatted digits and separators the same on every device locale.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        et_date_picked_from_user_manually.setText(sdf.format(calendar.getTime()));
    };
    private final BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A new InternetUtil is made for each broadcast and checks connectivity at that
            // moment.
            InternetUtil util = new InternetUtil(context);
            if (util.connected()) {
                // Each callback while online runs parseUser again, and parseUser replaces the
                // listener on the database reference every time it runs.
                parseUser();
            } else {
                util.showOfflineAlert();
                ((TextView) findViewById(R.id.loading_status_id)).setText("Waiting for conncection");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
        getSupportActionBar().setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));

        setContentView(R.layout.activity_fremdfirma);
        getSupportActionBar().setSubtitle("Fremdfirmen");
        // Hidden until onDataChange receives a non-null user, which keeps the form out of reach
        // while currentUser is still unset.
        findViewById(R.id.scrollView).setVisibility(View.GONE);
        fremdfirmaPDF = new FremdfirmaPDF(this);
        alert = new AlertDialogs(FremdfirmenActivity.this);
        mypref = new MySharedPreferences(FremdfirmenActivity.this);
        // initViews must come before listeners, because listeners dereferences the bound fields.
        initViews();
        listeners();
    }

    /**
     * Each click builds a new FirebaseUtil and asks again for the list under key "arbeit", so
     * nothing is cached. When onResponse delivers the list, the single-choice menu is opened for
     * the clicked field.
     */
    public void et_arbeit_clicklistener(EditText et) {
        et.setOnClickListener(v -> new FirebaseUtil(FremdfirmenActivity.this) {
            @Override
            public void onResponse(List<String> response) {
                alert.openSingleChoiceMenu(response, et);
            }
        }.getListFromJSONKey("arbeit"));
    }

    /**
     * Same pattern as et_arbeit_clicklistener, but reads the list under key "einheit".
     */
    public void et_einheit_clicklistener(EditText et) {
        et.setOnClickListener(v -> new FirebaseUtil(FremdfirmenActivity.this) {
            @Override
            public void onResponse(List<String> response) {
                alert.openSingleChoiceMenu(response, et);
            }
        }.getListFromJSONKey("einheit"));
    }

    /**
     * Reveals the second block of rows; the layout calls it as the button's onClick handler.
     */
    public void showLastFiveLeistungs(View V) {
        findViewById(R.id.leistung56789).setVisibility(View.VISIBLE);
    }

    public void initViews() {
        et_kennzeichen = findViewById(R.id.Kennzeichen);
        et_date_picked_from_user_manually = findViewById(R.id.DatumId);
        et_baustelle = findViewById(R.id.BauvorhabenId);
        et_witterung = findViewById(R.id.witterung);
        et_arbeitsstuden = findViewById(R.id.Arbeitsstunden);
        et_fahrer = findViewById(R.id.Fahrer);
        et_beifahrer = findViewById(R.id.Beifahrer);
        et_ladezeit = findViewById(R.id.Ladezeit);
        et_wartezeit = findViewById(R.id.Wartezeit);
        et_arbeitszeit_von_bis = findViewById(R.id.arbeitszeit_von_bis_id);
        et_pause_von_bis = findViewById(R.id.pause_von_bis_id);
        et_arbeit_1 = findViewById(R.id.Arbeit1);
        et_arbeit_2 = findViewById(R.id.Arbeit2);
        et_arbeit_3 = findViewById(R.id.Arbeit3);
        et_arbeit_4 = findViewById(R.id.Arbeit4);
        et_arbeit_5 = findViewById(R.id.Arbeit5);
        et_arbeit_6 = findViewById(R.id.Arbeit6);
        et_arbeit_7 = findViewById(R.id.Arbeit7);
        et_arbeit_8 = findViewById(R.id.Arbeit8);
        et_arbeit_9 = findViewById(R.id.Arbeit9);
        et_arbeit_10 = findViewById(R.id.Arbeit10);
        et_dimension_1 = findViewById(R.id.Dimension1);
        et_dimension_2 = findViewById(R.id.Dimension2);
        et_dimension_3 = findViewById(R.id.Dimension3);
        et_dimension_4 = findViewById(R.id.Dimension4);
        et_dimension_5 = findViewById(R.id.Dimension5);
        et_dimension_6 = findViewById(R.id.Dimension6);
        et_dimension_7 = findViewById(R.id.Dimension7);
        et_dimension_8 = findViewById(R.id.Dimension8);
        et_dimension_9 = findViewById(R.id.Dimension9);
        et_dimension_10 = findViewById(R.id.Dimension10);
        et_menge_1 = findViewById(R.id.Menge1);
        et_menge_2 = findViewById(R.id.Menge2);
        et_menge_3 = findViewById(R.id.Menge3);
        et_menge_4 = findViewById(R.id.Menge4);
        et_menge_5 = findViewById(R.id.Menge5);
        et_menge_6 = findViewById(R.id.Menge6);
        et_menge_7 = findViewById(R.id.Menge7);
        et_menge_8 = findViewById(R.id.Menge8);
        et_menge_9 = findViewById(R.id.Menge9);
        et_menge_10 = findViewById(R.id.Menge10);
        et_einheit_1 = findViewById(R.id.Einheit1);
        et_einheit_2 = findViewById(R.id.Einheit2);
        et_einheit_3 = findViewById(R.id.Einheit3);
        et_einheit_4 = findViewById(R.id.Einheit4);
        et_einheit_5 = findViewById(R.id.Einheit5);
        et_einheit_6 = findViewById(R.id.Einheit6);
        et_einheit_7 = findViewById(R.id.Einheit7);
        et_einheit_8 = findViewById(R.id.Einheit8);
        et_einheit_9 = findViewById(R.id.Einheit9);
        et_einheit_10 = findViewById(R.id.Einheit10);
        et_bauteil = findViewById(R.id.Bauteil);
        et_etage = findViewById(R.id.Etage);
        et_raum = findViewById(R.id.Raum);
        et_komentar = findViewById(R.id.KomentarId);

    }

    public void listeners() {
        // Same fetch-then-choose pattern, using key "kennzeichen" and writing into the plate
        // field.
        et_kennzeichen.setOnClickListener(v -> new FirebaseUtil(FremdfirmenActivity.this) {
            @Override
            public void onResponse(List<String> response) {
                alert.openSingleChoiceMenu(response, et_kennzeichen);
            }
        }.getListFromJSONKey("kennzeichen"));

        // The weather dialog is shown against et_witterung, and only its OK callback changes
        // weathers.
        et_witterung.setOnClickListener(v -> new Witterung(FremdfirmenActivity.this) {
            @Override
            public void onClickOk(boolean[] selectedItems) {
                weathers = selectedItems;
            }
        }.showMenu(et_witterung));

        // currentUser is passed as it stands when clicked. It can only be non-null once the form
        // is visible, since the form is shown only after a user has loaded.
        et_baustelle.setOnClickListener(v -> alert.openBaustelleMultiChoiceMenu(currentUser, baustelleList, et_baustelle, 4));

        et_date_picked_from_user_manually.setOnClickListener(v -> {
            // The dialog opens on the date currently held in calendar, and datePicker writes the
            // choice back into the field.
            new DatePickerDialog(FremdfirmenActivity.this, datePicker,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                    .show();
        });

        et_arbeit_clicklistener(et_arbeit_1);
        et_arbeit_clicklistener(et_arbeit_2);
        et_arbeit_clicklistener(et_arbeit_3);
        et_arbeit_clicklistener(et_arbeit_4);
        et_arbeit_clicklistener(et_arbeit_5);
        et_arbeit_clicklistener(et_arbeit_6);
        et_arbeit_clicklistener(et_arbeit_7);
        et_arbeit_clicklistener(et_arbeit_8);
        et_arbeit_clicklistener(et_arbeit_9);
        et_arbeit_clicklistener(et_arbeit_10);

        et_einheit_clicklistener(et_einheit_1);
        et_einheit_clicklistener(et_einheit_2);
        et_einheit_clicklistener(et_einheit_3);
        et_einheit_clicklistener(et_einheit_4);
        et_einheit_clicklistener(et_einheit_5);
        et_einheit_clicklistener(et_einheit_6);
        et_einheit_clicklistener(et_einheit_7);
        et_einheit_clicklistener(et_einheit_8);
        et_einheit_clicklistener(et_einheit_9);
        et_einheit_clicklistener(et_einheit_10);
    }

    /**
     * Needs a loaded currentUser for the signature, and uses the file from the most recent
     * generatePDF as the attachment.
     */
    public void sendMail(String email_to) {
        Mail mail = new Mail(this);
        String message =
                "Mit freundlichen Gr\u00fcssen" + "\n" +
                        currentUser.getFullName();

        mail.send(message, fremdfirmaPDF.getFile(), email_to, true, PDF_TYPE.BAUTAGEBUCH_FREMDFIRMEN);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fremdfirma, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only generateSend starts the send. Every item, recognised or not, is reported as
        // handled.
        if (item.getItemId() == R.id.generateSend)
            buttonSendMail(null);
        return true;
    }


    /**
     * Only an exact empty string counts, so a field holding just spaces passes as filled.
     */
    public boolean isEmpty(EditText editText) {
        return editText.getText().toString().equals("");
    }

    /**
     * Returns the raw text, with no trimming.
     */
    public String string(EditText editText) {
        return editText.getText().toString();
    }

    /**
     * The checks run in a fixed order: date, then Bauvorhaben, then plate. Only the first failure
     * is shown, and that field's hint turns blue; the hint shows because the field is empty. Only
     * when all three pass is the PDF task started.
     */
    public void buttonSendMail(View view) {

        if (isEmpty(et_date_picked_from_user_manually)) {
            new AlertDialogs(FremdfirmenActivity.this).showMessage(
                    getString(R.string.require_datum)
            );
            et_date_picked_from_user_manually.setHintTextColor(Color.BLUE);
        } else if (baustelleList.isEmpty()) {
            new AlertDialogs(FremdfirmenActivity.this).showMessage(
                    getString(R.string.require_bauvorhaben)
            );
            et_baustelle.setHintTextColor(Color.BLUE);
        } else if (isEmpty(et_kennzeichen)) {
            new AlertDialogs(FremdfirmenActivity.this).showMessage(
                    getString(R.string.require_kennzeichen)
            );
            et_kennzeichen.setHintTextColor(Color.BLUE);
        } else

            new AsyncTasks() {
                @Override
                public void onPreExecute() {
                    // Reset on each run, so a failure from an earlier attempt does not block
                    // mailing this time.
                    pdf_failed = false;
                    alert.showMakingPDFAlert();
                }

                @Override
                public void doInBackground() {
                    try {
                        // Slashes are not valid in a file name, so the date text dd/MM/yyyy
                        // becomes dd-MM-yyyy, giving "<full name> dd-MM-yyyy.pdf".
                        fremdfirmaPDF.generatePDF(currentUser.getFullName() + " " + et_date_picked_from_user_manually.getText().toString().replace("/", "-") + ".pdf");
                    } catch (DocumentException | IOException | NullPointerException e) {
                        alert.closeMakingPDFAlert();
                        error = e.getMessage();
                        pdf_failed = true;
                    }
                }

                @Override
                public void onPostExecute() {
                    // The progress alert is closed on both outcomes. A failure shows the stored
                    // message and skips mailing; success goes straight on to sendMail.
                    alert.closeMakingPDFAlert();
                    if (pdf_failed)
                        alert.showErrorMessage(error);
                    else
                        sendMail("bautagebuch.fremdfirma@company.example");
                }
            }.execute();


    }

    public void parseUser() {
        // With no signed-in user, login is started and no listener is attached. This activity is
        // not finished, so it is still there on return.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }

        ((TextView) findViewById(R.id.loading_status_id)).setText("Loading user data");

        // The listener added here is a persistent value listener, so every later change to this
        // user's record runs onDataChange again. The one of an earlier run is removed first.
        if (userListener != null) userRef.removeEventListener(userListener);
        // The record lives at users/<uid> under the database root, for the current user's uid.
        userRef = FirebaseDatabase.getInstance().getReference().child("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
        userListener = userRef.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // getValue yields null when the record has no data, and that is handled
                        // like a failed load.
                        currentUser = dataSnapshot.getValue(User.class);
                        if (currentUser == null) {
                            alert.showMessage("Can't load user data from server, try to reconnect your network");
                            return;
                        } else {
                            // The full name is saved to preferences before the form is revealed.
                            mypref.setAppUserFullName(currentUser.getFullName());
                            findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // A cancelled listener reports the same message as a missing record.
                        // Nothing is retried here; a later connectivity broadcast runs parseUser
                        // again.
                        alert.showMessage("Can't load user data from server, try to reconnect your network");
                    }
                });


    }

    @Override
    protected void onResume() {
        super.onResume();


        // CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current network
        // state at once. That first delivery is what triggers parseUser after onCreate; nothing
        // else in this class calls it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeReceiver, intentFilter);

        // The weekly and monthly reports are checked on every resume; each decides for itself
        // whether anything is due.
        new FremdfirmaWeeklyReportPDF(this).sendReportIfNecessary();
        new FremdfirmaMonthlyReportPDF(this).sendReportIfNecessary();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the receiver is only active while the
        // activity is in the foreground.
        unregisterReceiver(networkChangeReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lasting user listener would otherwise keep this activity after it is gone.
        if (userListener != null) userRef.removeEventListener(userListener);
    }

}
