/*
 * Subclass of fc that passes its bytes to the superclass; b() returns b.a of a literal.
 */
package com.google.android.gms.common;

final class ax extends fc {
    ax(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
