package com.google.android.gms.common;

final class jw extends fc {
    jw(byte[] matx) {
        super(matx);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
