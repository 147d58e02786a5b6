/*
 * Compares two entered values and reports the outcome as a "_GUIResponse" message on the session
 * handler. On a match, the first value goes through PinChecker and the checker's result is sent.
 * On a mismatch, the literal COMPARE DOES NOT MATCH! is sent, which PinSession.onPinEntered treats
 * as an error result rather than as a value.
 */
package ch.galbevel.library.pin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import ch.galbevel.library.configuration.ServiceUrls;
import ch.galbevel.library.validation.EqualityPair;
import ch.galbevel.library.validation.PinChecker;

import java.util.Arrays;
import java.util.LinkedHashMap;

public final class CompareCallback implements ValuesCallback {
    private Handler handler;
    private String firstKey;
    private String secondKey;
    private PinSession session;

    public CompareCallback(PinSession session, String firstKey, String secondKey, String key) {
        this.session = session;
        this.handler = session.handler;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
        // Replaces the session keys, so a value that onPinEntered accepts is stored under this
        // single key.
        this.session.keys = Arrays.asList(new String[]{key});
    }

    @Override
    public final void onValuesReceived(LinkedHashMap values) {
        new StringBuilder("DEMO, values: ").append(values);
        ServiceUrls.init();
        // firstKey and secondKey name the two entries in the received map that are compared.
        EqualityPair equalityPair = new EqualityPair((String) values.get(this.firstKey), (String) values.get(this.secondKey));
        String result = equalityPair.isEqual() ? equalityPair.first : "COMPARE DOES NOT MATCH!";
        if (equalityPair.isEqual()) {
            // result equals the first value at this point, so checkPin receives that value twice.
            result = new PinChecker(this.session.getContext()).checkPin(result, (String) values.get(this.firstKey));
        }
        Message message = this.handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("_GUIResponse", result);
        message.setData(bundle);
        this.handler.sendMessage(message);
    }
}
