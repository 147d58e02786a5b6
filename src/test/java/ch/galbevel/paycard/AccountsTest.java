/*
 * Logs a new customer in and checks the accounts list and the drawer. The account row's card
 * background must be a bitmap made from a downloaded image file, while the second row falls back
 * to a drawable bundled with the app. The customer name shows only on the first row, and the
 * drawer summary holds the phone number and the name. image() turns each row's background into
 * Robolectric's bitmap description, which the asserts match against a file path or a resource
 * name.
 */
package ch.galbevel.paycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import ch.galbevel.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the accounts screen with the card images, the bonus-card row and the drawer summary. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Test
    public void eachAccountShowsItsCardAndNameThenTheBonusRowAndTheDrawerNamesTheCustomer() {
        AppDriver app = new AppDriver();
        app.registerAndLogIn("791230003");
        PayCardActivity activity = app.activity;
        ListView rows = (ListView) activity.findViewById(R.id.accounts);
        // The images arrive later than the rows, so the wait needs both rows and both bitmap
        // backgrounds; image() returns null until then.
        app.waitFor("the card images", () -> rows.getChildCount() == 2 && image(rows, 0) != null && image(rows, 1) != null);

        // the account's card was downloaded (image code 14); the bonus row, with no card linked
        // yet, names no image the host has, so the app's own card66mod shows
        assertTrue(image(rows, 0), image(rows, 0).matches("Bitmap for file:.*/WalletResources/14\\.png.*"));
        assertTrue(image(rows, 1), image(rows, 1).contains("drawable/card66mod"));
        TextView name = (TextView) rows.getChildAt(0).findViewById(R.id.customerName);
        assertEquals("CLAIRE DUBOIS", name.getText().toString());
        assertTrue(name.isShown());
        // GONE, not INVISIBLE: the second row keeps no space for a name.
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.customerName).getVisibility());

        // The drawer adapter's first item is the summary text; the number appears with "0041"
        // before the typed digits.
        String summary = (String) ((ListView) activity.findViewById(R.id.left_drawer)).getAdapter().getItem(0);
        assertTrue(summary, summary.contains("0041791230003") && summary.contains("Claire Dubois"));
    }

    /** How the card image of a row was made, or null while it has none. */
    private static String image(ListView rows, int row) {
        View card = rows.getChildAt(row).findViewById(R.id.account);
        // Any background that isn't a BitmapDrawable counts as no image yet; otherwise the
        // shadow's description records how the bitmap was made, such as "Bitmap for file:...".
        return card.getBackground() instanceof BitmapDrawable
                ? shadowOf(((BitmapDrawable) card.getBackground()).getBitmap()).getDescription() : null;
    }
}
