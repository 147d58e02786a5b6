/*
 * Hands its byte array to fc's constructor; b() returns what b.a gives back.
 */
package com.google.android.gms.common;

final class cx
  extends fc
{
  cx(byte[] bytes)
  {
    super(bytes);
  }
  
  @Override
  protected final byte[] b()
  {
    return b.a("");
  }
}
