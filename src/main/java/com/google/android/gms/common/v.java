/*
 * Passes the given bytes to fc, and b() returns whatever b.a yields for a fixed string argument.
 */
package com.google.android.gms.common;

final class v extends fc {
    v(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
