/*
 * Stores its bytes through fc and overrides b() to return b.a called on a constant string.
 */
package com.google.android.gms.common;

final class n extends fc {
    n(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
