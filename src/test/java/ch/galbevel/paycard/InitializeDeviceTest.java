/*
 * Logs in a new number, runs the drawer's second item and types the PIN. It then checks that the
 * stored authorization codes were replaced by new ones of the same count. At the end the gateway
 * log must hold exactly two successful code requests for 7000001.
 */
package ch.galbevel.paycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.utility.CardCode;
import ch.galbevel.library.utility.ui.AccountsFragment;
import ch.galbevel.library.utility.ui.PinFragment;
import ch.galbevel.testing.AppDriver;
import ch.galbevel.testing.GatewayServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: initialize device from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class InitializeDeviceTest {

    @Test
    public void thePinFetchesAndSavesFreshCodesThenTheScreenOfTheDrawerShowsAgain() {
        AppDriver app = new AppDriver();
        AccountsFragment accounts = app.registerAndLogIn("773330021");
        // The list is read before the drawer action so that its size and first value can be
        // compared afterwards. get(0) below needs the login to have stored at least one code.
        List<CardCode> before = new EncryptedPreferences(app.activity).getAuthorizationCodesList();

        app.openDrawerItem(1);
        app.waitForScreen(PinFragment.class);
        app.type("583920");
        // The check uses identity (==), not a class check, because the same accounts fragment that
        // the login returned must come back rather than a new one.
        app.waitFor("the screen the drawer was opened from", () -> app.screen() == accounts);
        List<CardCode> after = new EncryptedPreferences(app.activity).getAuthorizationCodesList();
        assertEquals(before.size(), after.size());
        assertFalse(before.get(0).getValue().equals(after.get(0).getValue()));
        assertEquals(2, GatewayServer.commandLog().stream().filter(line -> line.endsWith("authorizationCodesRequest 7000001: OK")).count());
    }
}
