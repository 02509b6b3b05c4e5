/*
 * A Robolectric test with native graphics that fills the Mitarbeiter form as a signed-in user and
 * reads back the PDF it writes. Sending is refused until the signature pad holds a stroke, and it
 * is refused again after the signature is erased.
 */
package pdf.com.itext.ui.mitarbeiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import pdf.com.itext.R;
import pdf.com.itext.TestSupport;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MitarbeiterPdfTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        TestSupport.signIn();
    }

    @Test
    public void theSignatureIsAskedForFirstAndThePdfHoldsHolidayAndOvernight() throws Exception {
        MitarbeiterActivity activity = TestSupport.startForm(MitarbeiterActivity.class);
        String askToSign = activity.getString(R.string.bitte_unterschreiben);
        // Before any stroke, sending yields the ask-to-sign message instead of null.
        assertEquals(askToSign, TestSupport.send(activity));

        TestSupport.stroke(activity.findViewById(R.id.kvadrat));
        TestSupport.pickDate(activity.findViewById(R.id.DatumId), 2026, 12, 5);
        // Picks entry 2 of the site list, which the PDF check below expects as Schule Ost.
        TestSupport.choose(activity.findViewById(R.id.BauvorhabenId), 2);
        ((EditText) activity.findViewById(R.id.Kennzeichen)).setText("B-XY 789");
        TestSupport.pickDate(activity.findViewById(R.id.UrlaubStartTime), 2026, 12, 21);
        // This holiday runs into the next year, and the PDF must show it as one range,
        // 21.12.2026-04.01.2027.
        TestSupport.pickDate(activity.findViewById(R.id.UrlaubEndTime), 2027, 1, 4);
        ((CheckBox) activity.findViewById(R.id.übernachtung)).setChecked(true);
        ((EditText) activity.findViewById(R.id.Arbeitsstunden)).setText("8");
        assertNull(TestSupport.send(activity));

        // The file name is the user's name plus the form date as dd-MM-yyyy, so month 12 and day 5
        // give 05-12-2026.
        assertEquals("Max Muster 05-12-2026.pdf", activity.mitarbeiterPDF.getFile().getName());
        String text = TestSupport.pdfText(activity.mitarbeiterPDF.getFile());
        for (String expected : new String[]{"Max Muster", "B-XY 789", "Schule Ost", "21.12.2026-04.01.2027", "X übernachtung", "\n1\nNr:"}) {
            assertTrue(expected + " in\n" + text, text.contains(expected));
        }

        // hours with a decimal comma, as typed in German, count in the total
        ((EditText) activity.findViewById(R.id.Arbeitsstunden)).setText("4,5");
        ((EditText) activity.findViewById(R.id.Fahrer)).setText("2");
        assertNull(TestSupport.send(activity));
        // 4,5 work hours plus 2 Fahrer hours give 6.5, so the comma is read as a decimal point and
        // both fields count in the total.
        assertTrue(TestSupport.pdfText(activity.mitarbeiterPDF.getFile()).contains("6.5"));

        shadowOf(activity).clickMenuItem(R.id.erase_signature);
        // Erasing the signature brings back the ask-to-sign refusal.
        assertEquals(askToSign, TestSupport.send(activity));
    }
}
