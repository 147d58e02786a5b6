/*
 * Forwards its byte array to fc and supplies b() by calling b.a.
 */
package com.google.android.gms.common;

final class dc
  extends fc
{
  dc(byte[] bytes)
  {
    super(bytes);
  }
  
  @Override
  protected final byte[] b()
  {
    return b.a("");
  }
}
