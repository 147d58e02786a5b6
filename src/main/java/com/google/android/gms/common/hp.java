/*
 * Subclass of fc that hands its bytes to fc; b() ignores them and returns b.a's result.
 */
package com.google.android.gms.common;

final class hp extends fc {

    hp(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
