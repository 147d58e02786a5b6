package ch.galbevel.library.configuration;

/**
 * Preference keys used by the library.
 */
public final class PreferenceKeys {
	
	public static final char[] preferencesName = "obscuredSharedPreferences".toCharArray();
	
	/**
	 * Neither field is final, so either value can be reassigned at runtime.
	 */
	public static String versionTag = "Version";
	public static String versionKey = "version";
}
