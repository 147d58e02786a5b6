/*
 * Holds a fixed two-entry static array of b, a ch then a ci, each built from b.a at class load.
 */
package com.google.android.gms.common;

final class cg {
    static final b[] a = new b[]{new ch(b.a("")), new ci(b.a(""))};

    cg() {
    }
}
