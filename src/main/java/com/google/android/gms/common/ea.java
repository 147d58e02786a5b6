/*
 * The constructor hands its bytes straight to fc, and the b() override returns b.a applied to a
 * constant string.
 */
package com.google.android.gms.common;

final class ea extends fc {
    ea(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
