/*
 * Receives entered values, shows the loading screen on the last sequence step, and starts a
 * connectivity check whose reply goes to EncryptHandler. The values, keys and key loader are kept
 * in package-visible fields because EncryptHandler and EncryptThread read them through this
 * object.
 */
package ch.galbevel.library.pin;

import android.os.Handler;

import ch.galbevel.library.security.PublicKeyLoader;
import ch.galbevel.library.validation.ConnectivityThread;

import java.util.LinkedHashMap;
import java.util.List;

public final class EncryptCallback implements ValuesCallback {
    final Handler replyHandler;
    LinkedHashMap values;
    Handler handler;
    List keys;
    PublicKeyLoader store;
    private PinSession session;

    public EncryptCallback(PinSession session, List keys, List sessionKeys, PublicKeyLoader store) {
        this.replyHandler = new EncryptHandler(this);
        this.session = session;
        this.handler = this.session.handler;
        this.keys = keys;
        this.session.keys = sessionKeys;
        this.store = store;
    }

    @Override
    public final void onValuesReceived(LinkedHashMap values) {
        // Stored before the check starts, because EncryptThread reads them later on its own
        // thread.
        this.values = values;
        this.session.reload();
        new ConnectivityThread(this.replyHandler, this.session.getContext()).start();
    }
}
