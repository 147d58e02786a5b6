/*
 * Subclass of fc that hands its constructor bytes to the superclass unchanged.
 */
package com.google.android.gms.common;

final class kn extends fc {

    kn(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        // Returns b.a on a fixed argument, independent of the bytes given at construction.
        return b.a("");
    }
}
