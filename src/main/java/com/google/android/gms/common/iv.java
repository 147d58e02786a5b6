package com.google.android.gms.common;

final class iv extends fc {
    iv(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
