/*
 * Sends one form-encoded POST over HTTPS to the server described by MobileServerDetails and
 * reports the reply text to a handler. run builds the URL with credentials in its user info and
 * turns them into a Basic Authorization header. It picks a proxy from system properties and limits
 * TLS trust to the certificates of the bundled key store. It writes body, then reads the reply
 * from the error stream for statuses of 400 and above. notifyResult always runs from finally, so
 * the handler gets a "_response" message after every run, with the text null when nothing was read
 * on a fresh task.
 */
package ch.galbevel.library.pin;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import ch.galbevel.resources.StringResources;
import ch.galbevel.library.configuration.MobileServerDetails;
import ch.galbevel.library.configuration.ServiceUrls;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class HttpPostTask implements Runnable {
    private Handler handler;
    private Context context;
    private MobileServerDetails serverDetails;
    public String response;
    public Thread thread;
    /**
     * Form-encoded request body. It must be set before run, which writes it without a null check.
     */
    String body;

    public HttpPostTask(Handler handler, MobileServerDetails mobileServerDetails, Context context) {
        this.handler = handler;
        this.serverDetails = mobileServerDetails;
        this.context = context;
    }

    /**
     * Posts the current response under "_response". Because run calls this from finally, it is
     * also sent after exceptions that none of the catches handle.
     */
    private void notifyResult() {
        Message message = this.handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("_response", this.response);
        message.setData(bundle);
        this.handler.sendMessage(message);
        StringBuilder log = new StringBuilder("***Richiesta Http terminata: ");
        log.append(this.response);
        ServiceUrls.init();
    }

    @Override
    public final void run() {
        try {
            Proxy proxy;
            // The URL's user info holds the credentials, and the Authorization header below is
            // built from it. The protocol must produce an HTTPS connection, or the cast at
            // openConnection fails.
            URL url = new URL(this.serverDetails.protocol + this.serverDetails.username + ":" + this.serverDetails.password + "@" + this.serverDetails.address + ":" + this.serverDetails.getPort() + this.serverDetails.path);
            // Reads the http proxy settings and falls back to the https ones when the http
            // property is unset.
            String proxyHost = System.getProperty("http.proxyHost", System.getProperty("https.proxyHost"));
            String proxyPort = System.getProperty("http.proxyPort", System.getProperty("https.proxyPort"));
            // Connects directly unless host and port are both set, the host is non-empty and the
            // port is not "0". A port such as "8080" gives an HTTP proxy on that port, and a
            // non-numeric port throws NumberFormatException, which none of the catches handle.
            if (proxyHost == null || proxyPort == null || proxyHost.length() <= 0 || proxyPort.equals("0")) {
                proxy = null;
            } else {
                proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, Integer.parseInt(proxyPort)));
            }
            HttpsURLConnection httpsURLConnection = proxy == null ? (HttpsURLConnection) url.openConnection() : (HttpsURLConnection) url.openConnection(proxy);
            StringBuilder proxyLog = new StringBuilder("STO USANDO UN PROXY? ");
            proxyLog.append(httpsURLConnection.usingProxy());
            ServiceUrls.init();
            // For user info user:pass, the header value is Basic followed by the Base64 encoding
            // of those bytes.
            if (url.getUserInfo() != null) {
                StringBuilder authorization = new StringBuilder("Basic ");
                // NO_WRAP, so the header value holds no line breaks.
                authorization.append(new String(Base64.encode(url.getUserInfo().getBytes(), Base64.NO_WRAP)));
                String authorizationValue = authorization.toString();
                ServiceUrls.init();
                httpsURLConnection.setRequestProperty("Authorization", authorizationValue);
            }
            // Method, headers and timeouts must all be set before getOutputStream opens the
            // connection.
            httpsURLConnection.setRequestMethod("POST");
            httpsURLConnection.setRequestProperty("accept-charset", "UTF-8");
            httpsURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            httpsURLConnection.setUseCaches(false);
            httpsURLConnection.setDoInput(true);
            httpsURLConnection.setDoOutput(true);
            // Both timeouts are in milliseconds, 30 seconds each.
            httpsURLConnection.setConnectTimeout(30000);
            httpsURLConnection.setReadTimeout(30000);
            InputStream replyStream;
            // Trust only the certificates of the bundled key store
            AssetManager assets = this.context.getAssets();
            KeyStore trustStore = KeyStore.getInstance("BKS");
            // The key store password comes from a string resource. A missing asset or a wrong
            // password makes load throw IOException or CertificateException, and both are caught.
            trustStore.load(assets.open("store.bks"), this.context.getString(StringResources.connection).toCharArray());
            TrustManagerFactory trustFactory = TrustManagerFactory.getInstance("X509");
            trustFactory.init(trustStore);
            TrustManager[] trustManagers = trustFactory.getTrustManagers();
            StringBuilder trustLog = new StringBuilder("trustManagers3.length: ");
            trustLog.append(trustManagers.length);
            trustLog.append(", ");
            trustLog.append(trustManagers[0]);
            ServiceUrls.init();
            StringBuilder issuerCountLog = new StringBuilder("getAcceptedIssuers length: ");
            // These lines index the issuers at 0 and 1, so the store must hold at least two. With
            // fewer, ArrayIndexOutOfBoundsException escapes the catches, though finally still
            // notifies.
            issuerCountLog.append(((X509TrustManager) trustManagers[0]).getAcceptedIssuers().length);
            ServiceUrls.init();
            StringBuilder firstIssuerLog = new StringBuilder("getAcceptedIssuers 0: ");
            firstIssuerLog.append(((X509TrustManager) trustManagers[0]).getAcceptedIssuers()[0]);
            ServiceUrls.init();
            StringBuilder secondIssuerLog = new StringBuilder("getAcceptedIssuers 1: ");
            secondIssuerLog.append(((X509TrustManager) trustManagers[0]).getAcceptedIssuers()[1]);
            ServiceUrls.init();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Passes no client key managers and the default random source; only the trust managers
            // are replaced.
            sslContext.init(null, trustManagers, null);
            // Set before getOutputStream, because connecting uses this factory for the TLS
            // handshake.
            httpsURLConnection.setSSLSocketFactory(sslContext.getSocketFactory());
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(httpsURLConnection.getOutputStream(), "UTF-8");
            outputStreamWriter.write(this.body.toCharArray());
            outputStreamWriter.flush();
            outputStreamWriter.close();
            // The status is read only after the body has been fully written and the writer closed.
            int responseCode = httpsURLConnection.getResponseCode();
            ServiceUrls.init();
            // For statuses of 400 and above, the body is in the error stream, not in the input
            // stream.
            if (responseCode >= 400) {
                replyStream = httpsURLConnection.getErrorStream();
                // An error status with an empty body has no error stream: the reply stays null.
                if (replyStream == null) {
                    throw new IOException("Status " + responseCode + " without a body");
                }
            } else {
                replyStream = httpsURLConnection.getInputStream();
            }
            // Reads with the default charset and stores each line followed by a newline, so a
            // reply of a, CRLF, b becomes a, LF, b, LF.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(replyStream));
            StringBuffer stringBuffer = new StringBuffer();
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                stringBuffer.append(line);
                stringBuffer.append('\n');
            }
            bufferedReader.close();
            StringBuilder responseLog = new StringBuilder("response: ");
            responseLog.append(stringBuffer.toString());
            ServiceUrls.init();
            this.response = stringBuffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } finally {
            notifyResult();
        }
    }
}
