/*
 * Hands its byte array to the superclass unchanged and overrides b() with a fixed b.a call.
 */
package com.google.android.gms.common;

final class eb extends fc
{
	eb(byte[] bytes)
	{
		super(bytes);
	}

	@Override
	protected final byte[] b()
	{
		return b.a("");
	}
}
