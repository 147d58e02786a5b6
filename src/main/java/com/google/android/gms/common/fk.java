/*
 * Subclass of fc: constructor defers to fc, and b() delegates to b.a.
 */
package com.google.android.gms.common;

final class fk extends fc
{
  fk(byte[] bytes)
  {
    super(bytes);
  }
  
  @Override
  protected final byte[] b()
  {
    return b.a("");
  }
}
