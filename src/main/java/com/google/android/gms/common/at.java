package com.google.android.gms.common;

final class at extends fc {
    at(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
