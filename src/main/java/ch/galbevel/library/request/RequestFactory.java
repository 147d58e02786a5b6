/*
 * Keeps a sequence, parameter and result name lists and a PublicKeyLoader, and turns them into an
 * EncryptCallback on demand.
 */
package ch.galbevel.library.request;

import ch.galbevel.library.pin.EncryptCallback;
import ch.galbevel.library.pin.PinSession;
import ch.galbevel.library.pin.ValuesCallback;
import ch.galbevel.library.security.PublicKeyLoader;
import ch.galbevel.library.sequence.Sequence;

import java.util.List;

/**
 * {@code RequestFactory} creates {@code EncryptCallback} requests for a sequence.
 */
public final class RequestFactory {
	private Sequence sequence;
	private List paramNames;
	private List resultNames;
	private PublicKeyLoader keyLoader;
	
	public RequestFactory(Sequence sequence, List params, List results, PublicKeyLoader keyLoader) {
		this.sequence = sequence;
		this.paramNames = params;
		this.resultNames = results;
		this.keyLoader = keyLoader;
	}
	
	/**
	 * Each call makes a new PinSession over the stored sequence, so callbacks from repeated calls
	 * share no session. The same lists and loader go to every callback.
	 */
	public final ValuesCallback create() {
		PinSession session = new PinSession(this.sequence);
		return new EncryptCallback(session, this.paramNames, this.resultNames, this.keyLoader);
	}	
}
