/*
 * Reverses the decimal digits of a BigInteger as a string and keeps zeros, so 1200 gives "0021".
 */
package ch.galbevel.library.barcode;

import java.math.BigInteger;

public final class ReversedDigits
{
  private final BigInteger number;

  public ReversedDigits(final BigInteger input)
  {
    this.number = input;
  }

  public final String reversed()
  {
    String result = "";
    for (char c : number.toString().toCharArray())
      result = String.valueOf(c) + result;
    return result;
  }
}
