/*
 * Tests the phone-number screen, typed on the app's keyboard into four slots that group the nine
 * digits as 2, 3, 2 and 2. The first test fills and edits the slots, then checks the number with
 * the gateway. The second refuses a prefix outside 75 to 79. The third enters registered numbers
 * again and checks the forgot-PIN link on the PIN screen that follows.
 */
package ch.galbevel.paycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import ch.galbevel.library.utility.ui.CardRegistrationFragment;
import ch.galbevel.library.utility.ui.PhoneNumberFragment;
import ch.galbevel.library.utility.ui.PinFragment;
import ch.galbevel.library.utility.ui.RegistrationSuccessFragment;
import ch.galbevel.testing.AppDriver;
import ch.galbevel.testing.GatewayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the phone number, typed on the app's keyboard, checked with the gateway. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberTest {

    /**
     * Joins each slot's text, a "*" where the focus is, and a "|" after every slot. For example,
     * "79|123|45|*|" means three full slots and the cursor waiting in the empty fourth.
     */
    private static String slots(PayCardActivity activity) {
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.numberSlot2, R.id.numberSlot3, R.id.numberSlot4, R.id.numberSlot5}) {
            EditText slot = (EditText) activity.findViewById(id);
            shown.append(slot.getText()).append(slot.isFocused() ? "*" : "").append('|');
        }
        return shown.toString();
    }

    @Test
    public void nineDigitsFillTheSlotsBackspaceStepsBackAndNextChecksTheNumber() {
        AppDriver app = new AppDriver();
        PayCardActivity activity = app.start();
        app.waitForScreen(PhoneNumberFragment.class);

        app.type("7912345");
        assertEquals("79|123|45|*|", slots(activity));
        assertFalse(activity.getActionButton().isEnabled());
        // The first backspace, in the empty fourth slot, only moves the focus back. The second
        // deletes the 5, so typing 867 gives 48 and 67 and the number 791234867.
        app.pressKey(KeyEvent.KEYCODE_DEL);
        assertEquals("79|123|45*||", slots(activity));
        app.pressKey(KeyEvent.KEYCODE_DEL);
        app.type("867");
        assertEquals("79|123|48|67*|", slots(activity));
        assertTrue(activity.getActionButton().isEnabled());

        app.tap(activity.getActionButton());
        app.waitForScreen(CardRegistrationFragment.class);
        assertTrue(GatewayServer.commandLog().contains("Request checkMobileNumberRequest 0041791234867: OK"));
        assertEquals(activity.getString(R.string.activateOrRegisterCard), app.notification());
    }

    @Test
    public void aPrefixOutside75To79ShowsTheAlertAndGoesNoFurther() {
        AppDriver app = new AppDriver();
        PayCardActivity activity = app.start();
        app.waitForScreen(PhoneNumberFragment.class);

        app.type("743");
        assertEquals(activity.getString(R.string.wrongNumberFormatMessage), app.notification());
        // The 4 stays shown with the focus in the first slot. The 3 is dropped because the second
        // slot is disabled.
        assertEquals("74*||||", slots(activity));
        assertFalse(activity.findViewById(R.id.numberSlot3).isEnabled());

        app.pressKey(KeyEvent.KEYCODE_DEL);
        // After the 4 is deleted, 5 makes the valid prefix 75 and the 3 moves on to the second
        // slot.
        app.type("53");
        assertEquals("75|3*|||", slots(activity));
    }

    @Test
    public void aRegisteredNumberOpensThePinScreenWithTheForgotLinkUnlessItsPinWasJustSent() {
        AppDriver app = new AppDriver();
        app.registerByCard("761110002", "5412750000000001002", "2345");
        app.pressBack();
        app.enterPhoneNumber("761110002");
        // The instance is kept so the later wait can tell the second PIN screen apart from this
        // one.
        PinFragment pin = app.waitForScreen(PinFragment.class);
        assertTrue(GatewayServer.commandLog().contains("Request checkMobileNumberRequest 0041761110002: MOBILE NUMBER ALREADY IN USE"));
        assertEquals(View.VISIBLE, pin.getView().findViewById(R.id.forgotPin).getVisibility());

        // A card without a known PIN: the gateway posts one (PIN SENT), the PIN-sent screen shows.
        app.pressBack();
        app.enterPhoneNumber("761110001");
        app.enterCard("5412750000000001001", "1234");
        app.acceptTerms();
        app.waitForScreen(RegistrationSuccessFragment.class);
        app.tap(app.activity.getActionButton());
        app.waitForScreen(PinFragment.class);
        app.pressBack();
        app.enterPhoneNumber("761110001");
        // A PinFragment is the current screen both before and after, so the wait also requires a
        // different instance from the first.
        app.waitFor("the PIN screen", () -> app.screen() instanceof PinFragment && app.screen() != pin);
        assertTrue(GatewayServer.commandLog().contains("Request checkMobileNumberRequest 0041761110001: PIN SENT"));
        assertEquals(View.GONE, app.screen().getView().findViewById(R.id.forgotPin).getVisibility());
    }
}
