/*
 * Builds an RsaEncryptor from a public key that comes either from a local file path starting with
 * "file" or from a certificate fetched over HTTPS by HttpsStreamOpener and parsed by
 * CertificateReader. In the HTTPS case the key is used only while the current time from
 * DateFormatter lies strictly between the certificate's start and end dates; otherwise load
 * returns null. Any exception during loading is printed and also ends in null.
 */
package ch.galbevel.library.security;

import android.content.Context;

import ch.galbevel.library.utility.DateFormatter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public final class PublicKeyLoader {

	private final String path;
	
	private Context context;

	/** load the public key from the given path, which can be either a local file (starting with "file") or an HTTPS address of a certificate **/
	public PublicKeyLoader(String path, Context context) {
		this.path = path;
		this.context = context;
	}
	
	public final RsaEncryptor load(){
		RsaEncryptor encryptor = null;
		try{
			if(path.startsWith("file")){ // the address is a local file holding the encoded public key
				/** local file **/
				File file = new File(path.substring(6)); //remove the prefix
				// The file must hold an X.509-encoded public key, and this branch returns before
				// any date checks.
				return RsaEncryptor.fromStream(new BufferedInputStream(new FileInputStream(file), 196));
			}
			// the address of the certificate is an URL
			/** server **/
			InputStream inputStream = new HttpsStreamOpener(context).openSecureStream(path);
			
			/** read the X.509 certificate **/
			CertificateReader certificateReader = new CertificateReader(inputStream);
			/** checking the validity of the certificate; its dates are enforced, the emitter is not **/
			/** checking the emitter **/
			
			DateFormatter dF = new DateFormatter();
			dF.update();
			String issuer = certificateReader.certificate.getIssuerX500Principal().getName().substring(3, 11);
			int isVerisign = issuer.compareTo("VeriSign");
			
			/** Verify the public key validity date, together with a valid time window **/
			
			/**expire date check**/
			Date expireDate = certificateReader.certificate.getNotAfter();
			
			Date currentDate = dF.getCalendar().getTime();
			// Using !after means an end date equal to the current instant already counts as
			// expired.
			boolean isDateExpired = !expireDate.after(currentDate);

			
			/**emission date check **/
			Date startDate = certificateReader.certificate.getNotBefore();
			boolean isDateAtSpecifiedTime = startDate.before(dF.getCalendar().getTime());
				
			/** convert certificate into an RSA Encryptor, only while it is valid **/
			if(!isDateExpired && isDateAtSpecifiedTime){
				encryptor = RsaEncryptor.fromPublicKey(certificateReader.certificate.getPublicKey());
			}
			
		}catch(IOException ex){
			ex.printStackTrace();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return encryptor;
	}
	
}
