package com.google.android.gms.common;

final class dp
  extends fc
{
  dp(byte[] paramArrayOfByte)
  {
    super(paramArrayOfByte);
  }
  
  @Override
  protected final byte[] b()
  {
    return b.a("");
  }
}
