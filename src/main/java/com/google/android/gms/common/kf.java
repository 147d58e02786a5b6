package com.google.android.gms.common;

final class kf extends fc {
    kf(byte[] matx) {
        super(matx);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
