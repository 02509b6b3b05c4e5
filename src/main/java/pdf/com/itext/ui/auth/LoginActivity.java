/*
 * Reads an email and a password from two fields. An empty field gets a dialog before any network
 * call; otherwise FirebaseAuth is asked to sign in. The result listener either finishes the
 * activity, so the screen that started it shows again, or shows the failure's message in a dialog.
 */
package pdf.com.itext.ui.auth;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

import pdf.com.itext.R;
import pdf.com.itext.utils.AlertDialogs;

/**
 * Signs in with email and password through Firebase and, on success, goes back to the screen that
 * opened it.
 */
public class LoginActivity extends AppCompatActivity {

    EditText et_email, et_password;
    AlertDialogs alert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
        setContentView(R.layout.activity_login);
        alert = new AlertDialogs(this);
        et_email = findViewById(R.id.email);
        et_password = findViewById(R.id.password);
        findViewById(R.id.sign_in).setOnClickListener(v -> signIn());
    }

    public void signIn() {
        String email = et_email.getText().toString();
        String password = et_password.getText().toString();
        // Either field being empty stops here, so Firebase never gets an empty credential; a value
        // of only spaces is not empty and passes.
        if (email.isEmpty() || password.isEmpty()) {
            alert.showMessage(getString(R.string.require_email_password));
            return;
        }
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        finish();
                    } else {
                        alert.showMessage(task.getException().getMessage());
                    }
                });
    }
}
