/*
 * Hands its byte array to the superclass constructor and overrides b() to return b.a's result.
 */
package com.google.android.gms.common;

final class if_ extends fc {
    if_(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
