/*
 * Converts a size in scaled pixels to pixels using the display metrics, so the user's font scale
 * applies.
 */
package pdf.com.itext.utils;

import android.content.Context;
import android.util.TypedValue;

public class Dimensions {

    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
