/*
 * Callback through which a sequence step hands its collected values, keyed by name, to an
 * implementation such as PinDialog, CompareCallback or EncryptCallback.
 */
package ch.galbevel.library.pin;

import java.util.LinkedHashMap;

public interface ValuesCallback {
    void onValuesReceived(LinkedHashMap values);
}
