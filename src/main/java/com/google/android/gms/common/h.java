/*
 * Hands its bytes to the fc constructor; b() returns what b.a gives.
 */
package com.google.android.gms.common;

final class h extends fc
{
    h(byte[] bytes)
    {
        super(bytes);
    }
    @Override
    protected final byte[] b()
    {
        return b.a("");
    }
}
