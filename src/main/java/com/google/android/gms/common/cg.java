package com.google.android.gms.common;

final class cg {
    static final b[] a = new b[]{new ch_2(b.a("")), new ci(b.a(""))};

    cg() {
    }
}
