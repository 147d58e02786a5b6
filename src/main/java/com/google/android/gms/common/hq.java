/*
 * Hands its bytes to fc; b returns the array that b.a yields for a fixed argument.
 */
package com.google.android.gms.common;

final class hq extends fc {

    hq(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
