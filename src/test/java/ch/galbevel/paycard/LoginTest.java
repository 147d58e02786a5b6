/*
 * Tests the PIN login against the test gateway. The first test registers a card and types a wrong
 * PIN, which brings the invalid-login notice and a new PIN screen. The right PIN then logs in,
 * with the login, identity and code requests logged in that order, and leaves one selected account
 * with codes. The second test registers a card whose PIN the gateway posted. Typing that PIN stops
 * at the PIN-change screen.
 */
package ch.galbevel.paycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import android.os.Environment;

import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.utility.Account;
import ch.galbevel.library.utility.ui.AccountsFragment;
import ch.galbevel.library.utility.ui.PinChangeFragment;
import ch.galbevel.library.utility.ui.PinFragment;
import ch.galbevel.library.utility.ui.RegistrationSuccessFragment;
import ch.galbevel.testing.AppDriver;
import ch.galbevel.testing.GatewayServer;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Job 5: PIN login, through identity and the authorization codes, to the accounts. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void aWrongPinShowsInvalidLoginThenTheRightPinLogsInToTheAccounts() {
        AppDriver app = new AppDriver();
        PinFragment first = app.registerByCard("791230001", "5412750000000001002", "2345");
        PayCardActivity activity = app.activity;

        app.type("111111");
        app.waitFor("invalidLogin", () -> activity.getString(R.string.invalidLogin).equals(app.notification()));
        // After a refusal a different PinFragment instance must show, so returning the first one
        // would fail here.
        assertNotSame(first, app.waitForScreen(PinFragment.class));

        app.type("583920");
        app.waitForScreen(AccountsFragment.class);
        List<String> log = GatewayServer.commandLog();
        // subList(2, …) skips the two entries logged before any PIN was typed. The typed nine
        // digits appear in the log with 0041 in front, as 0041791230001.
        assertEquals(Arrays.asList("Request customerLoginRequest 0041791230001: INVALID LOGIN",
                "Request customerLoginRequest 0041791230001: OK", "Request identityInformationRequest 7000001: OK",
                "Request authorizationCodesRequest 7000001: OK"), log.subList(2, log.size()));
        EncryptedPreferences preferences = new EncryptedPreferences(activity);
        List<Account> accounts = preferences.getSelectedAccounts();
        assertEquals(1, accounts.size());
        assertEquals("1002", accounts.get(0).getReference());
        assertFalse(preferences.getAuthorizationCodesFor("1002").isEmpty());
    }

    @Test
    public void aPostedPinLogsInToThePinChangeScreen() {
        GatewayServer.restart();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppDriver app = new AppDriver();
        PayCardActivity activity = app.start();
        app.enterPhoneNumber("791230002");
        app.enterCard("5412750000000001001", "1234");
        app.acceptTerms();
        app.waitForScreen(RegistrationSuccessFragment.class);
        app.tap(activity.getActionButton());
        app.waitForScreen(PinFragment.class);

        // The PIN is read back from the gateway for the number it was posted to. The identity
        // request must be the last line logged, so this login sends no code request after it.
        app.type(GatewayServer.postedPin("0041791230002"));
        app.waitForScreen(PinChangeFragment.class);
        assertEquals(activity.getString(R.string.needsPINChange), app.notification());
        List<String> log = GatewayServer.commandLog();
        assertEquals("Request identityInformationRequest 7000001: OK", log.get(log.size() - 1));
    }
}
