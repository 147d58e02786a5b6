/*
 * Stand-in for Google Play services (com.google.android.gms.common.ch): a payload holder (see b)
 * that keeps the bytes it is given; cg builds one.
 */
package com.google.android.gms.common;

final class ch extends b {
    private final byte[] bytes;

    ch(byte[] bytes) {
        super(bytes);
        this.bytes = bytes;
    }

    @Override
    final byte[] a() {
        return this.bytes;
    }
}
