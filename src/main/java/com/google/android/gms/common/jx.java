/*
 * Passes its byte array to the superclass constructor and overrides the superclass's no-argument
 * byte-array method.
 */
package com.google.android.gms.common;

final class jx extends fc {
    jx(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
