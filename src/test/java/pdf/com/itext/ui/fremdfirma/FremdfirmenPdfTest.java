/*
 * Fills the Fremdfirmen form with the same taps and typing a user makes, then sends it. Each test
 * starts from freshApp, signed in, with the form started by startForm so its user record is
 * loaded. TestSupport.send taps the send menu item and returns null once the mail account dialog
 * shows, which follows a written PDF. Otherwise it returns the validation message shown. The PDF's
 * text is then searched for the entered values.
 */
package pdf.com.itext.ui.fremdfirma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import pdf.com.itext.R;
import pdf.com.itext.TestSupport;

/** The Fremdfirmen form as a user fills and sends it, up to the PDF and the mail account dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FremdfirmenPdfTest {

    private FremdfirmenActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        TestSupport.signIn();
        activity = TestSupport.startForm(FremdfirmenActivity.class);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void theSentFormBecomesAPdfWithTheRunningNumber() throws Exception {
        // The month is given counting from 1; pickDate turns it into the picker's zero-based
        // month.
        TestSupport.pickDate(activity.findViewById(R.id.DatumId), 2026, 12, 5);
        // Checks the second entry of the Bauvorhaben list, which is the site name expected in the
        // PDF below.
        TestSupport.choose(activity.findViewById(R.id.BauvorhabenId), 1);
        type(R.id.Kennzeichen, "M-AB 123");
        type(R.id.Arbeit1, "Montage");
        type(R.id.Dimension1, "DN100");
        type(R.id.Menge1, "12");
        type(R.id.Einheit1, "m");
        type(R.id.Arbeit2, "Bohren");
        type(R.id.Dimension2, "20mm");
        type(R.id.Menge2, "8");
        type(R.id.Einheit2, "Stk");
        // Hours typed as a sum; the PDF is expected to show the expression followed by its total,
        // 3.5.
        type(R.id.Arbeitsstunden, "2+1.5");
        TestSupport.choose(activity.findViewById(R.id.witterung), 0);
        assertEquals("Sonne", ((EditText) activity.findViewById(R.id.witterung)).getText().toString());

        assertNull(TestSupport.send(activity));
        File pdf = activity.fremdfirmaPDF.getFile();
        // The file sits in the app's documents folder, under a subfolder, with a name made of the
        // stored full name and the picked date written with dashes.
        assertEquals(new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Beispiel Firma/Max Muster 05-12-2026.pdf"), pdf);
        String text = TestSupport.pdfText(pdf);
        // "X Sonne" marks the chosen weather, and "\n1\nNr:" is running number 1 printed before
        // the Nr label.
        for (String expected : new String[]{"Max Muster", "M-AB 123", "05/12/2026", "Neubau Nord",
                "X Sonne", "Montage DN100 12 m", "Bohren 20mm 8 Stk", "2+1.5     3.5", "\n1\nNr:"}) {
            assertTrue(expected + " in\n" + text, text.contains(expected));
        }

        // A second send writes the same path again, now with running number 2.
        assertNull(TestSupport.send(activity));
        assertTrue(TestSupport.pdfText(pdf).contains("\n2\nNr:"));
    }

    @Test
    public void requiredFieldsAreAskedForInOrderAndNoPdfIsWritten() throws Exception {
        // Each send reports only the first missing field, in the order date, Bauvorhaben,
        // Kennzeichen.
        assertEquals(activity.getString(R.string.require_datum), TestSupport.send(activity));
        TestSupport.pickDate(activity.findViewById(R.id.DatumId), 2026, 12, 5);
        assertEquals(activity.getString(R.string.require_bauvorhaben), TestSupport.send(activity));
        TestSupport.choose(activity.findViewById(R.id.BauvorhabenId), 0);
        assertEquals(activity.getString(R.string.require_kennzeichen), TestSupport.send(activity));
        File folder = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Beispiel Firma");
        // Failed sends must leave the folder absent or empty.
        assertFalse(folder.exists() && folder.list().length > 0);
    }

    @Test
    public void showLastFiveRevealsRowsSixToTen() {
        View rows = activity.findViewById(R.id.leistung56789);
        assertEquals(View.GONE, rows.getVisibility());
        ViewGroup form = (ViewGroup) rows.getParent();
        // Taps the view placed just before the hidden rows, so this depends on the layout order.
        form.getChildAt(form.indexOfChild(rows) - 1).performClick();
        assertEquals(View.VISIBLE, rows.getVisibility());
        // Row ten belongs to the revealed group.
        assertNotNull(activity.findViewById(R.id.Arbeit10));
    }
}
