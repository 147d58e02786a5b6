/*
 * An empty abstract base that LuhnCheckDigit extends; it declares no members.
 */
package ch.galbevel.library.security;

public abstract class SecureBase {
  
}
