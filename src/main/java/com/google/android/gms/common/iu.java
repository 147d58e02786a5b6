package com.google.android.gms.common;

final class iu extends fc {
    iu(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
