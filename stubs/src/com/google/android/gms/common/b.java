/*
 * Stand-in for Google Play services (com.google.android.gms.common.b): the abstract holder of a
 * byte payload that the first commit's classes in this package (fc and its subclasses, cg)
 * extend. Only the members they use.
 */
package com.google.android.gms.common;

import java.nio.charset.StandardCharsets;

abstract class b {

    b(byte[] bytes) {
    }

    /** The payload. */
    abstract byte[] a();

    /** The string's bytes, one byte a character. */
    static byte[] a(String string) {
        return string.getBytes(StandardCharsets.ISO_8859_1);
    }
}
