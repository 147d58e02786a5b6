/*
 * Holds an RSA public key and encrypts UTF-8 strings with it under PKCS#1 v1.5 padding, returning
 * Base64 text. fromStream and fromPublicKey both end in fromEncodedKey, which parses X.509-encoded
 * key bytes with KeyFactory. The shared SecureRandom supplies the random padding, so the same
 * plaintext encrypts differently each time.
 */
package ch.galbevel.library.security;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RsaEncryptor provides methods to encrypt strings with an RSA public key **/
public final class RsaEncryptor{
	
	private PublicKey publicKey;
	
	@SuppressLint("TrulyRandom")
	private final static SecureRandom random = new SecureRandom();
	
	
	public static RsaEncryptor fromStream(InputStream stream){
		try{
			//read stream into byte array
			ByteArrayOutputStream memoryStream = new ByteArrayOutputStream();
			int singleByte;
			// Reading one byte at a time relies on the caller's buffering, such as the
			// BufferedInputStream in PublicKeyLoader.
			while((singleByte = stream.read())!=-1){
				memoryStream.write(singleByte);
			}
			memoryStream.flush();
			byte[] data = memoryStream.toByteArray();
			memoryStream.close();
			
			return fromEncodedKey(data);


		}catch(Exception ex){
			ex.printStackTrace();
			throw new RuntimeException("RSA Encryption creation failed.", ex);
		}
	}
	
	public static RsaEncryptor fromPublicKey(PublicKey publicKey){
		try{
			return fromEncodedKey(publicKey.getEncoded());

		}catch(Exception ex){
			ex.printStackTrace();
			throw new RuntimeException("RSA Encryption creation failed.", ex);
		}
	}
	
	/**
	 * A parse failure is printed and an instance with a null key is still returned, so the error
	 * shows only when encrypt is called.
	 */
	private static RsaEncryptor fromEncodedKey(byte[] data){
		final RsaEncryptor instance = new RsaEncryptor();
		
		try {
			// Create a key spec from the binary key.
			final X509EncodedKeySpec keySpec = new X509EncodedKeySpec(data);
		
			// Convert the key spec into a key.
			instance.publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		}
		
		return instance;

	}
	
	/** encrypts a string with the RSA public key and returns it base64 encoded **/
	public final String encrypt(String clear){
		try {
			Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			
			rsa.init(Cipher.ENCRYPT_MODE, publicKey, random);
		     
			//convert plaintext to bytes
			byte[] clearBytes = clear.getBytes("UTF-8");
		     
			//perform encryption
			byte[] encryptedBytes = rsa.doFinal(clearBytes);
				    
		    //base64-encode
			return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
			

			
		} catch (Exception e) {
			throw new RuntimeException("RSA Encryption creation failed.", e);
		}
	}

}
