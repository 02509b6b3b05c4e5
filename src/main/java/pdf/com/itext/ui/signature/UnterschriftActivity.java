/*
 * Captures a hand-drawn signature: touches on the kvadrat button are drawn as blue line segments
 * onto a bitmap displayed in imageView. The bitmap and canvas are created in a layout listener,
 * since the button has no size until layout. The drawing stays in the public static bitmap field,
 * and the generateSend menu action closes the activity only once something has been drawn.
 */
package pdf.com.itext.ui.signature;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import pdf.com.itext.R;

public class UnterschriftActivity extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Static, so the drawing remains reachable after this activity instance has finished.
     */
    public static Bitmap bitmap;
    public float dx, dy, nx, ny, oldX, oldY;
    boolean isUnterschreiben;
    Button kvadrat;
    Canvas canvas;
    Paint paint;
    ImageView imageView;
    /**
     * Size of the current bitmap, compared on each layout pass to detect a resize.
     */
    float dw = 0, dh = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
        getSupportActionBar().setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));

        setContentView(R.layout.activity_unterschrift);
        getSupportActionBar().setSubtitle(getString(R.string.potpisi_se));

        imageView = findViewById(R.id.imageView);
        kvadrat = findViewById(R.id.kvadrat);
        Display currentDisplay = getWindowManager().getDefaultDisplay();
        // Width and height are zero until layout, so the bitmap is created here; the listener
        // stays registered, and only a layout pass that changes the size replaces the bitmap.
        kvadrat.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        Log.d("Log", "Height: " + kvadrat.getHeight());
                        // The first pass always creates the bitmap because canvas is still null; a
                        // later size change replaces it with a blank one, dropping any strokes so
                        // far; a 600 by 300 button gives an ARGB_8888 bitmap of 600 x 300 x 4 =
                        // 720,000 bytes.
                        if (canvas != null && dw == kvadrat.getWidth() && dh == kvadrat.getHeight()) return;
                        dw = kvadrat.getWidth();
                        dh = kvadrat.getHeight();
                        bitmap = Bitmap.createBitmap((int) dw, (int) dh, Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(bitmap);
                        paint = new Paint();
                        paint.setColor(Color.BLUE);
                        paint.setStrokeWidth(4f);
                        imageView.setImageBitmap(bitmap);
                    }
                });
        kvadrat.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Coordinates are relative to kvadrat, whose size the bitmap copies, so they map
                // directly onto bitmap pixels.
                dx = motionEvent.getX();
                dy = motionEvent.getY();
                oldX = dx;
                oldY = dy;
                // falls through: draw from the touch-down point
            case MotionEvent.ACTION_MOVE:
                nx = motionEvent.getX();
                ny = motionEvent.getY();
                // On a DOWN event the old and new points are equal, so a tap leaves a zero-length
                // segment at that spot.
                canvas.drawLine(oldX, oldY, nx, ny, paint);
                // Drawing into the bitmap does not redraw the view by itself.
                imageView.invalidate();
                kvadrat.setText("");
                isUnterschreiben = true;
                oldX = nx;
                oldY = ny;
        }
        // Returning true for the DOWN event is what keeps the following MOVE events coming to this
        // listener.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.unterschrift, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only generateSend is handled; without any stroke the activity stays open and repeats the
        // signing prompt.
        if (id == R.id.generateSend) {
            if (isUnterschreiben)
                finish();
            else
                Toast.makeText(this, getString(R.string.potpisi_se), Toast.LENGTH_SHORT).show();
        }
        return true;
    }

}
