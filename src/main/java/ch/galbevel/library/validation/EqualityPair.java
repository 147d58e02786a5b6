/*
 * Compares two strings exactly: a null first throws NullPointerException, while a null second only
 * gives false.
 */
package ch.galbevel.library.validation;

public final class EqualityPair
{
  public final String first;
  private final String second;

  public EqualityPair(final String first, final String second)
  {
    this.first = first;
    this.second = second;
  }

  public final boolean isEqual()
  {
    return first.equals(second);
  }
}
