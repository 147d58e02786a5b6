package com.google.android.gms.common;

final class ax extends fc {
    ax(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
