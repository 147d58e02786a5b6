/*
 * Reacts to the connectivity check. An HTTP 200 status under "message" starts encryption on a new
 * EncryptThread. Any other status sends a null "_EncrypterResponse" list to the session handler.
 */
package ch.galbevel.library.pin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.net.HttpURLConnection;

final class EncryptHandler extends Handler {
    final EncryptCallback owner;

    EncryptHandler(EncryptCallback encryptCallback) {
        this.owner = encryptCallback;
    }

    @Override
    public final void handleMessage(Message message) {
        // A message with no "message" entry reads as 0 and takes the failure path.
        if (message.getData().getInt("message") == HttpURLConnection.HTTP_OK) {
            new EncryptThread(this).start();
            return;
        }
        Message reply = this.owner.handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("_EncrypterResponse", null);
        reply.setData(bundle);
        this.owner.handler.sendMessage(reply);
    }
}
