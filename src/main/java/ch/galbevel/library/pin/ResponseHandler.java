/*
 * Receives messages for a PIN session and routes them by which bundle key is present: a server
 * response, a single GUI entry, a list of encrypter entries, or none of these. A server response
 * is stored encrypted and parsed with the session's key list. Its non-empty values are saved, then
 * passed to the current state's proceed on success, or its response code goes to handleResult
 * otherwise. A message with none of the keys is treated as a timeout.
 */
package ch.galbevel.library.pin;

import android.os.Handler;
import android.os.Message;

import ch.galbevel.library.security.EncryptedEditor;
import ch.galbevel.library.security.EncryptedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Dispatches the results delivered to a PIN session.
**/
final class ResponseHandler extends Handler{
    /**
     * Session whose context, key list and current state every branch reads; its keys must all be
     * Strings because of the cast in the loop below.
     */
    final PinSession owner;

    ResponseHandler(PinSession owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        String responseXml = msg.getData().getString("_response");
        String guiResponse = msg.getData().getString("_GUIResponse");
        ArrayList<String> encrypterResponse = msg.getData().getStringArrayList("_EncrypterResponse");

        if (responseXml != null) {
            EncryptedPreferences preferences = new EncryptedPreferences(owner.getContext());
            EncryptedEditor editor = preferences.newEditor();

            editor.putStringEncrypted("response", responseXml);

            editor.apply();

            ServerResponse response = new ServerResponse(responseXml, owner.keys);

            // Keeps the order of owner.keys, and keys whose value is empty are left out of both
            // the saved and the forwarded values.
            LinkedHashMap parsedResult = new LinkedHashMap();
            for(String key : (List<String>) owner.keys) {
                if(response.getValue(key).length() > 0  && !response.getValue(key).equals("") && response.getValue(key) != null)
                    parsedResult.put(key, response.getValue(key));
            }

            String responseCode = response.getValue("responseCode");

            EncryptedPreferences encPrefs = new EncryptedPreferences(owner.getContext());
            encPrefs.putAll(parsedResult);

            // NEW CODES REQUIRED counts as success only while the state is named
            // ChangePINSequence, ConfirmValidationCodeSequence or ActivateDebitSequence; the names
            // are compared with getName, so renaming a state changes this routing.
            if(responseCode.equals("OK") ||
                    (owner.state.getName().equals("ChangePINSequence") && responseCode.equals("NEW CODES REQUIRED")) ||
                    (owner.state.getName().equals("ConfirmValidationCodeSequence") && responseCode.equals("NEW CODES REQUIRED")) ||
                    (owner.state.getName().equals("ActivateDebitSequence") && responseCode.equals("NEW CODES REQUIRED")))
            {
                owner.state.proceed(parsedResult);
            }
            else {
                owner.state.handleResult(responseCode);
            }
            
        } else if(guiResponse != null) {
            owner.onPinEntered(guiResponse);

        } else if(encrypterResponse != null) {
            owner.onPinListEntered(encrypterResponse);

        }
        else {
            owner.state.handleResult("TIMEOUT");
        }
    }
}
