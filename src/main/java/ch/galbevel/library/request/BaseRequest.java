/*
 * Builds a ServerRequestStep from a request name, two field lists and mobile server settings
 * stored in EncryptedPreferences, using a new PinSession over the sequence. Each subclass differs
 * only in the name and lists it sets.
 */
package ch.galbevel.library.request;

import android.support.v4.app.FragmentActivity;

import ch.galbevel.library.configuration.MobileServerDetails;
import ch.galbevel.library.pin.PinSession;
import ch.galbevel.library.pin.ServerRequestStep;
import ch.galbevel.library.pin.ValuesCallback;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.sequence.Sequence;

import java.util.List;

/**
 * Subclasses fill sequence, requestName and both field lists in their constructors, and sequence
 * must be set before create, which dereferences it.
 */
public class BaseRequest {
	public Sequence sequence;
	public String requestName;
	public List requiredFields;
	public List responseFields;
	
	/**
	 * Every call builds a new session and rereads the preferences, so server settings changed in
	 * between take effect on the next call. Missing entries become empty strings and port 0.
	 */
	public final ValuesCallback create() {
		PinSession session = new PinSession(sequence);
		// Server connection details are read from the stored preferences.
		FragmentActivity activity = sequence.getScreen().getActivity();
		EncryptedPreferences preferences = new EncryptedPreferences(activity);
		String protocol = preferences.getString("SERVER_MOBILE_PROTOCOL", "");
		String address = preferences.getString("SERVER_MOBILE_ADDRESS", "");
		String path = preferences.getString("SERVER_MOBILE_PATH", "");
		int port = preferences.getInt("SERVER_MOBILE_PORT", 0);
		String username = preferences.getString("SERVER_MOBILE_USERNAME", "");
		String password = preferences.getString("SERVER_MOBILE_PASSWORD", "");
		String protocolTag = preferences.getString("PROTOCOL_TAG", "");
		String protocolValue = preferences.getString("PROTOCOL_VALUE", "");
		String versionTag = preferences.getString("VERSION_TAG", "");
		String versionValue = preferences.getString("VERSION_VALUE", "");
		// The port is passed as text and placed third, ahead of path: a stored 8443 becomes
		// "8443", and a missing port becomes "0".
		MobileServerDetails details = new MobileServerDetails(protocol, address, String.valueOf(port), path, username, password, protocolTag, protocolValue, versionTag, versionValue);
		return new ServerRequestStep(session, requestName, requiredFields, responseFields, details);
	}
}
