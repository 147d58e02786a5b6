/*
 * Covers registration by card. The card number and CVC enable Login; the terms PDF must load
 * before Accept is enabled; and the gateway's answer leads either to the PIN screen or back to the
 * card screen with a refusal message. Further tests cover a device without a connection, a terms
 * download whose host is stopped, recreating the activity during the download, and the
 * storage-permission answers. All tests share the static GatewayServer, so some restart it first
 * and one stops it on purpose.
 */
package ch.galbevel.paycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;

import ch.galbevel.library.utility.ui.AgbPdfFragment;
import ch.galbevel.library.utility.ui.CardRegistrationFragment;
import ch.galbevel.library.utility.ui.PhoneNumberFragment;
import ch.galbevel.library.utility.ui.PinFragment;
import ch.galbevel.testing.AppDriver;
import ch.galbevel.testing.GatewayServer;

import com.joanzapata.pdfview.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Job 3: registration by card, with the terms. */
@RunWith(RobolectricTestRunner.class)
public class CardRegistrationTest {

    @Test
    public void cardAndCvcEnableLoginThenTheTermsAreAcceptedAndThePinScreenShows() {
        GatewayServer.restart();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppDriver app = new AppDriver();
        PayCardActivity activity = app.start();
        app.enterPhoneNumber("781110002");
        app.waitForScreen(CardRegistrationFragment.class);
        View login = activity.getActionButton();

        // The card field gets 18 digits here and the CVC gets four.
        app.touch(activity.findViewById(R.id.cardNumber));
        app.type("541275000000000100");
        app.touch(activity.findViewById(R.id.cvc));
        app.type("2345");
        // With 18 card digits Login is still off; the 19th digit typed next enables it.
        assertFalse(login.isEnabled());
        app.touch(activity.findViewById(R.id.cardNumber));
        app.type("2");
        assertTrue(login.isEnabled());

        app.tap(login);
        app.waitForScreen(AgbPdfFragment.class);
        View accept = activity.findViewById(R.id.acceptButton);
        // Accept is off until the PDF has downloaded and loaded, after which it has at least one
        // page.
        assertFalse(accept.isEnabled());
        app.waitFor("the terms to load", accept::isEnabled);
        assertTrue(((PDFView) activity.findViewById(R.id.pdfview)).getPageCount() > 0);

        app.tap(accept);
        app.waitForScreen(PinFragment.class);
        assertTrue(GatewayServer.commandLog().contains("Request customerRegistrationByCardNumberRequest 0041781110002: OK"));
        assertEquals(activity.getString(R.string.customerRegistrationByCardNumberOk), app.notification());
        // A successful registration also colours the notification background with the ok colour.
        assertEquals(activity.getResources().getColor(R.color.ok), ((ColorDrawable) app.notificationView().getBackground()).getColor());
    }

    @Test
    public void refusalsShowTheirMessageBackOnTheCardScreen() {
        AppDriver app = new AppDriver();
        PayCardActivity activity = app.start();
        app.enterPhoneNumber("781110003");

        // The gateway refuses this card and CVC pair, and the next one, with the messages the two
        // waits expect, each time returning to the card screen.
        app.enterCard("5412750000000001002", "9999");
        app.acceptTerms();
        app.waitFor("the refusal", () -> activity.getString(R.string.unknownCard).equals(app.notification()));
        app.waitForScreen(CardRegistrationFragment.class);

        app.enterCard("5412750000000001004", "4567");
        app.acceptTerms();
        app.waitFor("the refusal", () -> activity.getString(R.string.blockedMobilePayment).equals(app.notification()));
        app.waitForScreen(CardRegistrationFragment.class);
    }

    @Test
    public void offlineTheTermsCannotBeAcceptedAndRefuseOrBackReturnToTheCard() {
        AppDriver app = new AppDriver();
        PayCardActivity activity = app.start();
        app.enterPhoneNumber("781110004");
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric now reports a disconnected Wi-Fi network as the active one, so the terms
        // cannot be fetched.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        app.enterCard("5412750000000001002", "2345");
        app.waitForScreen(AgbPdfFragment.class);
        app.waitFor("the no-connection alert", () -> activity.getString(R.string.noConnection).equals(app.notification()));
        assertFalse(activity.findViewById(R.id.acceptButton).isEnabled());

        // Refuse returns to the card screen; Login then reopens the terms, and Back from there
        // also leads to the card screen.
        app.tap(activity.findViewById(R.id.refuseButton));
        app.waitForScreen(CardRegistrationFragment.class);
        app.tap(activity.getActionButton());
        app.waitForScreen(AgbPdfFragment.class);
        app.pressBack();
        app.waitForScreen(CardRegistrationFragment.class);
    }

    @Test
    public void aFailedTermsDownloadLeavesAcceptDisabledAndSaysSo() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppDriver app = new AppDriver();
        PayCardActivity activity = app.start();
        app.enterPhoneNumber("781110006");
        app.waitForScreen(CardRegistrationFragment.class);
        // The server stops only after the card screen shows, so the phone-number step has already
        // been answered.
        GatewayServer.stop(); // the terms host does not answer

        app.enterCard("5412750000000001002", "2345");
        app.waitForScreen(AgbPdfFragment.class);
        // A progress dialog that was shown and is no longer showing marks the end of the download,
        // whatever its outcome.
        app.waitFor("the download to end", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.findViewById(R.id.acceptButton).isEnabled());
        app.waitFor("the no-connection alert", () -> activity.getString(R.string.noConnection).equals(app.notification()));
    }

    @Test
    public void turningTheDeviceWhileTheTermsDownloadKeepsTheAppRunning() {
        AppDriver app = new AppDriver();
        // Denying the storage permission makes the app ask for it, first at start and then again
        // when the terms are fetched.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.start();
        app.answerPermissionRequest(false);
        app.enterPhoneNumber("781110007");

        app.enterCard("5412750000000001002", "2345");
        app.answerPermissionRequest(false); // the terms go to the app's own files
        app.waitFor("the download to start", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // recreate builds a new activity, so the driver's reference is switched to it; the test
        // only requires that the app comes back at the phone-number screen.
        app.controller.recreate();
        app.activity = app.controller.get();
        app.waitForScreen(PhoneNumberFragment.class);
    }

    @Test
    public void afterTheStoragePermissionAnswerTheTypedCardReachesTheGateway() {
        GatewayServer.restart();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppDriver app = new AppDriver();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.start();
        app.answerPermissionRequest(false);
        app.enterPhoneNumber("781110005");

        app.enterCard("5412750000000001002", "2345");
        // Granting the permission this time lets the download and the registration go through.
        app.answerPermissionRequest(true);
        app.acceptTerms();
        app.waitForScreen(PinFragment.class);
        assertTrue(GatewayServer.commandLog().contains("Request customerRegistrationByCardNumberRequest 0041781110005: OK"));
    }
}
