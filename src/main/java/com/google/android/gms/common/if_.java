package com.google.android.gms.common;

final class if_ extends fc {
    if_(byte[] bytesIn) {
        super(bytesIn);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
