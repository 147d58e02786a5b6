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

/**
 * Posts body over HTTPS with basic authentication and returns the reply text to a handler.
 */
public final class HttpPostTask implements Runnable {
    private Handler handler;
    private Context context;
    private MobileServerDetails serverDetails;
    public String response;
    public Thread thread;
    /**
     * Must be set before run; writing a null body throws before any request is sent.
     */
    String body;

    public HttpPostTask(Handler handler, MobileServerDetails mobileServerDetails, Context context) {
        this.handler = handler;
        this.serverDetails = mobileServerDetails;
        this.context = context;
    }

    /**
     * Always reached through finally; response stays null after a failure before the reply is
     * read.
     */
    private void notifyResult() {
        Message obtainMessage = this.handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("_response", this.response);
        obtainMessage.setData(bundle);
        this.handler.sendMessage(obtainMessage);
        StringBuilder sb = new StringBuilder("***Richiesta Http terminata: ");
        sb.append(this.response);
        ServiceUrls.init();
    }

    @Override
    public final void run() {
        try {
            Proxy proxy;
            // Credentials go into the URL's user info, which later becomes the Authorization
            // header.
            URL url = new URL(this.serverDetails.protocol + this.serverDetails.username + ":" + this.serverDetails.password + "@" + this.serverDetails.address + ":" + this.serverDetails.getPort() + this.serverDetails.path);
            // Proxy settings fall back from the http to the https properties.
            String property = System.getProperty("http.proxyHost", System.getProperty("https.proxyHost"));
            String property2 = System.getProperty("http.proxyPort", System.getProperty("https.proxyPort"));
            // A missing host or port, an empty host or port "0" means a direct connection.
            if (property == null || property2 == null || property.length() <= 0 || property2.equals("0")) {
                proxy = null;
            } else {
                proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(property, Integer.parseInt(property2)));
            }
            HttpsURLConnection httpsURLConnection = proxy == null ? (HttpsURLConnection) url.openConnection() : (HttpsURLConnection) url.openConnection(proxy);
            StringBuilder sb = new StringBuilder("STO USANDO UN PROXY? ");
            sb.append(httpsURLConnection.usingProxy());
            ServiceUrls.init();
            if (url.getUserInfo() != null) {
                StringBuilder sb2 = new StringBuilder("Basic ");
                // Flag 2 is NO_WRAP, so the header value holds no line breaks.
                sb2.append(new String(Base64.encode(url.getUserInfo().getBytes(), 2)));
                String sb3 = sb2.toString();
                ServiceUrls.init();
                httpsURLConnection.setRequestProperty("Authorization", sb3);
            }
            httpsURLConnection.setRequestMethod("POST");
            httpsURLConnection.setRequestProperty("accept-charset", "UTF-8");
            httpsURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            httpsURLConnection.setUseCaches(false);
            httpsURLConnection.setDoInput(true);
            httpsURLConnection.setDoOutput(true);
            // Connect and read each time out after 30 seconds.
            httpsURLConnection.setConnectTimeout(30000);
            httpsURLConnection.setReadTimeout(30000);
            InputStream bufferedInputStream;
            // Trust only the certificates of the bundled key store
            AssetManager assets = this.context.getAssets();
            KeyStore instance = KeyStore.getInstance("BKS");
            // The key store password comes from the connection string resource.
            instance.load(assets.open("store.bks"), this.context.getString(StringResources.connection).toCharArray());
            TrustManagerFactory instance2 = TrustManagerFactory.getInstance("X509");
            instance2.init(instance);
            TrustManager[] trustManagers = instance2.getTrustManagers();
            StringBuilder sb4 = new StringBuilder("trustManagers3.length: ");
            sb4.append(trustManagers.length);
            sb4.append(", ");
            sb4.append(trustManagers[0]);
            ServiceUrls.init();
            StringBuilder sb5 = new StringBuilder("getAcceptedIssuers length: ");
            sb5.append(((X509TrustManager) trustManagers[0]).getAcceptedIssuers().length);
            ServiceUrls.init();
            StringBuilder sb6 = new StringBuilder("getAcceptedIssuers 0: ");
            sb6.append(((X509TrustManager) trustManagers[0]).getAcceptedIssuers()[0]);
            ServiceUrls.init();
            StringBuilder sb7 = new StringBuilder("getAcceptedIssuers 1: ");
            // Requires the store to hold at least two accepted issuers.
            sb7.append(((X509TrustManager) trustManagers[0]).getAcceptedIssuers()[1]);
            ServiceUrls.init();
            SSLContext instance3 = SSLContext.getInstance("TLS");
            instance3.init(null, trustManagers, null);
            // Must be set before getOutputStream, which opens the connection.
            httpsURLConnection.setSSLSocketFactory(instance3.getSocketFactory());
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(httpsURLConnection.getOutputStream(), "UTF-8");
            outputStreamWriter.write(this.body.toCharArray());
            outputStreamWriter.flush();
            outputStreamWriter.close();
            int responseCode = httpsURLConnection.getResponseCode();
            ServiceUrls.init();
            // Status 400 and above is read from the error stream, so the body is still returned.
            if (responseCode >= 400) {
                bufferedInputStream = httpsURLConnection.getErrorStream();
                // An error status with an empty body has no error stream: the reply stays null.
                if (bufferedInputStream == null) {
                    throw new IOException("Status " + responseCode + " without a body");
                }
            } else {
                bufferedInputStream = httpsURLConnection.getInputStream();
            }
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));
            StringBuffer stringBuffer = new StringBuffer();
            // Each line gets a trailing '\n', so a non-empty reply always ends with one.
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuffer.append(readLine);
                stringBuffer.append('\n');
            }
            bufferedReader.close();
            StringBuilder sb13 = new StringBuilder("response: ");
            sb13.append(stringBuffer.toString());
            ServiceUrls.init();
            this.response = stringBuffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
        } catch (KeyManagementException e3) {
            e3.printStackTrace();
        } catch (CertificateException e4) {
            e4.printStackTrace();
        } catch (KeyStoreException e5) {
            e5.printStackTrace();
        } finally {
            notifyResult();
        }
    }
}
