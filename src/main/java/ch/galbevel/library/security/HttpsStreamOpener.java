/*
 * Opens an HTTPS connection to an address and returns its response stream, trusting only the
 * certificates in the bundled store.bks asset instead of the platform defaults. The store is
 * loaded with a password from a string resource, turned into trust managers, and installed through
 * a TLS SSLContext before the stream is requested. A failure while building that setup returns
 * null, and an I/O failure also leaves the result null, so callers must check it.
 */
package ch.galbevel.library.security;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import ch.galbevel.resources.StringResources;
import ch.galbevel.library.configuration.EmailDebuggerActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class HttpsStreamOpener {
	
	private Context context;

	public HttpsStreamOpener(Context context) {
		this.context = context;
	}

	public final InputStream openSecureStream(String address){
		//obtain an InputStream containing the data
		InputStream stream = null;
		try{
			//set up a URL connection
			URL url = new URL(address);
			Log.i("SECURITY", "indirizzo certificato: " + address );
			
			// openConnection does not connect yet, so the socket factory set below still applies
			// to the handshake.
			HttpsURLConnection urlConnection = (HttpsURLConnection)url.openConnection();
			
			try{
				AssetManager am = context.getAssets();
				KeyStore trustStore = KeyStore.getInstance("BKS"); //Bouncy Castle
				InputStream trustStoreStream = am.open("store.bks");
				char[] password = context.getString(StringResources.connection).toCharArray();
				
				trustStore.load(trustStoreStream, password);
				
				    TrustManagerFactory trustFactory = TrustManagerFactory.getInstance("X509");
				    trustFactory.init(trustStore);
					TrustManager[] trustManagers = trustFactory.getTrustManagers();
					new StringBuilder("trustManagers3.length: ").append(trustManagers.length).append(", ").append(trustManagers[0]);
					EmailDebuggerActivity.d();
					new StringBuilder("getAcceptedIssuers length: ").append(((X509TrustManager)trustManagers[0]).getAcceptedIssuers().length);
					EmailDebuggerActivity.d();
					new StringBuilder("getAcceptedIssuers 0: ").append(((X509TrustManager)trustManagers[0]).getAcceptedIssuers()[0]);
					EmailDebuggerActivity.d();
					new StringBuilder("getAcceptedIssuers 1: ").append(((X509TrustManager)trustManagers[0]).getAcceptedIssuers()[1]);
					EmailDebuggerActivity.d();
				    
	                // Null key managers mean no client certificate is offered; null randomness
	                // uses the default source.
	                SSLContext sslContext = SSLContext.getInstance("TLS");
	                sslContext.init(null, trustManagers, null);
	
	    			urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
				
			} 
			catch (Exception e){e.printStackTrace(); return null;}
			
			// This call makes the connection; a handshake rejected by the store raises an
			// SSLException, an IOException, caught below.
			stream = urlConnection.getInputStream();		
			
		}catch (IOException e){
			e.printStackTrace();
			
		}
		return stream;
	}



}
