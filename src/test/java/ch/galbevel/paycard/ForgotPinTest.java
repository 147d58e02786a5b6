/*
 * Covers forgot-PIN after registration by card. While the app knows no post code, the PIN screen's
 * link opens a birth-date dialog; a matching date makes the gateway post a new PIN, which then
 * logs in straight to the change screen. A wrong date is refused without leaving the PIN screen.
 * Once a login is done, the drawer item and the link show a plain confirm dialog instead. The
 * count of forgotPINRequest lines in the gateway log shows that cancels send nothing.
 */
package ch.galbevel.paycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import ch.galbevel.library.utility.ui.AccountsFragment;
import ch.galbevel.library.utility.ui.BirthdateDialog;
import ch.galbevel.library.utility.ui.PinChangeFragment;
import ch.galbevel.library.utility.ui.PinFragment;
import ch.galbevel.testing.AppDriver;
import ch.galbevel.testing.GatewayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 11: forgot PIN, from the PIN screen's link or the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPinTest {

    /** Taps the PIN screen's forgot-PIN link; without a known post code a birth-date dialog shows. */
    private static DatePickerDialog openBirthDateDialog(AppDriver app) {
        app.tap(app.activity.findViewById(R.id.forgotPin));
        // The tap opens the dialog at once, so the latest dialog is checked without waiting.
        assertTrue(ShadowDialog.getLatestDialog() instanceof BirthdateDialog);
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theBirthDateGetsANewPinPostedThatLogsInToTheChangeScreen() {
        AppDriver app = new AppDriver();
        PinFragment pin = app.registerByCard("773330011", "5412750000000001002", "2345");

        // updateDate takes a 0-based month, so 10 is the eleventh month.
        openBirthDateDialog(app).updateDate(1979, 10, 2);
        app.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        app.waitFor("the confirmation", () -> app.activity.getString(R.string.forgotPINByPostOk).equals(app.notification()));
        // The PIN screen stays the same instance; only a notice confirms the request.
        assertSame(pin, app.screen());
        // The gateway keeps the PIN it posted under the number with the "0041" prefix, which lets
        // the test log in with it.
        String posted = GatewayServer.postedPin("0041773330011");
        assertNotNull(posted);

        app.type(posted);
        app.waitForScreen(PinChangeFragment.class);
        // A posted PIN logs in, but the app then demands a new PIN.
        assertEquals(app.activity.getString(R.string.needsPINChange), app.notification());
    }

    @Test
    public void cancelWrongBirthDateAndTheConfirmDialogWithAKnownPostCodeOrFromTheDrawer() {
        AppDriver app = new AppDriver();
        PinFragment pin = app.registerByCard("773330012", "5412750000000001002", "2345");
        PayCardActivity activity = app.activity;

        openBirthDateDialog(app);
        app.tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // One day later than the date the first test accepts, so the gateway answers unknown
        // customer.
        openBirthDateDialog(app).updateDate(1979, 10, 3);
        app.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        app.waitFor("the refusal", () -> activity.getString(R.string.forgotPINUnknownCustomer).equals(app.notification()));
        assertSame(pin, app.screen());
        // Exactly one request: the cancelled dialog before it sent none.
        assertEquals(1, GatewayServer.commandLog().stream().filter(line -> line.contains("forgotPINRequest")).count());

        app.type("583920");
        app.waitForScreen(AccountsFragment.class);
        // After a login the drawer item opens a confirm dialog instead of the birth-date picker;
        // cancelling it sends nothing, as the unchanged count shows.
        app.openDrawerItem(2);
        assertFalse(ShadowDialog.getLatestDialog() instanceof BirthdateDialog);
        app.tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        app.settle();
        assertEquals(1, GatewayServer.commandLog().stream().filter(line -> line.contains("forgotPINRequest")).count());

        // Drawer item 1 returns to the PIN screen, where the link now opens the same confirm
        // dialog and OK sends the request.
        app.openDrawerItem(1); // its PIN screen, now with the post code known
        PinFragment known = app.waitForScreen(PinFragment.class);
        app.tap(activity.findViewById(R.id.forgotPin));
        assertFalse(ShadowDialog.getLatestDialog() instanceof BirthdateDialog);
        app.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        app.waitFor("the confirmation", () -> activity.getString(R.string.forgotPINByPostOk).equals(app.notification()));
        assertSame(known, app.screen());
        assertTrue(GatewayServer.commandLog().contains("Request forgotPINRequest 0041773330012: OK"));
        assertNotNull(GatewayServer.postedPin("0041773330012"));
    }
}
