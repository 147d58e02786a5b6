/*
 * Hands its byte array to the fc constructor and overrides b() to return what b.a gives for a
 * string literal.
 */
package com.google.android.gms.common;

final class fu extends fc {
    fu(byte[] data) {
        super(data);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
