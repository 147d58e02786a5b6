/*
 * Parses one X.509 certificate from the given stream into the package-visible certificate field,
 * which PublicKeyLoader reads directly.
 */
package ch.galbevel.library.security;

import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class CertificateReader {
	X509Certificate certificate;
	private InputStream stream;

	/** obtains an input stream containing the certificate encoded in X.509 **/

	public CertificateReader(InputStream stream) {
		this.stream = stream;
		try {
			this.certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(stream);
		} catch (CertificateException e) {
			// If parsing fails, the trace is printed and certificate stays null, so code that
			// reads it must expect that.
			e.printStackTrace();
		}
	}

}
