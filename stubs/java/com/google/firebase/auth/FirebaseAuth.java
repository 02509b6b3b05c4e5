// Stand-in for Firebase Authentication, a sign-in service that is not rebuilt here: its accounts
// (uid, email, password) are the "accounts" of the seed file that the system property
// firebase.seed names. A matching email and password signs in as that uid. Not Firebase's code.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Seed;

import java.util.List;
import java.util.Map;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final Object accounts = Seed.read("accounts");
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /**
     * Completes at once, unlike Firebase, whose sign-in finishes asynchronously.
     */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (accounts instanceof List) {
            for (Object account : (List<?>) accounts) {
                Map<?, ?> map = (Map<?, ?>) account;
                if (email.equals(map.get("email")) && password.equals(map.get("password"))) {
                    currentUser = new FirebaseUser((String) map.get("uid"));
                    return Tasks.forResult(new AuthResult() {
                    });
                }
            }
        }
        return Tasks.forException(new Exception("E-Mail oder Passwort ist falsch."));
    }
}
