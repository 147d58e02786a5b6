package com.google.android.gms.common;

final class im extends fc {
    im(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
