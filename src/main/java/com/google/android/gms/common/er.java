/*
 * Subclass of fc whose cached bytes come from calling b.a.
 */
package com.google.android.gms.common;

final class er extends fc {

    er(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
