/*
 * Runs the app's real sequences against a restarted GatewayServer. The test stores a customer in
 * EncryptedPreferences and registers by card number. It then logs in twice with two values set in
 * the static BaseFragment.ARG_TITLE, expecting a refusal and then OK. The helper answer runs one
 * sequence, waits until the stored reply changes, and reads its response code.
 */
package ch.galbevel.library.pin;

import static org.junit.Assert.assertEquals;

import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.sequence.CustomerLoginSequence;
import ch.galbevel.library.sequence.CustomerRegistrationByCardNumberSequence;
import ch.galbevel.library.sequence.Sequence;
import ch.galbevel.library.utility.ui.BaseFragment;
import ch.galbevel.testing.AppDriver;
import ch.galbevel.testing.GatewayServer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's transport: the sequences' fields go through PublicKeyLoader (the certificate fetched
 * from the gateway), RsaEncryptor (PIN blocks) and HttpPostTask (a ServerRequestFormatter request
 * over TLS, trusting only store.bks); the gateway decrypts them and its answer comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayTransportTest {

    @Test
    public void theGatewayDecryptsThePinAndAnswersByItsRules() {
        GatewayServer.restart();
        AppDriver app = new AppDriver();
        app.start();
        BaseFragment screen = (BaseFragment) app.screen();
        Map<String, String> customer = new HashMap<String, String>();
        customer.put("mobileNumber", "0041791230005");
        customer.put("cardNumber", "5412750000000001002");
        customer.put("cvc", "2345");
        // The customer is written through the app's own encrypted store before any sequence runs.
        new EncryptedPreferences(app.activity).putAll(customer);

        assertEquals("OK", answer(app, new CustomerRegistrationByCardNumberSequence(screen)));
        // ARG_TITLE is static, and it is the only input that differs between the two logins.
        BaseFragment.ARG_TITLE = "583902";
        assertEquals("INVALID LOGIN", answer(app, new CustomerLoginSequence(screen, 0)));
        BaseFragment.ARG_TITLE = "583920";
        assertEquals("OK", answer(app, new CustomerLoginSequence(screen, 0)));
        // Static state outlives this test in the same JVM, so it is cleared here.
        BaseFragment.ARG_TITLE = null;
    }

    /** Runs the sequence's request and returns the response code of the reply the app stored. */
    private static String answer(AppDriver app, Sequence sequence) {
        final EncryptedPreferences preferences = new EncryptedPreferences(app.activity);
        // The earlier reply is captured first, because the wait ends only when the stored text
        // differs from it.
        final String before = preferences.getString("response", "");
        sequence.execute();
        app.waitFor("the gateway's reply", () -> !preferences.getString("response", "").equals(before));
        String reply = preferences.getString("response", "");
        // Only responseCode is read from the reply XML.
        return new ServerResponse(reply, Arrays.asList("responseCode")).getValue("responseCode");
    }
}
