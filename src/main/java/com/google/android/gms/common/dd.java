/*
 * Subclass of fc that hands its byte array to the superclass constructor and overrides b() to
 * return the result of b.a.
 */
package com.google.android.gms.common;

final class dd
  extends fc
{
  dd(byte[] bytes)
  {
    super(bytes);
  }
  
  @Override
  protected final byte[] b()
  {
    return b.a("");
  }
}
