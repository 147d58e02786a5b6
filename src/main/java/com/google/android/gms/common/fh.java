/*
 * Subclass of fc whose cached bytes come from calling b.a.
 */
package com.google.android.gms.common;

final class fh extends fc {

    fh(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
