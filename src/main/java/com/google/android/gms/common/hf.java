/*
 * Subclass of fc: hands its byte array to fc's constructor and overrides b() with bytes from b.a.
 */
package com.google.android.gms.common;

final class hf extends fc
{
    hf(byte[] array)
    {
        super(array);
    }
    
    @Override
    protected final byte[] b()
    {
        return b.a("");
    }
}
