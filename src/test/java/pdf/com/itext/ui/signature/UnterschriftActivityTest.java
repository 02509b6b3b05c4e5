/*
 * A Robolectric test with native graphics for the signature screen. Its confirm item refuses with
 * a toast while the pad is blank and closes the screen once a stroke is drawn.
 */
package pdf.com.itext.ui.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import pdf.com.itext.R;
import pdf.com.itext.TestSupport;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnterschriftActivityTest {

    @Test
    public void confirmingClosesOnlyOnceSomethingIsDrawn() {
        UnterschriftActivity activity = Robolectric.buildActivity(UnterschriftActivity.class).setup().get();
        TestSupport.idle();

        shadowOf(activity).clickMenuItem(R.id.generateSend);
        assertEquals(activity.getString(R.string.potpisi_se), ShadowToast.getTextOfLatestToast());
        // Confirming a blank pad shows the potpisi_se toast and leaves the screen open.
        assertFalse(activity.isFinishing());

        TestSupport.stroke(activity.findViewById(R.id.kvadrat));
        // a later layout pass keeps the stroke
        activity.findViewById(R.id.kvadrat).requestLayout();
        TestSupport.idle();
        // The pixel at (35, 25) lies on the test stroke and must still be blue in the static
        // bitmap after the relayout.
        assertEquals(Color.BLUE, UnterschriftActivity.bitmap.getPixel(35, 25));
        shadowOf(activity).clickMenuItem(R.id.generateSend);
        assertTrue(activity.isFinishing());
    }
}
