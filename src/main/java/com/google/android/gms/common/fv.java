/*
 * Hands its byte array to the fc constructor and overrides b() to return what b.a gives for a
 * string literal.
 */
package com.google.android.gms.common;

final class fv extends fc {
    fv(byte[] data) {
        super(data);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
