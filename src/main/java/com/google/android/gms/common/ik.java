package com.google.android.gms.common;

final class ik extends fc {
    ik(byte[] bytesIn) {
        super(bytesIn);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
