/*
 * Encrypts each value named by the keys of the owning EncryptCallback with the loaded RSA
 * encryptor. It sends the resulting list, in key order, as "_EncrypterResponse" to the session
 * handler. Any exception discards the partial list and sends null instead.
 */
package ch.galbevel.library.pin;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import ch.galbevel.library.security.EncryptedValue;
import ch.galbevel.library.security.RsaEncryptor;

import java.util.ArrayList;
import java.util.List;

final class EncryptThread extends Thread {
    final EncryptHandler owner;

    EncryptThread(EncryptHandler encryptHandler) {
        this.owner = encryptHandler;
    }

    @Override
    public final void run() {
        // Looper.loop() at the end runs what was posted to this thread, then the looper quits
        // and the thread ends.
        Looper.prepare();
        ArrayList encryptedValues = new ArrayList();
        RsaEncryptor encryptor = this.owner.owner.store.load();
        try {
            // Only the keys listed in EncryptCallback are encrypted; any other entries in the
            // values map are ignored.
            for (String key : (List<String>) this.owner.owner.keys) {
                String value = (String) this.owner.owner.values.get(key);
                // Example: a 6-character value gives 0000, then 06, the value, 96 random digits
                // and 0000, 112 characters in all, and every value of up to 99 characters yields
                // 112. A value longer than 102 characters makes the padding count negative, which
                // randomNumeric rejects, so the whole list becomes null.
                EncryptedValue encryptedValue = new EncryptedValue(encryptor, value);
                // Block layout: "0000", two-digit length, value, padding up to 102 chars, "0000"
                encryptedValues.add(encryptedValue.encryptor.encrypt(new StringBuilder("0000")
                        .append(encryptedValue.value.length() >= 10 ? "" + encryptedValue.value.length() : "0" + encryptedValue.value.length())
                        .append(encryptedValue.value)
                        .append(org.apache.commons.lang.RandomStringUtils.randomNumeric(102 - encryptedValue.value.length()))
                        .append("0000").toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Receivers see null for any failure, never a partial list.
            encryptedValues = null;
        }
        Message message = this.owner.owner.handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("_EncrypterResponse", encryptedValues);
        message.setData(bundle);
        this.owner.owner.handler.sendMessage(message);
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
