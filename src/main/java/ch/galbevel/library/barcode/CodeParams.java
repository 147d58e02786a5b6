package ch.galbevel.library.barcode;

/**
 * Per-card inputs for TokenGenerator. The length of serialNumber decides how long the token is.
 */
public final class CodeParams
{
  /** Number from the card. **/
  String serialNumber;

  /** Part of the key used encrypt the token. **/
  String keyPart;

  /** Part of the salt used encrypt the token. **/
  String saltPart;

  public CodeParams(final String keyP, final String saltP, final String serialNumberP)
  {
    this.keyPart = keyP;
    this.saltPart = saltP;
    this.serialNumber = serialNumberP;
  }
}
