/*
 * Wraps one int, which TokenGenerator reads through the package-private field.
 */
package ch.galbevel.library.barcode;

public final class Bound
{
  final int value;

  public Bound(final int value)
  {
    this.value = value;
  }
}
