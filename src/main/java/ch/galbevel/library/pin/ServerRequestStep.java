/*
 * Holds one server call for a PIN session: once values arrive through onValuesReceived, a
 * connectivity check starts whose result goes to ServerRequestHandler, which builds and posts the
 * request from this object's fields.
 */
package ch.galbevel.library.pin;

import android.os.Handler;

import ch.galbevel.library.configuration.MobileServerDetails;
import ch.galbevel.library.validation.ConnectivityThread;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Builds the request object and calls the server through the connectivity thread.
 **/
public final class ServerRequestStep implements ValuesCallback {
    PinSession session;
    String command;
    String requestXml;
    List keys;
    HttpPostTask connection;
    final Handler handler = new ServerRequestHandler(this);
    final MobileServerDetails serverDetails;
    LinkedHashMap values;

    public ServerRequestStep(PinSession session, String command, List keys, List mapping, MobileServerDetails serverDetails) {
        this.session = session;
        this.keys = keys;
        this.command = command;
        this.serverDetails = serverDetails;
        // The mapping, not keys, becomes the session's key list that ResponseHandler uses to parse
        // the reply; keys only chooses which values are sent.
        this.session.keys = mapping;
    }

    @Override
    public final void onValuesReceived(LinkedHashMap values) {
        this.values = values;

        new ConnectivityThread(handler, session.getContext()).start();

        session.reload();
    }
}
