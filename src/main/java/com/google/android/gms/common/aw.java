package com.google.android.gms.common;

final class aw extends fc {
    aw(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
