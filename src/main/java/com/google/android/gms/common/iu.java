/*
 * Subclass of fc that hands its constructor bytes to the superclass and overrides b() to return
 * the result of b.a("").
 */
package com.google.android.gms.common;

final class iu extends fc {
    iu(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
