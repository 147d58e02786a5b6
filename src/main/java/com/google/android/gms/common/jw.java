/*
 * Passes its byte array to the superclass constructor and overrides the superclass's no-argument
 * byte-array method.
 */
package com.google.android.gms.common;

final class jw extends fc {
    jw(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
