/*
 * Screen where a project lead fills in a site diary form, signs it with a finger and mails it as a
 * PDF. The form stays hidden until the signed-in user's record loads from the Firebase Realtime
 * Database. A connectivity receiver registered in onResume starts that load and replaces the user
 * listener each time the network comes back. Moves inside the signature box draw line segments
 * onto a bitmap shown in an ImageView and set the flag that allows sending. Sending runs
 * ProjektleiterPDF.generatePDF in the doInBackground step of AsyncTasks, then mails its file. Each
 * resume also has the weekly and monthly summary reports check whether they are due.
 */
package pdf.com.itext.ui.projektleiter;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import java.util.Objects;

import pdf.com.itext.R;
import pdf.com.itext.data.models.User;
import pdf.com.itext.ui.auth.LoginActivity;
import pdf.com.itext.utils.AlertDialogs;
import pdf.com.itext.utils.AsyncTasks;
import pdf.com.itext.utils.Dimensions;
import pdf.com.itext.utils.InternetUtil;
import pdf.com.itext.utils.Mail;
import pdf.com.itext.utils.MyScrollView;
import pdf.com.itext.utils.MySharedPreferences;
import pdf.com.itext.utils.PDF_TYPE;
import pdf.com.itext.utils.PdfUtils;
import pdf.com.itext.utils.Witterung;

public class ProjektleiterActivity extends AppCompatActivity implements View.OnTouchListener {

    /**
     * The signature canvas draws into this bitmap; erasing replaces it with a new blank bitmap of
     * the same size.
     */
    public Bitmap bitmap;
    /**
     * dx/dy hold the touch-down point, nx/ny the current move point, and oldX/oldY the end of the
     * last segment drawn.
     */
    public float dx, dy;
    public float nx, ny;
    public float oldX, oldY;
    public ProjektleiterPDF projektleiterPDF;
    MySharedPreferences mypref;
    ImageView imageView;
    Paint paint;
    Canvas canvas;
    Button kvadrat;
    User currentUser;
    DatabaseReference userRef;
    ValueEventListener userListener;
    EditText et_date_picked_from_user_manually, et_baustelle, et_witterung;
    EditText Temp, Anzahl_der_beschäftigten_Arbeiter, Arbeitszeit_von_bis, et_pause;
    EditText Projektleiter_Std_1, Bauleiter_Std_1, Monteur_Std_1;
    EditText Projektleiter_Std_2, Bauleiter_Std_2, Monteur_Std_2;
    EditText Leistungsänderungen, BehinderungenErschwernisse;
    EditText et_beschreibung, et_besondereVorkommnisse;
    EditText et_comment;
    /**
     * Set on the first move inside the signature box and cleared by erase; buttonSendMail refuses
     * to send while it is false.
     */
    boolean isUserSignatured;
    List<String> baustelleList = new ArrayList<>();
    PdfUtils pdf_utils;
    AlertDialogs alert;
    MyScrollView scrollView;
    /**
     * Both are written in doInBackground and read in onPostExecute to choose between showing an
     * error and sending the mail.
     */
    String error;
    boolean pdf_failed;
    /**
     * Replaced by the array that the Witterung menu passes to onClickOk.
     */
    boolean[] weathers = new boolean[99999];
    /**
     * Keeps the last picked date, so the picker reopens on it.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Formats the picked date as dd/MM/yyyy with Locale.US, so digits and separators do not depend
     * on the device locale.
     */
    DatePickerDialog.OnDateSetListener date = (view, year, month, dayOfMonth) -> {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        et_date_picked_from_user_manually.setText(dateFormatter.format(calendar.getTime()));
    };
    /**
     * Set in initSignature and reused by erase, so the blank bitmap keeps the original size.
     */
    float dw = 0, dh = 0;
    /**
     * On every connectivity change: when connected, it reloads the user; otherwise it shows the
     * offline alert and a waiting status.
     */
    private final BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            InternetUtil internetUtil = new InternetUtil(context);
            if (internetUtil.connected()) {
                parseUser();
            } else {
                internetUtil.showOfflineAlert();
                ((TextView) findViewById(R.id.loading_status_id)).setText("Waiting for conncection");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull throws at once if the theme provides no action bar.
        Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
        getSupportActionBar().setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
        setContentView(R.layout.activity_projektleiter_bauleiter);
        scrollView = findViewById(R.id.scrollView);
        // Stays hidden until onDataChange receives a non-null user.
        scrollView.setVisibility(View.GONE);

        projektleiterPDF = new ProjektleiterPDF(this);
        pdf_utils = new PdfUtils();
        mypref = new MySharedPreferences(this);
        alert = new AlertDialogs(this);
        getSupportActionBar().setSubtitle(getString(R.string.projektleiter_bauleiter));
        initViews();
        listeners();
        // Must run after initViews, because it uses imageView and kvadrat.
        initSignature();
    }

    public void initSignature() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        dw = displayMetrics.widthPixels;
        // The bitmap spans the full screen width and is 150 sp tall, converted to pixels.
        dh = Dimensions.spToPx(this, 150);
        bitmap = Bitmap.createBitmap((int) dw, (int) dh, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(4);
        imageView.setImageBitmap(bitmap);
        kvadrat.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Scrolling is turned off while drawing so the ScrollView does not take over the
                // gesture; ACTION_UP turns it back on.
                scrollView.setScrolling(false);
                dx = event.getX();
                dy = event.getY();
                oldX = dx;
                oldY = dy;
                break;
            case MotionEvent.ACTION_MOVE:
                scrollView.setScrolling(false);
                nx = event.getX();
                ny = event.getY();
                // Draws from the previous point to the current one, then invalidates the ImageView
                // so the new stroke appears.
                canvas.drawLine(oldX, oldY, nx, ny, paint);
                imageView.invalidate();
                // Clears the placeholder text that covers the box once drawing starts.
                kvadrat.setText("");
                oldX = nx;
                oldY = ny;
                isUserSignatured = true;
                break;
            case MotionEvent.ACTION_UP:
                scrollView.setScrolling(true);
                break;
        }
        return false;
    }

    public void listeners() {
        et_witterung.setOnClickListener(view -> {
            new Witterung(ProjektleiterActivity.this) {
                @Override
                public void onClickOk(boolean[] weather) {
                    weathers = weather;
                }
            }.showMenu(et_witterung);
        });

        // The chosen sites are written into et_baustelle, with currentUser and baustelleList
        // passed to the dialog.
        et_baustelle.setOnClickListener(view -> alert.openBaustelleMultiChoiceMenu(currentUser, baustelleList, et_baustelle, 4));


        // The picker opens on the values currently held in calendar.
        et_date_picked_from_user_manually.setOnClickListener(view -> new DatePickerDialog(ProjektleiterActivity.this, date, calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show());

        kvadrat.setOnTouchListener(this);

    }

    public void initViews() {

        et_date_picked_from_user_manually = findViewById(R.id.DatumId);
        et_baustelle = findViewById(R.id.BauvorhabenId);
        et_witterung = findViewById(R.id.witterung);
        Temp = findViewById(R.id.Temp);
        Anzahl_der_beschäftigten_Arbeiter = findViewById(R.id.Anzahl_der_beschäftigten_Arbeiter);
        Arbeitszeit_von_bis = findViewById(R.id.arbeitszeit_von_bis_id);
        et_pause = findViewById(R.id.pause_von_bis_id);
        Projektleiter_Std_1 = findViewById(R.id.Projektleiter_Std_1);
        Bauleiter_Std_1 = findViewById(R.id.Bauleiter_Std_1);
        Monteur_Std_1 = findViewById(R.id.Monteur_Std_1);
        Projektleiter_Std_2 = findViewById(R.id.Projektleiter_Std_2);
        Bauleiter_Std_2 = findViewById(R.id.Bauleiter_Std_2);
        Monteur_Std_2 = findViewById(R.id.Monteur_Std_2);
        Leistungsänderungen = findViewById(R.id.Leistungsänderungen);
        BehinderungenErschwernisse = findViewById(R.id.BehinderungenErschwernisse);
        et_beschreibung = findViewById(R.id.Beschreibung);
        et_besondereVorkommnisse = findViewById(R.id.BesondereVorkommnisse);
        et_comment = findViewById(R.id.KomentarId);
        imageView = findViewById(R.id.imageView);
        kvadrat = findViewById(R.id.kvadrat);
    }

    public void sendMail(String email_to) {
        // The mail body is the user's comment, a closing line and the user's full name.
        String header = et_comment.getText().toString() + "\n" + "Mit freundlichen Grüssen \n" + currentUser.getFullName() + ".";
        new Mail(ProjektleiterActivity.this).send(header, projektleiterPDF.getFile(), email_to, true, PDF_TYPE.BAUTAGEBUCH_PROJEKTLEITER);
    }


    public boolean isEmpty(EditText et) {
        // Only an empty string counts as empty; a field holding spaces counts as filled.
        return et.getText().toString().equals("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.projektleiter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.generateSend) {
            // The menu item takes the same path as the send button, with a null view.
            buttonSendMail(null);
        } else if (item.getItemId() == R.id.erase_signature) {
            kvadrat.setText(getString(R.string.unterschrift));
            // The canvas and paint are rebuilt because the old canvas still draws into the
            // replaced bitmap. The view then scrolls down to the signature box.
            bitmap = Bitmap.createBitmap((int) dw, (int) dh, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            paint = new Paint();
            paint.setColor(Color.BLUE);
            paint.setStrokeWidth(4);
            imageView.setImageBitmap(bitmap);
            isUserSignatured = false;
            scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
        }
        return true;
    }

    public void buttonSendMail(View view) {
        if (!isUserSignatured) {
            alert.showMessage(getString(R.string.bitte_unterschreiben));
        } else {
            new AsyncTasks() {
                @Override
                public void onPreExecute() {
                    pdf_failed = false;
                    alert.showMakingPDFAlert();
                }

                @Override
                public void doInBackground() {
                    try {
                        // The file name is the full name plus the picked date with '/' turned into
                        // '-', so a dd/MM/yyyy entry becomes dd-MM-yyyy.pdf.
                        projektleiterPDF.generatePDF(currentUser.getFullName() + " " + et_date_picked_from_user_manually.getText().toString().replace("/", "-") + ".pdf");
                    } catch (DocumentException | IOException | NullPointerException e) {
                        alert.closeMakingPDFAlert();
                        error = e.getMessage();
                        pdf_failed = true;
                    }
                }

                @Override
                public void onPostExecute() {
                    alert.closeMakingPDFAlert();
                    if (pdf_failed) {
                        alert.showErrorMessage(error);
                    } else {
                        sendMail("bautagebuch.projektleiter@musterfirma.example");
                    }
                }
            }.execute();
        }
    }

    public void parseUser() {
        // With no signed-in user, the login screen opens and no listener is attached.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        TextView textView = findViewById(R.id.loading_status_id);
        textView.setText("Loading user data");
        // addValueEventListener keeps firing on every change, and each reconnect broadcast
        // replaces the listener of the one before.
        if (userListener != null) userRef.removeEventListener(userListener);
        // Listens on the users node under the signed-in user's uid.
        userRef = FirebaseDatabase.getInstance().getReference().child("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
        userListener = userRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The snapshot is mapped to User; a missing node gives null.
                currentUser = snapshot.getValue(User.class);
                if (currentUser == null) {
                    alert.showMessage("Can't load user data from server, try to reconnect your network");
                    return;
                }
                // The report PDFs read this stored name through getAppUserFullName for their
                // second header line.
                mypref.setAppUserFullName(currentUser.getFullName());
                scrollView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                alert.showMessage("Can't load user data from server, try to reconnect your network");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered on resume and unregistered in onPause. CONNECTIVITY_ACTION is
        // sticky, so the current state is usually delivered right away and starts parseUser.
        registerReceiver(networkChangeReceiver, intentFilter);

        // On every resume, the weekly report check runs first and the monthly check second.
        ProjektleiterWeeklyReportPDF weeklyReport = new ProjektleiterWeeklyReportPDF(this);
        weeklyReport.sendReportIfNecessary();

        ProjektleiterMonthlyReportPDF monthlyReport = new ProjektleiterMonthlyReportPDF(this);
        monthlyReport.sendReportIfNecessary();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkChangeReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lasting user listener would otherwise keep this activity after it is gone.
        if (userListener != null) userRef.removeEventListener(userListener);
    }
}
