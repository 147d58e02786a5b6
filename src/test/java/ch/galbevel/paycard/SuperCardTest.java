/*
 * Tests the bonus card, reached from the last row of the accounts list. Each test logs in a new
 * number and opens the registration form. It then logs in with card number and PIN, fills the
 * number from a scanned picture, gets refused, or follows the help links through a confirm dialog
 * to the browser. A successful login shows the card number, its CODE_128 barcode, full brightness
 * and a clock whose text ticks while its parent view turns.
 */
package ch.galbevel.paycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ch.galbevel.library.configuration.SupercardUrls;
import ch.galbevel.library.utility.ui.AccountsFragment;
import ch.galbevel.library.utility.ui.SuperCardFragment;
import ch.galbevel.library.utility.ui.SuperCardRegistrationFragment;
import ch.galbevel.library.utility.ui.SuperCardRegistrationInfoFragment;
import ch.galbevel.testing.AppDriver;
import ch.galbevel.testing.GatewayServer;
import ch.galbevel.zxing.CaptureActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.EAN13Writer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 14 and the SuperCard links of job 15: the bonus card. */
@RunWith(RobolectricTestRunner.class)
public class SuperCardTest {

    @Test
    public void bonusCardLoginShowsItsBarcodeAndClockAndTheBonusRowOpensIt() throws Exception {
        AppDriver app = new AppDriver();
        openRegistration(app, "791120001");
        // The button follows the field lengths. With 12 number digits and a 5-digit PIN it is off,
        // a 13th digit turns it on, and deleting two PIN digits turns it off again.
        View login = app.activity.findViewById(R.id.supercardRegistrationLogin);

        app.touch(app.activity.findViewById(R.id.supercardRegistrationNumber));
        app.typeKeys("260123456790");
        app.touch(app.activity.findViewById(R.id.supercardRegistrationPIN));
        app.typeKeys("98765");
        assertFalse(login.isEnabled());
        app.touch(app.activity.findViewById(R.id.supercardRegistrationNumber));
        app.typeKeys("6");
        assertTrue(login.isEnabled());
        app.touch(app.activity.findViewById(R.id.supercardRegistrationPIN));
        app.typeKeys("\b\b");
        assertFalse(login.isEnabled());
        // "98765" minus two backspaces leaves "987", so typing 65 restores 98765. The newline then
        // submits the form from the keyboard.
        app.typeKeys("65\n");

        showsTheCard(app, app.waitForScreen(SuperCardFragment.class));
        String log = GatewayServer.commandLog().toString();
        // The log list's text ends with "]", so this checks the last two requests: the activation,
        // then an identity refresh.
        assertTrue(log, log.endsWith("activateSupercardRequest 7000001: OK, Request identityInformationRequest 7000001: OK]"));
        app.pressBack();
        app.waitForScreen(AccountsFragment.class);
        // Once a card is linked, the bonus row opens the card screen instead of the registration
        // form.
        tapBonusRow(app);
        showsTheCard(app, app.waitForScreen(SuperCardFragment.class));
    }

    @Test
    public void theScannedNumberFillsTheFieldAndAPictureWithoutBarcodeShowsTheError() throws Exception {
        AppDriver app = new AppDriver();
        openRegistration(app, "791120002");
        // With the camera denied, the first scanner tap asks for permission, which the driver
        // grants. The second tap gets no answer from the test.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        View scanner = app.activity.findViewById(R.id.supercardRegistrationNumberScanner);
        try {
            // The capture activity reads the picture at the path in this property. Running the
            // started activity returns its result, which fills the number field.
            System.setProperty(CaptureActivity.IMAGE_PROPERTY, picture("4006381333931").getPath());
            app.tap(scanner);
            app.answerPermissionRequest(true);
            app.runStartedActivityForResult();
            assertEquals("4006381333931", ((TextView) app.activity.findViewById(R.id.supercardRegistrationNumber)).getText().toString());

            // A blank picture holds no barcode, so the capture shows the no-barcode toast and the
            // field keeps the number scanned before.
            System.setProperty(CaptureActivity.IMAGE_PROPERTY, picture(null).getPath());
            app.settle();
            app.tap(scanner);
            app.runStartedActivityForResult();
            assertEquals("No barcode found in the camera image.", ShadowToast.getTextOfLatestToast());
            assertEquals("4006381333931", ((TextView) app.activity.findViewById(R.id.supercardRegistrationNumber)).getText().toString());
        } finally {
            // A system property is global to the JVM, so it is cleared even when an assertion
            // fails.
            System.clearProperty(CaptureActivity.IMAGE_PROPERTY);
        }
    }

    @Test
    public void wrongCredentialsShowInvalidCredentialsAndTheFormAgain() {
        AppDriver app = new AppDriver();
        openRegistration(app, "791120003");
        app.touch(app.activity.findViewById(R.id.supercardRegistrationNumber));
        app.typeKeys("2601234567906");
        app.touch(app.activity.findViewById(R.id.supercardRegistrationPIN));
        app.typeKeys("1234\n");

        // The gateway refuses these credentials with INVALID CREDENTIALS. The notice shows and the
        // form comes back with its number field visible.
        app.waitFor("the refusal", () -> app.activity.getString(R.string.invalidCredentials).equals(app.notification()));
        app.waitForScreen(SuperCardRegistrationFragment.class);
        assertTrue(app.activity.findViewById(R.id.supercardRegistrationNumber).isShown());
        String log = GatewayServer.commandLog().toString();
        assertTrue(log, log.endsWith("activateSupercardRequest 7000001: INVALID CREDENTIALS]"));
    }

    @Test
    public void theLinksAskThenOpenTheBrowserAndCancelOpensNothing() {
        AppDriver app = new AppDriver();
        openRegistration(app, "791120004");

        app.tap(app.activity.findViewById(R.id.supercardRegistrationForgot));
        // Cancel starts no activity. The link is then tapped again to check the confirming path.
        app.tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(app.activity).getNextStartedActivity());
        app.tap(app.activity.findViewById(R.id.supercardRegistrationForgot));
        // Forgot-PIN and the info screen's new-card link both lead to the tertiary URL; ordering
        // leads to the secondary one.
        assertBrowserOpens(app, SupercardUrls.supercardUrlTertiary);
        app.tap(app.activity.findViewById(R.id.supercardRegistrationOrder));
        assertBrowserOpens(app, SupercardUrls.supercardUrlSecondary);

        app.tap(app.activity.findViewById(R.id.supercardRegistrationNumberInfo));
        app.waitForScreen(SuperCardRegistrationInfoFragment.class);
        app.tap(app.activity.findViewById(R.id.supercardRegistrationInfoNew));
        assertBrowserOpens(app, SupercardUrls.supercardUrlTertiary);
    }

    /** Registers and logs in a fresh install, then taps the bonus row: no card is linked yet. */
    private static void openRegistration(AppDriver app, String nineDigits) {
        app.registerAndLogIn(nineDigits);
        tapBonusRow(app);
        app.waitForScreen(SuperCardRegistrationFragment.class);
    }

    private static void tapBonusRow(AppDriver app) {
        // The bonus row is the adapter's last row, at index count minus one. settle lets the
        // screen change from the tap run.
        ListView rows = (ListView) app.activity.findViewById(R.id.accounts);
        app.tapItem(R.id.accounts, rows.getAdapter().getCount() - 1);
        app.settle();
    }

    private static void showsTheCard(AppDriver app, SuperCardFragment screen) throws Exception {
        // The shown number and the barcode's content must both be the activated number. The hint
        // limits decoding to CODE_128.
        assertEquals("2601234567906", ((TextView) app.activity.findViewById(R.id.supercardNumber)).getText().toString());
        Bitmap barcode = ((BitmapDrawable) ((ImageView) app.activity.findViewById(R.id.supercardImage)).getDrawable()).getBitmap();
        int[] pixels = new int[barcode.getWidth() * barcode.getHeight()];
        barcode.getPixels(pixels, 0, barcode.getWidth(), 0, 0, barcode.getWidth(), barcode.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(barcode.getWidth(), barcode.getHeight(), pixels)));
        assertEquals("2601234567906", new MultiFormatReader().decode(image,
                Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.CODE_128))).getText());
        assertEquals(1.0f, app.activity.getWindow().getAttributes().screenBrightness, 0f);

        View flipping = app.activity.findViewById(R.id.supercardClock);
        TextView clock = (TextView) app.activity.findViewById(R.id.textClock);
        // The clock text is a direct child of the flipping view, so that view's rotation turns the
        // clock with it.
        assertEquals(flipping, clock.getParent());
        String time = clock.getText().toString();
        // Each wait keeps the current value and polls until it changes. The text shows the clock
        // updating, and the Y rotation shows the view turning.
        app.waitFor("the clock to tick", () -> !time.equals(clock.getText().toString()));
        float angle = flipping.getRotationY();
        app.waitFor("the clock to turn", () -> flipping.getRotationY() != angle);
    }

    private static void assertBrowserOpens(AppDriver app, String url) {
        // Tapping a link must only open the confirm dialog. Only after the positive button may a
        // VIEW intent for the exact URL start.
        assertNull(shadowOf(app.activity).getNextStartedActivity());
        app.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent browser = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
    }

    /** A camera picture of the EAN-13 barcode of the number (white margins round it), or of nothing. */
    private static File picture(String ean) throws Exception {
        // The 400 by 200 image is painted white. The 300 by 100 bars go in at offset 50, which
        // leaves a 50-pixel white margin on every side: 50 + 300 = 350 of 400 wide, and 50 + 100 =
        // 150 of 200 high. With null it stays blank.
        BufferedImage image = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics paper = image.getGraphics();
        paper.setColor(java.awt.Color.WHITE);
        paper.fillRect(0, 0, 400, 200);
        if (ean != null) {
            BitMatrix bars = new EAN13Writer().encode(ean, BarcodeFormat.EAN_13, 300, 100);
            for (int x = 0; x < bars.getWidth(); x++) {
                for (int y = 0; y < bars.getHeight(); y++) {
                    image.setRGB(50 + x, 50 + y, bars.get(x, y) ? 0 : 0xffffff);
                }
            }
        }
        File file = File.createTempFile("camera", ".png");
        // The temporary picture is removed when the JVM exits.
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }
}
