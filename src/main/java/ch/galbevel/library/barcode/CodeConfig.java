package ch.galbevel.library.barcode;

/**
 * Holds the fixed values for one code type. secretHex must be a hex string, because TokenGenerator
 * parses it in base 16.
 */
public final class CodeConfig
{
  public final String publicName;
  /** Hex value that is encrypted to build the token. */
  final String secretHex;
  private final String suffix;

  public CodeConfig(final String publicName, final String secretHex, final String suffix)
  {
    this.publicName = publicName;
    this.secretHex = secretHex;
    this.suffix = suffix;
  }
}
