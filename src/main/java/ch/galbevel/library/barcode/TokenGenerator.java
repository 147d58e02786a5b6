/*
 * Builds a numeric token once, in the constructor. The config's hex secret is scrambled by a
 * SaltedCipher made from the key and salt parts, then read as a signed number, cut, reversed and
 * shortened by the serial number's length.
 */
package ch.galbevel.library.barcode;

import ch.galbevel.library.security.SaltedCipher;
import java.math.BigInteger;

public final class TokenGenerator
{
  public final CodeConfig config;
  public String token;

  public TokenGenerator(final CodeConfig config, final CodeParams params)
  {
    this.config = config;

    // shortcuts
    final String secretHex = this.config.secretHex; // just as a shortcut
    final SaltedCipher cipher = new SaltedCipher(params.keyPart, params.saltPart);

    // encryption
    byte[] bytes = new BigInteger(secretHex, 16).toByteArray();
    // drop the leading sign byte added by BigInteger
    if (bytes.length > 1 && bytes[0] == 0) {
      byte[] withoutSign = new byte[bytes.length - 1];
      System.arraycopy(bytes, 1, withoutSign, 0, bytes.length - 1);
      bytes = withoutSign;
    }
    final byte[] scrambled = cipher.scramble(bytes);
    // The bytes are read as two's complement: a first byte of 0x80 or more gives a negative
    // number, and its minus sign counts among the three characters removed below.
    final BigInteger number = new BigInteger(scrambled);

    // reverse and cut digits
    // remove the first three digits
    final Bound fromNumberStartToRemove = new Bound(3);
    final String digits = number.toString().substring(fromNumberStartToRemove.value);
    // Parsing again drops zeros left at the front by the cut, so "00456" becomes 456.
    final BigInteger trimmed = new BigInteger(digits);
    final ReversedDigits reversedDigits = new ReversedDigits(trimmed);

    // cut token
    final Bound fromTokenEndToCut = new Bound(19 - params.serialNumber.length() - 1);
    // With an 8-character serial number, the first 10 reversed digits are kept.
    this.token = reversedDigits.reversed().substring(0, fromTokenEndToCut.value);
  }
}
