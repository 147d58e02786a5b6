/*
 * Changes the PIN through the drawer's change screen, which holds three rows of six digit slots:
 * the current PIN, the new PIN and its repeat. Typed digits fill the slots in order, delete steps
 * back across rows, and filling the last row submits. The first test shows that only the new PIN
 * logs in afterwards. The second shows that a mismatched or weak new PIN is refused before any
 * gateway request, while a wrong current PIN is refused by the gateway; each refusal yields a
 * fresh screen with empty rows.
 */
package ch.galbevel.paycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import ch.galbevel.library.utility.ui.AccountsFragment;
import ch.galbevel.library.utility.ui.PinChangeFragment;
import ch.galbevel.library.utility.ui.PinFragment;
import ch.galbevel.testing.AppDriver;
import ch.galbevel.testing.GatewayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10: change PIN from the drawer; the checks of the new PIN. */
@RunWith(RobolectricTestRunner.class)
public class ChangePinTest {

    /**
     * Slot ids in row order; rows() reads them in this order, so the layout of this table fixes
     * the expected strings.
     */
    private static final int[][] ROWS = {
            {R.id.slot1, R.id.slot2, R.id.slot3, R.id.slot4, R.id.slot5, R.id.slot6},
            {R.id.slot11, R.id.slot22, R.id.slot33, R.id.slot44, R.id.slot55, R.id.slot66},
            {R.id.slot111, R.id.slot222, R.id.slot333, R.id.slot444, R.id.slot555, R.id.slot666}};

    /** The digits the three rows show, "|" after each. */
    private static String rows(PayCardActivity activity) {
        // For example, after eight typed digits the result is "583920|27||": a full first row, two
        // digits in the second and none in the third.
        StringBuilder shown = new StringBuilder();
        for (int[] row : ROWS) {
            for (int id : row) {
                shown.append(((TextView) activity.findViewById(id)).getText());
            }
            shown.append('|');
        }
        return shown.toString();
    }

    @Test
    public void threeRowsChangeThePinThenOnlyTheNewPinLogsIn() {
        AppDriver app = new AppDriver();
        app.registerAndLogIn("773330001");
        PayCardActivity activity = app.activity;
        app.openDrawerItem(3);
        app.waitForScreen(PinChangeFragment.class);

        app.type("58392027");
        assertEquals("583920|27||", rows(activity));
        app.pressKey(KeyEvent.KEYCODE_DEL);
        app.pressKey(KeyEvent.KEYCODE_DEL);
        // Two deletes empty the second row; the third finds it empty and removes the first row's
        // last digit, giving "58392|||".
        app.pressKey(KeyEvent.KEYCODE_DEL); // on the empty row: back to the row above
        assertEquals("58392|||", rows(activity));
        // The leading "0" completes the current PIN, then six digits fill the new row and six the
        // repeat, and the full third row submits.
        app.type("0274916274916");
        app.waitForScreen(AccountsFragment.class);
        assertEquals(activity.getString(R.string.changePINOk), app.notification());
        assertTrue(GatewayServer.commandLog().contains("Request changePINRequest 7000001: OK"));

        app.openDrawerItem(4);
        app.enterPhoneNumber("773330001");
        app.waitForScreen(PinFragment.class);
        app.type("583920");
        // The old PIN is refused now; settle lets the PIN screen reset before the new PIN is
        // typed.
        app.waitFor("the refusal", () -> activity.getString(R.string.invalidLogin).equals(app.notification()));
        app.settle();
        app.type("274916");
        app.waitForScreen(AccountsFragment.class);
    }

    @Test
    public void mismatchedOrWeakNewPinsAndAWrongCurrentPinGiveAFreshChangeScreen() {
        AppDriver app = new AppDriver();
        app.registerAndLogIn("773330002");
        PayCardActivity activity = app.activity;
        app.openDrawerItem(3);

        // Each entry is the new PIN, its repeat and the expected message: one mismatch, then weak
        // PINs made of one repeated digit, a rising run, a falling run and the birth date in two
        // orders.
        String[][] refused = {
                {"274916", "274917", activity.getString(R.string.compareDoesNotMatchPIN)},
                {"444444", "444444", activity.getString(R.string.weekPin)},
                {"345678", "345678", activity.getString(R.string.weekPin)},
                {"876543", "876543", activity.getString(R.string.weekPin)},
                {"791102", "791102", activity.getString(R.string.weekPin)}, // born 1979-11-02
                {"021179", "021179", activity.getString(R.string.weekPin)}};
        for (String[] attempt : refused) {
            PinChangeFragment screen = app.waitForScreen(PinChangeFragment.class);
            app.type("583920" + attempt[0] + attempt[1]);
            // Waits for both the message and a new fragment instance, so the next attempt types
            // into a fresh screen.
            app.waitFor(attempt[2], () -> attempt[2].equals(app.notification()) && app.screen() != screen);
            assertEquals("|||", rows(activity));
        }
        // None of the refused pairs reached the gateway: the checks run in the app.
        assertFalse(GatewayServer.commandLog().toString().contains("changePINRequest"));

        PinChangeFragment screen = app.waitForScreen(PinChangeFragment.class);
        // The new PIN is valid but the current one is wrong, so only the gateway can refuse it.
        app.type("111112" + "274916" + "274916");
        app.waitFor("the gateway's refusal", () -> activity.getString(R.string.invalidPin).equals(app.notification()));
        assertNotSame(screen, app.waitForScreen(PinChangeFragment.class));
        assertTrue(GatewayServer.commandLog().contains("Request changePINRequest 7000001: INVALID PIN"));
    }
}
