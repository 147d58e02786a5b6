/*
 * Offers one static check, isDebug, whose answer is always false for every caller.
 */
package ch.galbevel.library.configuration;

/**
 * Debug hook whose output was stripped from the release build; the calls stay as no-ops.
 */
public abstract class DebugConfiguration {

	public static boolean isDebug() {
		return false;
	}
}
