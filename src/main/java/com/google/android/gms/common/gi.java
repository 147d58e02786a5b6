/*
 * Passes its byte array to fc; b() returns b.a applied to a fixed argument.
 */
package com.google.android.gms.common;

final class gi extends fc {
    gi(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
