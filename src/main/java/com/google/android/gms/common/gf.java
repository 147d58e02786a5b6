/*
 * Passes its bytes to the fc constructor and overrides b.
 */
package com.google.android.gms.common;

final class gf extends fc {
	gf(byte[] bytes) {
		super(bytes);
	}

	@Override
	protected final byte[] b() {
		// Calls b.a again on each invocation; nothing is cached here.
		return b.a("");
	}
}
