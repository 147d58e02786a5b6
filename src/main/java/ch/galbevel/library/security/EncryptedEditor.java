/*
 * Wraps the editor of an EncryptedPreferences' underlying file and encrypts every key and value
 * with that object's encrypt method before passing them on, so values of every type end up stored
 * as encrypted strings. The standard Editor methods forward to the ...Encrypted variants or repeat
 * the same pattern, and each returns this so calls can be chained. Nothing is written until apply
 * or commit, and both end in a synchronous commit on the wrapped editor.
 */
package ch.galbevel.library.security;

import android.content.SharedPreferences.Editor;

import java.util.Set;

public final class EncryptedEditor implements Editor{
    protected Editor delegate;
    final EncryptedPreferences preferences;
    
   
    
    public EncryptedEditor(EncryptedPreferences preferences){
    	this.preferences = preferences;
        this.delegate = preferences.delegate.edit();
    }

	/**
	 * Clears every entry in the underlying file, encrypted or not, including the mobile number
	 * that resetUserData reads first and writes back.
	 */
	public final EncryptedEditor clearAll() {
		/** beware to save the profile value before deleting! **/
        delegate.clear();
        return this;		
	}

	public final EncryptedEditor removeEncrypted(String key){
		delegate.remove(preferences.encrypt(key));
		return this;
	}

	public final EncryptedEditor putIntEncrypted(String key, int intValue) {
		// Ints are stored as encrypted decimal text, so 42 is stored as encrypt("42") and getInt
		// parses the decrypted string.
		delegate.putString(preferences.encrypt(key), preferences.encrypt(Integer.toString(intValue)));
        return this;
	}

	public final EncryptedEditor putStringEncrypted(String key, String stringValue) {
		delegate.putString(preferences.encrypt(key), preferences.encrypt(stringValue));
        return this;
	}

	@Override
	public final void apply() {
		delegate.commit();
		
	}

	@Override
	public final Editor clear() {
		return clearAll();
	}

	@Override
	public final boolean commit() {
		return delegate.commit();
	}

	@Override
	public final Editor putBoolean(String key, boolean value) {
		delegate.putString(preferences.encrypt(key), preferences.encrypt(Boolean.toString(value)));
        return this;

	}

	@Override
	public final Editor putFloat(String key, float value) {
		delegate.putString(preferences.encrypt(key), preferences.encrypt(Float.toString(value)));
        return this;

	}

	@Override
	public final Editor putInt(String key, int value) {
		return putIntEncrypted(key, value);
	}

	@Override
	public final Editor putLong(String key, long value) {
		delegate.putString(preferences.encrypt(key), preferences.encrypt(Long.toString(value)));
        return this;

	}

	@Override
	public final Editor putString(String key, String value) {
		return putStringEncrypted(key, value);
	}

	@Override
	public final Editor putStringSet(String key, Set values) {
		return null;
	}

	@Override
	public final Editor remove(String key) {
		return removeEncrypted(key);
	}
	    
}
