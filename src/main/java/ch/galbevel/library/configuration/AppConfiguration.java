/*
 * Offers one static method, init, that takes no arguments and returns at once without any effect.
 */
package ch.galbevel.library.configuration;

/**
 * Debug hook whose output was stripped from the release build; the calls stay as no-ops.
 */
public abstract class AppConfiguration {

	public static void init() {
		// Empty: the log line that stood here was stripped.
	}
}
