/*
 * Passes its byte array up to fc and overrides b() with b.a's result.
 */
package com.google.android.gms.common;

final class cw
  extends fc
{
  cw(byte[] bytes)
  {
    super(bytes);
  }
  
  @Override
  protected final byte[] b()
  {
    return b.a("");
  }
}
