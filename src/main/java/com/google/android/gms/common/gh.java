/*
 * Passes its byte array to fc and overrides b(), whose result ignores those bytes.
 */
package com.google.android.gms.common;

final class gh extends fc {
    gh(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return b.a("");
    }
}
