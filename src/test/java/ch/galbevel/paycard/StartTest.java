/*
 * Covers both ways the app starts. A new install lands on the phone-number screen with Next, the
 * app's keyboard shown and the drawer locked closed. With a stored login, destroying and
 * restarting the activity shows the accounts after exactly one new gateway request, the identity
 * refresh.
 */
package ch.galbevel.paycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import ch.galbevel.library.utility.ui.AccountsFragment;
import ch.galbevel.library.utility.ui.PhoneNumberFragment;
import ch.galbevel.testing.AppDriver;
import ch.galbevel.testing.GatewayServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: a fresh install starts at the phone-number screen, a stored login at the accounts. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallShowsThePhoneNumberScreenWithTheDrawerLocked() {
        AppDriver app = new AppDriver();
        PayCardActivity activity = app.start();

        app.waitForScreen(PhoneNumberFragment.class);
        assertEquals(activity.getString(R.string.next), activity.getActionButton().getText().toString());
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));
        assertTrue(activity.findViewById(R.id.keyboard_view).isShown());
    }

    @Test
    public void aStoredLoginStartsWithAnIdentityRefreshAndShowsTheAccounts() {
        AppDriver app = new AppDriver();
        app.registerAndLogIn("791230004");
        // The log size before the restart marks where the new start's requests begin. Entry before
        // must be the identity request, and a size of before + 1 makes it the only one.
        int before = GatewayServer.commandLog().size();

        app.controller.pause().stop().destroy();
        app.start();
        app.waitForScreen(AccountsFragment.class);
        List<String> log = GatewayServer.commandLog();
        assertEquals("Request identityInformationRequest 7000001: OK", log.get(before));
        assertEquals(before + 1, log.size());
    }
}
