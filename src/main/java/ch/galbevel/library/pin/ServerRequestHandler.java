/*
 * Runs when the connectivity check reports back for a ServerRequestStep. On status 200 it collects
 * the step's values for its keys, formats the request XML and starts an HttpPostTask on a new
 * thread that reports to the session's handler. On any other status it sends the session's handler
 * a message whose _response entry is null.
 */
package ch.galbevel.library.pin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import ch.galbevel.library.configuration.AppConfiguration;

import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Handler to check the connection status (200) and send the request.
**/
final class ServerRequestHandler extends Handler {
    final ServerRequestStep request;

    ServerRequestHandler(ServerRequestStep owner) {
        request = owner;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        if (msg.getData().getInt("message") == HttpURLConnection.HTTP_OK) {
            LinkedHashMap toSend = new LinkedHashMap();
            // Keys with no value are skipped, and the map keeps the order of request.keys.
            for(String key : (List<String>) request.keys) {
                if(request.values.get(key) != null)
                    toSend.put(key, request.values.get(key));
            }

            request.requestXml = new ServerRequestFormatter().buildRequest(request.command, toSend, request.serverDetails);

            new StringBuilder("ServerRequest Message: ").append(request.requestXml).append("\n").append(toSend);
            AppConfiguration.init();

            try {
                request.connection = new HttpPostTask(request.session.handler, request.serverDetails, request.session.getContext());
                HttpPostTask connection = request.connection;
                AppConfiguration.init();
                // The request is sent as form data, so a plus sign has to be escaped.
                connection.body = "xml=".concat(request.requestXml).replace("+", "%2B");
                connection.thread = new Thread(connection);
                connection.thread.start();
                request.session.reload();
            } catch (Exception e) {
                AppConfiguration.init();

                e.printStackTrace();
            }
        } else {
            Message message = request.session.handler.obtainMessage();
            Bundle bundle = new Bundle();
            // In ResponseHandler a null _response with no other known key leads to handleResult
            // with TIMEOUT.
            bundle.putStringArrayList("_response", null);
            message.setData(bundle);
            request.session.handler.sendMessage(message);
        }
    }
}
