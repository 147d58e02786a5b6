/*
 * Subclass of fc whose b() override returns whatever b.a produces.
 */
package com.google.android.gms.common;

final class fs extends fc
{
  fs(byte[] bytes)
  {
    super(bytes);
  }
  
  @Override
  protected final byte[] b()
  {
    return b.a("");
  }
}
