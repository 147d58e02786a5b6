/*
 * Checks the two parts of a one-time code's digits. LuhnCheckDigit must append the right check
 * digit to known numbers. TokenGenerator must give a twelve-digit token that is the same for the
 * same inputs and changes when one input changes.
 */
package ch.galbevel.library.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import ch.galbevel.library.security.LuhnCheckDigit;

import org.junit.Test;

/** The digits of a one-time code: the token over SaltedCipher and the Luhn check digit. */
public class CodeDigitsTest {

    @Test
    public void luhnCheckDigitIsAppended() {
        // Luhn check on the number 7992739871: the doubled-digit sum is 67, and (10 - 7) % 10
        // gives 3 as the appended digit.
        assertEquals("79927398713", LuhnCheckDigit.appendCheckDigit("7992739871"));
        assertEquals("4000000000000000006", LuhnCheckDigit.appendCheckDigit("400000000000000000"));
        assertEquals("4111111111111111", LuhnCheckDigit.appendCheckDigit("411111111111111"));
    }

    @Test
    public void tokenIsRepeatableForOneKeyAndDiffersForAnother() {
        CodeConfig config = new CodeConfig("123456", "9fb732b8a361ff23d1c8743a1403aba8", "2030-12");
        String token = new TokenGenerator(config, new CodeParams("482915", "0987654321", "123456")).token;

        assertTrue(token, token.matches("\\d{12}"));
        assertEquals(token, new TokenGenerator(config, new CodeParams("482915", "0987654321", "123456")).token);
        // Only the first CodeParams value differs, by one, and that alone must change the token.
        assertNotEquals(token, new TokenGenerator(config, new CodeParams("482916", "0987654321", "123456")).token);
    }
}
