/*
 * Runs a worker's daily site-report form: it gathers typed and menu-picked entries, captures a
 * finger-drawn signature on a bitmap, builds a PDF in the background and mails it. The form stays
 * hidden until parseUser loads the signed-in user's record from the Firebase Realtime Database.
 * That load is started by a connectivity receiver registered in onResume, and the loaded
 * currentUser supplies the name for the PDF file and the mail body. onCreate must run initViews
 * before listeners and initSignature, because both use the view fields. One Calendar is shared by
 * all three date pickers, and isUserSignatured, baustelleList and currentUser gate the submit.
 */
package pdf.com.itext.ui.mitarbeiter;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import pdf.com.itext.utils.Dimensions;
import pdf.com.itext.utils.FirebaseUtil;
import pdf.com.itext.utils.InternetUtil;
import pdf.com.itext.utils.Mail;
import pdf.com.itext.utils.MyScrollView;
import pdf.com.itext.utils.MySharedPreferences;
import pdf.com.itext.utils.PDF_TYPE;
import pdf.com.itext.utils.Witterung;

/**
 * Acts as the touch listener for the signature button, so onTouch receives every touch made on
 * that button.
 */
public class MitarbeiterActivity extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Built with this activity in onCreate; sendMail attaches the file it reports after
     * generatePDF has run.
     */
    public MitarbeiterPDF mitarbeiterPDF;
    public EditText et_arbeitsstuden,et_fahrer, et_beifahrer , et_ladezeit, et_wartezeit,et_date_picked_from_user_manually;
    public EditText et_einheit_1, et_einheit_2, et_einheit_3, et_einheit_4, et_einheit_5,et_einheit_6,et_einheit_7,et_einheit_8,et_einheit_9,et_einheit_10;
    public EditText et_arbeit_1, et_arbeit_2, et_arbeit_3, et_arbeit_4, et_arbeit_5,et_arbeit_6,et_arbeit_7,et_arbeit_8,et_arbeit_9,et_arbeit_10;
    public EditText et_menge_1, et_menge_2, et_menge_3, et_menge_4, et_menge_5,et_menge_6,et_menge_7,et_menge_8,et_menge_9,et_menge_10;
    public EditText et_dimension_1, et_dimension_2, et_dimension_3, et_dimension_4, et_dimension_5,et_dimension_6,et_dimension_7,et_dimension_8,et_dimension_9,et_dimension_10;
    public EditText et_witterung,et_komentar, et_kennzeichen, et_bauteil, et_raum,et_etage,et_arbeitszeit_von_bis,et_pause_von_bis,et_baustelle;
    ImageView imageView;
    public Bitmap bitmap;
    Canvas canvas;
    Paint paint;
    /**
     * The constructor fills this with a large all-false array, and the Witterung dialog replaces
     * it with its own checked-items array whenever OK is pressed.
     */
    boolean[] weathers;
    public float dx;
    public float dy;
    /**
     * Width and height of the signature bitmap; set once in initSignature and reused when the
     * signature is erased so the new bitmap has the same size.
     */
    float dw = 0 ;
    float dh = 0 ;
    CheckBox cb_übernachtung;
    MySharedPreferences mypref;
    Button kvadrat;
    MyScrollView scrollView;
    EditText et_urlaub_start, et_urlaub_end;
    AlertDialogs alert;
    /**
     * Set only by an ACTION_MOVE, so a tap without dragging does not count as a signature; cleared
     * by the erase menu item.
     */
    boolean isUserSignatured;
    User currentUser;
    DatabaseReference userRef;
    ValueEventListener userListener;
    /**
     * error and pdf_failed carry the outcome of doInBackground over to onPostExecute.
     */
    String error;
    boolean pdf_failed;
    /**
     * Filled by the multi-choice site dialog; submitting is refused while it is empty.
     */
    List<String> baustelleList = new ArrayList<>();
    /**
     * Shared by all three date pickers, so each pick moves it and the next picker opens on the
     * last chosen date.
     */
    Calendar calendar = Calendar.getInstance();

    public MitarbeiterActivity(){
        weathers = new boolean[99999];
    }

    /**
     * The picker's zero-based month goes straight into Calendar.MONTH, which is also zero-based.
     * The dd/MM/yyyy text becomes part of the PDF file name, with its slashes turned into dashes.
     */
    DatePickerDialog.OnDateSetListener datumPickerListener =  (view, year, monthOfYear, dayOfMonth) -> {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        et_date_picked_from_user_manually.setText(sdf.format(calendar.getTime()));
    };
    /**
     * The vacation dates use dots as separators, unlike the main date field.
     */
    DatePickerDialog.OnDateSetListener urlaubVonDatePickerListener = (view, year, monthOfYear, dayOfMonth) -> {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
        et_urlaub_start.setText(sdf.format(calendar.getTime()));
    };
    DatePickerDialog.OnDateSetListener urlaubBisDatePickerListener = (view, year, monthOfYear, dayOfMonth) -> {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
        et_urlaub_end.setText(sdf.format(calendar.getTime()));
    };

    /**
     * The scroll view is hidden here and shown only once parseUser has loaded a non-null user, so
     * the form cannot be submitted before currentUser exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
        getSupportActionBar().setStackedBackgroundDrawable(
                new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
        setContentView(R.layout.activity_mitarbeiter_formular);
        scrollView = findViewById(R.id.scrollView);
        scrollView.setVisibility(View.GONE);
        mypref = new MySharedPreferences(this);
        mitarbeiterPDF = new MitarbeiterPDF(this);
        alert = new AlertDialogs(this);
        getSupportActionBar().setSubtitle(getString(R.string.formular));
        initViews();
        listeners();
        initSignature();
    }

    /**
     * The bitmap spans the full screen width and 150 sp of height converted to pixels. Touch
     * coordinates come from the button and are drawn onto the bitmap unchanged.
     */
    public void initSignature(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        dw = dm.widthPixels;
        dh = Dimensions.spToPx(this,150);
        bitmap = Bitmap.createBitmap((int)dw, (int)dh, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(4);
        imageView.setImageBitmap(bitmap);
        kvadrat.setOnTouchListener(this);
    }

    /**
     * Last and current finger positions; each move draws from the old point to the new one, then
     * the new point becomes the old one.
     */
    public float nx, ny, oldX, oldY;

    // Draws the signature onto the bitmap while blocking scrolling during the stroke
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false passes each event on to the button's own handling. Because the button is
        // clickable it accepts the gesture, so the later MOVE and UP events still reach this
        // listener.
        switch (event.getAction()){

            case MotionEvent.ACTION_DOWN:
                // Stops the scroll view from taking over the drag, which would otherwise scroll
                // the form instead of drawing.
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
                // A fast drag arrives as a few far-apart points, so straight segments join them
                // into a continuous line. invalidate makes the image view redraw the changed
                // bitmap.
                canvas.drawLine(oldX, oldY, nx, ny, paint);
                imageView.invalidate();
                // Clears the prompt text on the button once drawing starts.
                kvadrat.setText("");
                oldX = nx;
                oldY = ny;
                isUserSignatured = true;
                break;
            case MotionEvent.ACTION_UP:
                // Scrolling is restored only when the finger lifts.
                scrollView.setScrolling(true);
                break;
        }
        return false;
    }

    /**
     * Every click creates a new FirebaseUtil that fetches the list stored under "arbeit" again.
     * The single-choice menu then writes the chosen entry into the clicked field.
     */
    public void et_arbeit_clicklistener(EditText et){
        et.setOnClickListener(view -> new FirebaseUtil(MitarbeiterActivity.this){
            @Override
            public void onResponse(List<String> list) {
                alert.openSingleChoiceMenu(list, et);
            }
        }.getListFromJSONKey("arbeit"));
    }
    /**
     * Works the same way as the arbeit listener, using the "einheit" list.
     */
    public void et_einheit_clicklistener(EditText et){
        et.setOnClickListener(view -> new FirebaseUtil(MitarbeiterActivity.this){
            @Override
            public void onResponse(List<String> list) {
                alert.openSingleChoiceMenu(list, et);
            }
        }.getListFromJSONKey("einheit"));
    }
    /**
     * Attaches the click handlers that open the pickers and menus. Each is bound to a field found
     * by initViews.
     */
    public void listeners(){
        et_kennzeichen.setOnClickListener((view)-> new FirebaseUtil(MitarbeiterActivity.this) {
            @Override
            public void onResponse(List<String> list) {
                alert.openSingleChoiceMenu(list, et_kennzeichen);
            }
        }.getListFromJSONKey("kennzeichen"));

        // Keeps the dialog's checked array only when OK is pressed; cancelling leaves the earlier
        // selection in place.
        et_witterung.setOnClickListener((view) -> new Witterung(MitarbeiterActivity.this){
            @Override
            public void onClickOk(boolean[] checkedItems) {
                weathers = checkedItems;
            }
        }.showMenu(et_witterung));

        // Passes currentUser together with the shared list, so the dialog adds or removes sites in
        // baustelleList directly.
        et_baustelle.setOnClickListener((view)-> alert.openBaustelleMultiChoiceMenu(currentUser, baustelleList, et_baustelle, 4));

        // Each picker opens on the shared calendar's current date.
        et_date_picked_from_user_manually.setOnClickListener((view)-> new DatePickerDialog(MitarbeiterActivity.this,datumPickerListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show());

        et_urlaub_start.setOnClickListener((view) ->  new DatePickerDialog(MitarbeiterActivity.this,urlaubVonDatePickerListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show());
        et_urlaub_end.setOnClickListener(view -> new DatePickerDialog(MitarbeiterActivity.this,urlaubBisDatePickerListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show());
        // All ten work-type rows and all ten unit rows get their own menu listener.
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
     * Binds every field to its layout view; must run before listeners and initSignature, which use
     * these fields.
     */
    public void initViews(){
        et_kennzeichen = findViewById(R.id.Kennzeichen);
        et_date_picked_from_user_manually = findViewById(R.id.DatumId);
        et_baustelle = findViewById(R.id.BauvorhabenId);
        et_witterung = findViewById(R.id.witterung);
        et_urlaub_start = findViewById(R.id.UrlaubStartTime);
        et_urlaub_end = findViewById(R.id.UrlaubEndTime);
        et_arbeitsstuden = findViewById(R.id.Arbeitsstunden);
        et_fahrer = findViewById(R.id.Fahrer);
        et_beifahrer = findViewById(R.id.Beifahrer);
        et_ladezeit = findViewById(R.id.Ladezeit);
        et_wartezeit = findViewById(R.id.Wartezeit);
        et_arbeitszeit_von_bis = findViewById(R.id.arbeitszeit_von_bis_id);
        et_pause_von_bis = findViewById(R.id.pause_von_bis_id);
        cb_übernachtung = findViewById(R.id.übernachtung);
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
        imageView = findViewById(R.id.imageView);
        kvadrat = findViewById(R.id.kvadrat);
    }

    /**
     * The body is a fixed greeting followed by the user's full name. The attachment is whatever
     * file mitarbeiterPDF last produced.
     */
    public void sendMail(String email_to){
        String body = "Mit freundlichen Grüssen \n" + currentUser.getFullName();
        new Mail(this).send(
                body,
                mitarbeiterPDF.getFile(),
                email_to,
                true,
                PDF_TYPE.BAUTAGEBUCH_MITARBEITER
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mitarbeiter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The send item reuses the button handler, passing a null view, which that handler never
        // reads.
        if(item.getItemId() == R.id.generateSend){
            buttonSendMail(null);
        }else if(item.getItemId() == R.id.erase_signature){
            // Erasing swaps in a new blank bitmap of the same size instead of clearing the old
            // one. The canvas must be rebuilt as well, because the old canvas still draws onto the
            // old bitmap.
            kvadrat.setText(getString(R.string.unterschrift));
            bitmap = Bitmap.createBitmap((int)dw, (int)dh, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            paint = new Paint();
            paint.setColor(Color.BLUE);
            paint.setStrokeWidth(4);
            imageView.setImageBitmap(bitmap);
            isUserSignatured = false;
            // Posting the scroll lets it run after the layout update, bringing the signature area
            // back into view.
            scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
        }
        return true;
    }

    /**
     * Checks run in a fixed order (signature, date, site, plate), and only the first failure is
     * reported. The blue hint colour shows only while the field is still empty.
     */
    public void buttonSendMail (View view) {
        if (!isUserSignatured){
            alert.showMessage(getString(R.string.bitte_unterschreiben));
        }else if(isEmpty(et_date_picked_from_user_manually)){
            alert.showMessage(getString(R.string.require_datum));
            et_date_picked_from_user_manually.setHintTextColor(Color.BLUE);
        }else if(baustelleList.isEmpty()){
            alert.showMessage(getString(R.string.require_bauvorhaben));
            et_baustelle.setHintTextColor(Color.BLUE);
        }else if(isEmpty(et_kennzeichen)){
            alert.showMessage(getString(R.string.require_kennzeichen));
            et_kennzeichen.setHintTextColor(Color.BLUE);
        }else{
            AsyncTasks makePdf = new AsyncTasks() {
                @Override
                public void onPreExecute() {
                    // Clears any failure left from an earlier attempt before a new run starts.
                    pdf_failed = false;
                    alert.showMakingPDFAlert();
                }

                @Override
                public void doInBackground() {
                    try {
                        // The file name is the full name, a space, the date with dashes instead of
                        // slashes, then .pdf. A null currentUser or null views end up in the
                        // NullPointerException branch and are shown as an error message, not a
                        // crash.
                        mitarbeiterPDF.generatePDF(currentUser.getFullName() + " " + et_date_picked_from_user_manually.getText().toString().replace("/", "-") + ".pdf");
                    } catch (DocumentException | IOException | NullPointerException e) {
                        alert.closeMakingPDFAlert();
                        error = e.getMessage();
                        pdf_failed = true;
                    }
                }

                @Override
                public void onPostExecute() {
                    // Reads the flag and message set in the background step to choose between
                    // showing the error and mailing the file.
                    alert.closeMakingPDFAlert();
                    if(pdf_failed){
                        alert.showMessage(error);
                    }else{
                        // The recipient address is fixed; the mail is sent only after a PDF was
                        // built without an exception.
                        sendMail("bautagebuch.mitarbeiter@firma.example");
                    }
                }
            };
            makePdf.execute();
        }
    }

    /**
     * Reveals the extra performance rows that the layout keeps hidden.
     */
    public void showLastFiveLeistungs(View view) {
        findViewById(R.id.leistung56789).setVisibility(View.VISIBLE);
    }

    /**
     * Only a zero-length text counts as empty; text made of spaces passes.
     */
    public boolean isEmpty(EditText et ){
        String s = et.getText().toString();
        return s.equals("");
    }
    public String string(EditText et){
        return et.getText().toString();
    }

    /**
     * Without a signed-in user it opens the login screen and returns without loading anything, so
     * the form stays hidden.
     */
    public void parseUser(){
        if(FirebaseAuth.getInstance().getCurrentUser() == null){
            startActivity(new Intent(MitarbeiterActivity.this, LoginActivity.class));
            return;
        }
        ((TextView)  findViewById(R.id.loading_status_id)).setText("Loading user data");
        // The listener of an earlier broadcast is removed first, so one listener stays.
        if (userListener != null) userRef.removeEventListener(userListener);
        // Reads the node named after the user's uid under "users".
        userRef = FirebaseDatabase.getInstance().getReference().child("users")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid());
        // A value listener fires on every later change to the node too, so currentUser follows
        // server-side edits while the listener is attached.
        userListener = userRef.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot ds) {
                        // getValue returns null when the node holds no data; the form then stays
                        // hidden and a message is shown.
                        currentUser = ds.getValue(User.class);
                        if(currentUser == null){
                            alert.showMessage("Can't load user data from server, try to reconnect your network");
                            return;
                        }
                        // Saves the full name in shared preferences so other code can read it.
                        mypref.setAppUserFullName(currentUser.getFullName());
                        scrollView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        alert.showMessage("Can't load user data from server, try to reconnect your network");
                    }
                });
    }


    /**
     * CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current state at
     * once. That first delivery starts the user load, and each later change while connected loads
     * it again.
     */
    private final BroadcastReceiver networkChangeReceiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            InternetUtil net = new InternetUtil(context);
            if (net.connected()) {
                parseUser();
            } else {
                net.showOfflineAlert();
                ((TextView) findViewById(R.id.loading_status_id)).setText("Waiting for conncection");
            }
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed in onPause, so the receiver is active only while
        // the activity is in the foreground.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeReceiver, intentFilter);
        // Both report checks run on every resume.
        new MitarbeiterWeeklyReportPDF(this).sendReportIfNecessary();
        new MitarbeiterMonthlyReportPDF(this).sendReportIfNecessary();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must pair with the registration in onResume; unregistering a receiver that is not
        // registered throws.
        unregisterReceiver(networkChangeReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lasting user listener would otherwise keep this activity after it is gone.
        if (userListener != null) userRef.removeEventListener(userListener);
    }
}
