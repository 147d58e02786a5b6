/*
 * Caches the subclass's b() result weakly per instance, rebuilding it on first use and after the
 * collector clears it.
 */
package com.google.android.gms.common;

import java.lang.ref.WeakReference;

abstract class fc extends b {
    /**
     * A shared cleared reference, so a new instance's first a() call finds null and builds.
     */
    private static final WeakReference b = new WeakReference(null);
    private WeakReference a = b;

    fc(byte[] bytes) {
        super(bytes);
    }

    // Lazily builds the bytes and keeps them only weakly, rebuilding after collection.
    @Override
    final byte[] a() {
        byte[] bytes;
        synchronized (this) {
            // Holding the array in a local keeps it strongly reachable until returned.
            bytes = (byte[]) this.a.get();
            if (bytes == null) {
                bytes = b();
                this.a = new WeakReference(bytes);
            }
        }
        return bytes;
    }

    protected abstract byte[] b();
}
