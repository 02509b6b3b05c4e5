/*
 * A Robolectric test with native graphics that signs and sends the Projektleiter form, then checks
 * the PDF text for the user, the site, the description and the hours of two firms.
 */
package pdf.com.itext.ui.projektleiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
public class ProjektleiterPdfTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        TestSupport.signIn();
    }

    @Test
    public void theSignedReportHoldsTheDescriptionAndTheHoursOfBothFirms() throws Exception {
        ProjektleiterActivity activity = TestSupport.startForm(ProjektleiterActivity.class);
        assertEquals(activity.getString(R.string.bitte_unterschreiben), TestSupport.send(activity));

        TestSupport.stroke(activity.findViewById(R.id.kvadrat));
        TestSupport.pickDate(activity.findViewById(R.id.DatumId), 2026, 12, 5);
        // Entry 1 of the site list, which the PDF must show as Neubau Nord.
        TestSupport.choose(activity.findViewById(R.id.BauvorhabenId), 1);
        // The six hour fields are three roles for firm 1, then the same three for firm 2. They get
        // 11, 22, 33, 44, 55 and 66, so any swapped field shows up in the text.
        int[] hours = {R.id.Projektleiter_Std_1, R.id.Bauleiter_Std_1, R.id.Monteur_Std_1,
                R.id.Projektleiter_Std_2, R.id.Bauleiter_Std_2, R.id.Monteur_Std_2};
        for (int i = 0; i < hours.length; i++) {
            ((EditText) activity.findViewById(hours[i])).setText(String.valueOf(11 * (i + 1)));
        }
        ((EditText) activity.findViewById(R.id.Beschreibung)).setText("Decke im 2. OG betoniert");
        assertNull(TestSupport.send(activity));

        String text = TestSupport.pdfText(activity.projektleiterPDF.getFile());
        // Each role row lists firm 1 and then firm 2 before the role name: Projektleiter 11 and
        // 44, Bauleiter 22 and 55, Monteur 33 and 66.
        for (String expected : new String[]{"Max Muster", "Neubau Nord", "Decke im 2. OG betoniert",
                "11 44\nProjektleiter", "22 55\nBauleiter", "33 66\nMonteur", "\n1\nNr:"}) {
            assertTrue(expected + " in\n" + text, text.contains(expected));
        }
    }
}
