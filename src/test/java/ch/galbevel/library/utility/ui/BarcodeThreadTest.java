/*
 * Builds a one-time code through BarcodeThread for two PINs and checks all 19 digits. Each code is
 * the six-digit serial, then the twelve-digit token, then the Luhn digit.
 */
package ch.galbevel.library.utility.ui;

import static org.junit.Assert.assertEquals;

import ch.galbevel.library.utility.CardCode;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 19 digits of a one-time code as BarcodeThread joins them: serial, token, Luhn digit. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeThreadTest {

    @Test
    public void codeIsTheSerialThenTheTokenForThePinThenTheCheckDigit() {
        // Both codes share the serial prefix, and changing the PIN by one digit changes the token
        // and so the check digit.
        assertEquals("1000016935766019366", codeFor("583920"));
        assertEquals("1000017655506699793", codeFor("583921"));
    }

    private static String codeFor(String pin) {
        HashMap<String, String> data = new HashMap<>();
        data.put("serial", "100001");
        data.put("accountReference", "1002");
        data.put("number", "9f3a5c7e11d24b6880a1b2c3d4e5f607");
        data.put("expirationDate", "01-2027");
        AuthorizationCodesFragment fragment = new AuthorizationCodesFragment();
        fragment.selectedCode = new CardCode(data);
        fragment.barcodeWidth = 400;
        fragment.barcodeHeight = 200;
        // BarcodeThread reads the PIN from the static ARG_TITLE.
        BaseFragment.ARG_TITLE = pin;
        // run is called on the test thread instead of starting a thread, so authorizationCode is
        // set when it returns.
        new BarcodeThread(fragment).run();
        return fragment.authorizationCode;
    }
}
