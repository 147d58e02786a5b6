package com.google.android.gms.common;

final class do_
  extends fc
{
  do_(byte[] paramArrayOfByte)
  {
    super(paramArrayOfByte);
  }
  
  @Override
  protected final byte[] b()
  {
    return b.a("");
  }
}
