/*
 * Subclass of fc that passes its constructor bytes up to the superclass.
 */
package com.google.android.gms.common;

final class ko extends fc {

    ko(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        // Output depends only on b.a with a constant, not on this instance's bytes.
        return b.a("");
    }
}
