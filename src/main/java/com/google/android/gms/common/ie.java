/*
 * Final subclass of fc that passes its constructor bytes to fc and answers b() by calling b.a.
 */
package com.google.android.gms.common;

final class ie extends fc {

	ie(byte[] bytes) {
		super(bytes);
	}

	@Override
	protected final byte[] b() {
		return b.a("");
	}
}
