/*
 * Builds the key from the key text afresh on every scramble call, and the parameters from the
 * stored salt with 20 iterations. No cipher is kept between calls, so calls share no state beyond
 * the two fields.
 */
package ch.galbevel.library.security;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Deterministic keyed cipher for TokenGenerator, in the manner of EncryptedPreferences: PBE with
 * MD5 and DES, keyed by the key part and salted with the first eight bytes of the salt part. The
 * same key, salt and input always give the same bytes.
 */
public final class SaltedCipher
{
  private final String keyPart;
  private final byte[] salt;

  public SaltedCipher(final String keyPart, final String saltPart)
  {
    this.keyPart = keyPart;
    // Arrays.copyOf pads with zero bytes when the text encodes to fewer than eight bytes and cuts
    // off the rest when longer: "abc" gives its three bytes followed by five zeros. getBytes uses
    // the platform default charset.
    this.salt = Arrays.copyOf(saltPart.getBytes(), 8);
  }

  public final byte[] scramble(final byte[] input)
  {
    try {
      SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(keyPart.toCharArray()));
      Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
      cipher.init(Cipher.ENCRYPT_MODE, key, new PBEParameterSpec(salt, 20));
      return cipher.doFinal(input);
    } catch (GeneralSecurityException e) {
      // Checked failures, such as an algorithm the platform lacks, become an unchecked exception,
      // so callers never get a partial result.
      throw new IllegalStateException(e);
    }
  }
}
