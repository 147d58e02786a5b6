/*
 * Subclass of fc that forwards its constructor bytes to the superclass.
 */
package com.google.android.gms.common;

final class kg extends fc {

    kg(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        // Ignores the instance's bytes; the result comes only from b.a on a constant.
        return b.a("");
    }
}
