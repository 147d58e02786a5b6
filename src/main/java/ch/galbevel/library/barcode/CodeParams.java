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

  public CodeParams(final String keyPart, final String saltPart, final String serialNumber)
  {
    this.keyPart = keyPart;
    this.saltPart = saltPart;
    this.serialNumber = serialNumber;
  }
}
