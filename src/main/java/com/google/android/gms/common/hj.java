/*
 * Subclass of fc: hands its byte array to fc's constructor and overrides b() with bytes from b.a.
 */
package com.google.android.gms.common;

final class hj extends fc
{
    hj(byte[] array)
    {
        super(array);
    }
    
    @Override
    protected final byte[] b()
    {
        return b.a("");
    }
}
