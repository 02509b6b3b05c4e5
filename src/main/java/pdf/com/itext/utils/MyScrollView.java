package pdf.com.itext.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView whose scrolling by touch can be switched off, so that a stroke on the signature
 * area draws instead of scrolling the form.
 */
public class MyScrollView extends ScrollView {

    /**
     * Starts enabled. Whoever turns it off for a stroke must turn it back on.
     */
    private boolean scrolling = true;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When off, super is not called, so the child view keeps the whole gesture.
        return scrolling && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When off, touches that reach this view are not consumed.
        return scrolling && super.onTouchEvent(ev);
    }
}
