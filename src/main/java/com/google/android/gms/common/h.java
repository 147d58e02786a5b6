package com.google.android.gms.common;

final class h extends fc
{
    h(byte[] m_value)
    {
        super(m_value);
    }
    @Override
    protected final byte[] b()
    {
        return b.a("");
    }
}
