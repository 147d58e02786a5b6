/*
 * Pairs an encrypted string with the RsaEncryptor that produced it, as two public mutable fields.
 */
package ch.galbevel.library.security;

public final class EncryptedValue {
	/** a class holding the encryptor of a value, and the encrypted data value **/
	public RsaEncryptor encryptor;
	public String value;
	
	public EncryptedValue(RsaEncryptor encryptor, String value){
		this.encryptor = encryptor;
		this.value = value;
	}
}
