/*
 * Tests paying from the detail of account 1002. Each test logs in a new number and opens the first
 * account row. The helpers then read and overwrite the stored codes directly under the
 * authorizationCodesList key. The first test follows a full payment: PIN, the code screen at full
 * brightness with its code, barcode and short code, the pager, and the CVC dialog back to the
 * detail. The second covers refilling few or no codes and the zero-credit notice; the third covers
 * the gateway's refusals.
 */
package ch.galbevel.paycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.utility.Account;
import ch.galbevel.library.utility.CardCode;
import ch.galbevel.library.utility.ObjectSerializer;
import ch.galbevel.library.utility.ui.AccountsFragment;
import ch.galbevel.library.utility.ui.AccountDetailFragment;
import ch.galbevel.library.utility.ui.AuthorizationCodesFragment;
import ch.galbevel.library.utility.ui.PinFragment;
import ch.galbevel.testing.AppDriver;
import ch.galbevel.testing.GatewayServer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: pay with a one-time code, from the detail of account 1002 (card ...1002, PIN 583920). */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private static final String PIN = "583920";

    @Test
    public void payShowsTheCodeItsBarcodeAndShortCodeAndTheCvcDialogLeadsBackToTheDetail() throws Exception {
        AppDriver app = new AppDriver();
        PayCardActivity activity = openDetail(app, "791230001");
        // The first code is kept so later checks can tell that paying used it. Afterwards the list
        // still holds four codes but starts with a different one, and the shown code starts with
        // this one's value.
        CardCode first = codes(app).get(0);

        pay(app, PIN);
        assertEquals(4, codes(app).size());
        assertFalse(codes(app).get(0).getValue().equals(first.getValue()));
        // The code screen sets the window to full brightness, 1.0. Back on the detail it is -1.0,
        // which means no override.
        assertEquals(1.0f, activity.getWindow().getAttributes().screenBrightness, 0f);
        // The short code comes from a separate gateway request, so the test waits for its log line
        // and lets the UI settle before reading the fields.
        app.waitFor("the short code", () -> GatewayServer.commandLog().contains("Request shortCodeRequest 7000001: OK"));
        app.settle();

        String shown = ((TextView) activity.findViewById(R.id.authorizationCodeText)).getText().toString();
        // The shown code is the first code's value plus one digit, then three space-separated
        // groups of four digits. The CODE_128 barcode must hold the same digits without the
        // spaces.
        assertTrue(shown, shown.matches(first.getValue() + "\\d \\d{4} \\d{4} \\d{4}"));
        assertTrue(((TextView) activity.findViewById(R.id.expirationDateText)).getText().toString().matches("\\d\\d-\\d{4}"));
        Result barcode = decode(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.barCodeImage)).getDrawable()).getBitmap());
        assertEquals(BarcodeFormat.CODE_128, barcode.getBarcodeFormat());
        assertEquals(shown.replace(" ", ""), barcode.getText());
        assertTrue(((TextView) activity.findViewById(R.id.shortCodeText)).getText().toString().matches("\\d{6}"));

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Each tap flips the pager between its two pages, 0 to 1 and back to 0.
        app.tap(pager);
        assertEquals(1, pager.getCurrentItem());
        app.tap(pager);
        assertEquals(0, pager.getCurrentItem());

        FragmentManager fragments = activity.getSupportFragmentManager();
        int entries = fragments.getBackStackEntryCount();
        app.tap(activity.findViewById(R.id.cvcButton));
        AlertDialog dialog = (AlertDialog) ((DialogFragment) fragments.findFragmentByTag("dialogFragment")).getDialog();
        // All texts of the dialog's view tree are searched. The CVC stored with the used first
        // code must stand on its own line after a blank line.
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("\n\n" + first.data.get("cvc") + "\n"));
        app.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        app.waitForScreen(AccountDetailFragment.class);
        // the OK action once, and the code screen's own switch as it pauses
        assertEquals(entries + 2, fragments.getBackStackEntryCount());
        assertEquals(-1.0f, activity.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void fewOrNoStoredCodesAreFetchedAfterThePinAndNoCreditShowsTheCredit() {
        AppDriver app = new AppDriver();
        PayCardActivity activity = openDetail(app, "791230002");

        // With only one code stored, the PIN step fetches a new set. The log then has its second
        // successful code request, and the list holds four codes again.
        storeCodes(app, codes(app).subList(0, 1));
        pay(app, PIN);
        assertEquals(2, count("Request authorizationCodesRequest 7000001: OK"));
        assertEquals(4, codes(app).size());
        shortCodeShown(app, 1);
        app.pressBack();
        app.waitForScreen(AccountDetailFragment.class);

        // With no codes stored, a wrong PIN brings the invalid-PIN notice and the detail again.
        // Only the following right PIN adds the third code request.
        storeCodes(app, Collections.<CardCode>emptyList());
        app.tap(activity.findViewById(R.id.payButton));
        app.waitForScreen(PinFragment.class);
        app.type("111111");
        app.waitFor("the refusal", () -> activity.getString(R.string.invalidPin).equals(app.notification()));
        app.waitForScreen(AccountDetailFragment.class);
        pay(app, PIN);
        assertEquals(3, count("Request authorizationCodesRequest 7000001: OK"));
        assertEquals(4, codes(app).size());
        shortCodeShown(app, 2);

        // Account 1002 is the first stored account. Its credit is set to 0.00 CHF while its
        // transactions are kept.
        Account account = (Account) new EncryptedPreferences(activity).getAccounts().get(0);
        new EncryptedPreferences(activity).updateAccountCredit("1002", "0.00", "CHF", account.transactions);
        app.pressBack();
        app.waitForScreen(AccountDetailFragment.class);
        // The code screen opened with no code left for the account.
        storeCodes(app, Collections.<CardCode>emptyList());
        // Opening the code screen directly skips Pay and the PIN. With no code stored for 1002 it
        // shows the new-codes message and falls back to the detail.
        activity.showFragment(AuthorizationCodesFragment.newInstance("1002"));
        app.waitFor("the codes message", () -> activity.getString(R.string.newCodesRequired).equals(app.notification()));
        app.waitForScreen(AccountDetailFragment.class);
        app.pressBack();
        openAccount(app);
        app.tap(activity.findViewById(R.id.payButton));
        // At zero credit, Pay shows the available-credit notice and stays on the detail, as the
        // settle and the last check confirm.
        assertEquals(activity.getString(R.string.availableCredit) + " 0.00 CHF", app.notification());
        app.settle();
        assertTrue(app.screen() instanceof AccountDetailFragment);
    }

    @Test
    public void theGatewayRefusesAnUnknownCodeOrAWrongPinAndTheDetailShowsAgain() {
        AppDriver app = new AppDriver();
        PayCardActivity activity = openDetail(app, "791230003");

        List<CardCode> stored = codes(app);
        // The first code's stored number becomes a value the gateway does not know. The short-code
        // request is therefore refused with INVALID AUTHORIZATION CODE.
        stored.get(0).data.put("number", "0123456789abcdef0123456789abcdef");
        storeCodes(app, stored);
        pay(app, PIN);
        app.waitFor("the refusal", () -> activity.getString(R.string.invalidAuthorizationCode).equals(app.notification()));
        app.waitForScreen(AccountDetailFragment.class);

        // A wrong PIN still reaches the code screen, because pay waits for it. The refusal comes
        // from the gateway's short-code request, which returns INVALID PIN.
        pay(app, "111111");
        app.waitFor("the refusal", () -> activity.getString(R.string.invalidPin).equals(app.notification()));
        app.waitForScreen(AccountDetailFragment.class);
        assertEquals(1, count("Request shortCodeRequest 7000001: INVALID AUTHORIZATION CODE"));
        assertEquals(1, count("Request shortCodeRequest 7000001: INVALID PIN"));
    }

    private static PayCardActivity openDetail(AppDriver app, String nineDigits) {
        app.registerAndLogIn(nineDigits);
        openAccount(app);
        return app.activity;
    }

    /** On the accounts screen: taps the first row, account 1002. */
    private static void openAccount(AppDriver app) {
        // The list comes from the accounts fragment's own view. performItemClick with position 0
        // and that row's id acts as a tap on the first row.
        ListView accounts = (ListView) app.waitForScreen(AccountsFragment.class).getView().findViewById(R.id.accounts);
        accounts.performItemClick(accounts.getChildAt(0), 0, accounts.getItemIdAtPosition(0));
        app.waitForScreen(AccountDetailFragment.class);
    }

    /** Waits for the n-th short code to reach the code screen, before the test leaves it. */
    private static void shortCodeShown(AppDriver app, int n) {
        app.waitFor("the short code", () -> count("Request shortCodeRequest 7000001: OK") == n);
        app.settle();
    }

    /** On the detail: Pay, the PIN, then the code screen. */
    private static void pay(AppDriver app, String pin) {
        app.tap(app.activity.findViewById(R.id.payButton));
        app.waitForScreen(PinFragment.class);
        app.type(pin);
        app.waitForScreen(AuthorizationCodesFragment.class);
    }

    @SuppressWarnings("unchecked")
    private static List<CardCode> codes(AppDriver app) {
        return new EncryptedPreferences(app.activity).getAuthorizationCodesFor("1002");
    }

    private static void storeCodes(AppDriver app, List<CardCode> codes) {
        // Replaces the whole value under authorizationCodesList with a serialized copy of the
        // given codes, so an empty list leaves none stored.
        new EncryptedPreferences(app.activity).putValue("authorizationCodesList", ObjectSerializer.serialize(new ArrayList<>(codes)));
    }

    private static long count(String line) {
        // Only whole-line matches count, so a line that merely contains the text is not counted.
        return GatewayServer.commandLog().stream().filter(line::equals).count();
    }

    private static Result decode(Bitmap bitmap) throws Exception {
        // Copies the pixels row by row, with the width as stride, into an array that ZXing's
        // reader scans for a barcode of any format. decode throws when it finds none.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))));
    }
}
