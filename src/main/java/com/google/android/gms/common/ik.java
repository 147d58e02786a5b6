/*
 * Hands its byte array to the superclass constructor and overrides b() to return b.a's result.
 */
package com.google.android.gms.common;

final class ik extends fc {
    ik(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
