/*
 * Subclass of fc that passes its bytes to the superclass; b() returns b.a of a literal.
 */
package com.google.android.gms.common;

final class aw extends fc {
    aw(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
