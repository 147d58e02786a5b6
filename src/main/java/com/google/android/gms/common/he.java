package com.google.android.gms.common;

final class he extends fc
{
    he(byte[] m_value)
    {
        super(m_value);
    }
    @Override
    protected final byte[] b()
    {
        return b.a("");
    }
}
