/*
 * Hands its bytes to the fc constructor and answers b() with b.a applied to a fixed string.
 */
package com.google.android.gms.common;

final class m extends fc {
    m(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
