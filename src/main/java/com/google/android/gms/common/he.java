/*
 * Forwards the given bytes to fc and implements b() by delegating to b.a.
 */
package com.google.android.gms.common;

final class he extends fc
{
    he(byte[] bytes)
    {
        super(bytes);
    }
    @Override
    protected final byte[] b()
    {
        return b.a("");
    }
}
