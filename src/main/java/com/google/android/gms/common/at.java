/*
 * Subclass of fc that passes its bytes to the superclass; b() returns b.a of a literal.
 */
package com.google.android.gms.common;

final class at extends fc {
    at(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
