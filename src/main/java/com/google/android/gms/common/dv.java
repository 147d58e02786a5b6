/*
 * Declares no fields of its own: bytes go to fc, and b() returns b.a's result for a fixed string.
 */
package com.google.android.gms.common;

final class dv extends fc {
    dv(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
