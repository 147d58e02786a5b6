/*
 * Subclass of fc that passes its bytes up to fc; its b() returns whatever b.a gives for an empty
 * string.
 */
package com.google.android.gms.common;

final class hn extends fc {

    hn(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
