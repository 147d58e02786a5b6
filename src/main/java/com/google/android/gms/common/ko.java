package com.google.android.gms.common;

final class ko extends fc {

    ko(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        String fallback = "";
        return b.a(fallback);
    }
}
