/*
 * Opens TransactionMapFragment once for each combination of type and return code. Each time it
 * checks the label text and that the label, amount and icon share one colour. Any code other than
 * approved gives the yellow colour and the error label, whatever the type.
 */
package ch.galbevel.library.utility.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import ch.galbevel.paycard.PayCardActivity;
import ch.galbevel.paycard.R;
import ch.galbevel.testing.AppDriver;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The map screen's type label and colour: DEBIT/CREDIT, approved or not. */
@RunWith(RobolectricTestRunner.class)
public class TransactionMapFragmentTest {

    @Test
    public void typeLabelAndColourFollowTypeAndReturnCode() {
        AppDriver app = new AppDriver();
        PayCardActivity activity = app.start();
        // The geocoder is given no known addresses, so no place is found for the partner address.
        AppDriver.geocoderKnows(Collections.<String, double[]>emptyMap());
        // Each row holds the type, the return code, the expected label and the expected colour.
        Object[][] cases = {
            {"DEBIT", "approved", R.string.belastung, R.color.redText},
            {"DEBIT", "declined", R.string.belastungError, R.color.yellowText},
            {"CREDIT", "approved", R.string.gutschrift, R.color.greenText},
            {"CREDIT", "reversed", R.string.gutschriftError, R.color.yellowText},
        };
        for (Object[] c : cases) {
            TransactionMapFragment screen = TransactionMapFragment.newInstance("1002", "Globus",
                    "Rue du Rhône 48, 1204 Genève", "2016-05-01 14:20", "-312.40", (String) c[0], (String) c[1]);
            activity.showFragment(screen);
            // Waits until this instance is the current screen and its fields are visible, so the
            // lookups below find its views.
            app.waitFor("the map to be ready", () -> app.screen() == screen && screen.getView().findViewById(R.id.transactionFields).isShown());
            String what = c[0] + "/" + c[1];
            int colour = activity.getResources().getColor((Integer) c[3]);
            TextView type = (TextView) activity.findViewById(R.id.transactionType);
            assertEquals(what, activity.getString((Integer) c[2]), type.getText().toString());
            assertEquals(what, colour, type.getCurrentTextColor());
            assertEquals(what, colour, ((TextView) activity.findViewById(R.id.transactionAmount)).getCurrentTextColor());
            GradientDrawable icon = (GradientDrawable) ((ImageView) activity.findViewById(R.id.transactionImage)).getDrawable();
            // The icon's fill colour must match the text colour.
            assertEquals(what, colour, icon.getColor().getDefaultColor());
        }
    }
}
