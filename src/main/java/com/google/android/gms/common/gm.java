/*
 * Passes its byte array to fc and overrides b() with a fixed b.a call.
 */
package com.google.android.gms.common;

final class gm extends fc {
    gm(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
