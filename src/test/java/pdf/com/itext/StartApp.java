package pdf.com.itext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import pdf.com.itext.ui.main.MainActivity;

/**
 * Starts the app the way Android does, through its launcher activity, in Robolectric as the host,
 * with the Firebase stand-in seeded from stubs/seed.json. Prints what the main screen shows and
 * saves it as target/main-screen.png. Run by name: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * setup runs create, start, resume and visible in order, as a launch does.
     */
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work already posted to the main looper, such as listeners, before reading the
        // screen.
        TestSupport.idle();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Main screen of " + activity.getTitle() + ":");
        print(screen);

        // Uses the laid-out size of the decor view. createBitmap throws if the width or height is
        // 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target/ must already exist there.
        try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-screen.png");
    }

    private static void print(View view) {
        // Skips whole subtrees that are hidden or gone, including their visible children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and edit texts are TextViews, so their text is printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
