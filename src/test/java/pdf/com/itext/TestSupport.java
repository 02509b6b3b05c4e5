package pdf.com.itext;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import pdf.com.itext.data.db.AppDatabase;

/** What the tests share: a fresh Firebase stand-in from the seed, signing in, and waiting. */
public final class TestSupport {

    public static final String UID = "u1";
    public static final String EMAIL = "max.muster@musterfirma.example";
    public static final String PASSWORD = "Baustelle2026";

    private TestSupport() {
    }

    /** Each test starts from the seed file, signed out, with no database instance left over. */
    public static void freshApp() throws ReflectiveOperationException {
        for (Class<?> c : new Class<?>[]{FirebaseDatabase.class, FirebaseAuth.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        AppDatabase.destroyInstance();
    }

    public static void signIn() {
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword(EMAIL, PASSWORD).isSuccessful());
    }

    /** Starts a form as Android does and sends the connectivity broadcast that loads its user. */
    public static <T extends Activity> T startForm(Class<T> form) {
        T activity = Robolectric.buildActivity(form).setup().get();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as background work posts back to it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
