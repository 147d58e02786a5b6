/*
 * Subclass of fc that passes its bytes to fc's constructor and overrides b() with b.a's result.
 */
package com.google.android.gms.common;

final class hm extends fc {

    hm(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
