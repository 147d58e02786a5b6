package com.google.android.gms.common;

final class ij extends fc {
    ij(byte[] bytesIn) {
        super(bytesIn);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
