package com.google.android.gms.common;

final class jx extends fc {
    jx(byte[] matx) {
        super(matx);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
