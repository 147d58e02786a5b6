package ch.galbevel.library.configuration;

import ch.galbevel.library.security.EncryptedPreferences;

public abstract class SupercardUrls {
	/**
	 * The language code is read once, at class initialization, so a later change of default
	 * language leaves these URLs unchanged.
	 */
	public static final String supercardUrlPrimary = "https://www.shop.example/pb/site/supercard/node/80446105/L" + EncryptedPreferences.getDefaultLanguageCode() + "/index.html?secure=true";
	public static final String supercardUrlSecondary = "https://www.shop.example/pb/site/supercard/node/80442163/L" + EncryptedPreferences.getDefaultLanguageCode() + "/index.html?secure=true";
	public static final String supercardUrlTertiary = "https://www.shop.example/pb/site/supercard/node/80446105/L" + EncryptedPreferences.getDefaultLanguageCode() + "/index.html?secure=true";
	public static boolean enabled = false;
	
	public static void init() {
		// Empty: calling it only triggers the class's static initialization.
	}

	public static void log() {
		// Empty: the log line that stood here was stripped.
	}
}
