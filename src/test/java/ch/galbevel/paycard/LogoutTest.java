/*
 * Logs in, then takes the drawer's fifth item to log out. The stored profile must keep only the
 * mobile number, with the PIN, customer reference, accounts and codes cleared. The activity is
 * then destroyed and started again, and the phone-number screen must show the kept number in its
 * four slots.
 */
package ch.galbevel.paycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.utility.CustomerData;
import ch.galbevel.library.utility.ui.PhoneNumberFragment;
import ch.galbevel.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13: logout from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logoutWipesAllButTheMobileNumberAndANewStartAsksForTheNumber() {
        AppDriver app = new AppDriver();
        app.registerAndLogIn("791230005");

        app.openDrawerItem(4);
        app.waitForScreen(PhoneNumberFragment.class);
        EncryptedPreferences preferences = new EncryptedPreferences(app.activity);
        CustomerData customer = preferences.getProfile();
        assertEquals("0041791230005", customer.getMobileNumber());
        assertNull(customer.getPin());
        assertNull(customer.getCustomerReference());
        assertTrue(preferences.getAccounts().isEmpty());
        assertTrue(preferences.getAuthorizationCodesList().isEmpty());

        app.settle(); // the screen puts the cursor in a slot after 300 ms
        // Pause, stop and destroy run in lifecycle order, so the next start builds a new activity
        // that has only what the logout left in storage.
        app.controller.pause().stop().destroy();
        PayCardActivity activity = app.start();
        app.waitForScreen(PhoneNumberFragment.class);
        app.settle();
        // The slot texts are joined with spaces, so the kept 0041791230005 must read as 79, 123,
        // 00 and 05.
        assertEquals("79 123 00 05", text(activity, R.id.numberSlot2) + " " + text(activity, R.id.numberSlot3)
                + " " + text(activity, R.id.numberSlot4) + " " + text(activity, R.id.numberSlot5));
    }

    private static String text(PayCardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
