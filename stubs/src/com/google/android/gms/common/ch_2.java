/*
 * Stand-in for Google Play services (com.google.android.gms.common.ch_2): a payload holder (see b)
 * that keeps the bytes it is given; cg builds one.
 */
package com.google.android.gms.common;

final class ch_2 extends b {
    private final byte[] bytes;

    ch_2(byte[] bytes) {
        super(bytes);
        this.bytes = bytes;
    }

    @Override
    final byte[] a() {
        return this.bytes;
    }
}
