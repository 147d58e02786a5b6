package com.google.android.gms.common;

final class gn extends fc
{
    gn(byte[] m_value)
    {
        super(m_value);
    }
    @Override
    protected final byte[] b()
    {
        return b.a("");
    }
}
