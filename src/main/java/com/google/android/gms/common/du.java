/*
 * Forwards its byte array to fc, and b() returns whatever b.a yields for a constant string.
 */
package com.google.android.gms.common;

final class du extends fc {
    du(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
