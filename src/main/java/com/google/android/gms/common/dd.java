package com.google.android.gms.common;

final class dd
  extends fc
{
  dd(byte[] paramArrayOfByte)
  {
    super(paramArrayOfByte);
  }
  
  @Override
  protected final byte[] b()
  {
    return b.a("");
  }
}
