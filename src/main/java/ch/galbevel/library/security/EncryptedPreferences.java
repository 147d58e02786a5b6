/*
 * Implements SharedPreferences over the private preference file "saved" and stores every key and
 * every value as encrypted Base64 text, so a read finds its entry by encrypting the requested key
 * again and then decrypting the stored value. On top of the interface it keeps app data: account
 * lists and the bonus card serialized with ObjectSerializer, profile fields read back as
 * CustomerData, and server connection details. All writes go through an EncryptedEditor from
 * newEditor, and each helper opens its own editor and applies it once. The cipher salt is the
 * device's ANDROID_ID, so entries written under one ID cannot be decrypted under another.
 */
package ch.galbevel.library.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;

import ch.galbevel.resources.StringResources;
import ch.galbevel.library.configuration.EmailDebuggerActivity;
import ch.galbevel.library.configuration.MobileServerDetails;
import ch.galbevel.library.configuration.PreferenceKeys;
import ch.galbevel.library.permission.StoragePermission;
import ch.galbevel.library.utility.Account;
import ch.galbevel.library.utility.AddItem;
import ch.galbevel.library.utility.CardCode;
import ch.galbevel.library.utility.CardImageLoader;
import ch.galbevel.library.utility.CustomerData;
import ch.galbevel.library.utility.ObjectSerializer;
import ch.galbevel.library.utility.XmlResponseParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public final class EncryptedPreferences implements SharedPreferences{
		
	private final Context context;
	/**
	 * Package-visible so EncryptedEditor can open its editor; it only ever holds encrypted keys
	 * and values.
	 */
	final SharedPreferences delegate;
	
    
    public EncryptedPreferences(Context context) {
    	
        this.delegate = context.getSharedPreferences("saved", Context.MODE_PRIVATE);
       
        this.context = context;
        // Empties a different file, "save", on every construction; the "saved" delegate keeps its
        // data.
        this.context.getSharedPreferences("save", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** deletes the files directly contained in the given directory, then the directory itself **/
    private static void deleteDirectory(File file){
    	      // Null or non-directory input is ignored, which lets resetUserData pass null when
    	      // storage permission is missing; failed deletions are not reported.
    	      if (file != null && file.isDirectory()) {
    	          for (String child : file.list()) new File(file, child).delete();
    	          file.delete();
    	      }
    }
    
    private static String nullToEmpty(String text){
    	String output = "";
    	if(text != null)output = text;
    	return output;
    }
    
    private static String nullToEmptyWithNewline(String text){
    	String output = "";
    	// The newline is added only to present text, so a missing field leaves no blank line:
    	// "abc" gives "abc\n", null gives "".
    	if(text != null)output = text + "\n";
    	return output;
    }
    
    public static String getDefaultLanguageCode(){
    	String deviceLanguage = Locale.getDefault().getLanguage();
    
        if(deviceLanguage.contentEquals(Locale.FRENCH.toString()) || deviceLanguage.contentEquals(Locale.ITALIAN.toString())){
        	// French and Italian devices use German as well
        }
        // Every locale, French and Italian included, ends here with "de".
        return "de";
    }
    
    /**
     * Derives a PBEWithMD5AndDES key from the PreferenceKeys.preferencesName characters, salts it
     * with the ANDROID_ID bytes over 20 iterations, and returns the ciphertext as Base64 without
     * line breaks. Because password, salt and count are fixed, the same input always gives the
     * same output, which is what lets contains, remove and the getters find an entry by encrypting
     * its key again. Any failure is rethrown unchecked.
     */
    final String encrypt(String clair){
        final byte[] bytes;
        try {
             // Null and "" both become an empty byte array, so they are stored identically and
             // read back as "".
             bytes = clair!=null ? clair.getBytes("utf-8") : new byte[0];
             SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
             SecretKey key = keyFactory.generateSecret(new PBEKeySpec(PreferenceKeys.preferencesName));
             Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");
             pbeCipher.init(Cipher.ENCRYPT_MODE, key, new PBEParameterSpec(android.provider.Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID).getBytes("utf-8"), 20));
             return new String(Base64.encode(pbeCipher.doFinal(bytes), Base64.NO_WRAP),"utf-8");
         } catch (Exception e) {
             throw new RuntimeException(e);
         } 
     }

    /**
     * Reverses encrypt with the same password, salt and count; input that fails to decode or
     * decrypt surfaces as a RuntimeException, which getAllDecrypted catches per entry and the
     * typed getters pass on.
     */
    private String decrypt(String encrypted){
         final byte[] bytes;
         try {
             bytes = encrypted!=null ? Base64.decode(encrypted,Base64.DEFAULT) : new byte[0];
             SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
             SecretKey key = keyFactory.generateSecret(new PBEKeySpec(PreferenceKeys.preferencesName));
             Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");
             pbeCipher.init(Cipher.DECRYPT_MODE, key, new PBEParameterSpec(android.provider.Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID).getBytes("utf-8"), 20));
             return new String(pbeCipher.doFinal(bytes),"utf-8");
         } catch (Exception e) {
             throw new RuntimeException(e);
         } 
    }
    

    
    
      
    
    public final String getRegistrationSummary(){
    	
    	CustomerData customerData = getProfile();
    	String registerAs = context.getString(StringResources.registerAs);
    	String mobileNumber = nullToEmptyWithNewline(customerData.getMobileNumber());
    	
    	String data = "";
    	// Only a complete profile adds title, name, address and email; otherwise the result is the
    	// label and mobile number alone.
    	if(customerData.isComplete()){
    		String title = null;
    		// Any gender other than the male value, null included, gets the female title.
    		if(nullToEmpty(customerData.getGender()).equals(context.getString(StringResources.maleValue))){
    			title = context.getString(StringResources.male);
    		}else{
    			title = context.getString(StringResources.female);
    		}
    		
        	String firstName 		= nullToEmpty(customerData.getFirstName());
        	String lastName 		= nullToEmptyWithNewline(customerData.getLastName());
        	String street 			= nullToEmptyWithNewline(customerData.getStreet());
        	String countryZip 		= nullToEmpty(customerData.getCountry()) + " - "  + nullToEmpty(customerData.getZip());
        	String city 			= nullToEmptyWithNewline(customerData.getCity());
        	String email			= nullToEmpty(customerData.getEmail());
        	// With first "A", last "B", street "S 1", country "CH", zip "8000", city "C" and email
        	// "e", data is "<title> A B\nS 1\nCH - 8000 C\ne".
        	data = title + " " + firstName + " " + lastName + street + countryZip + " " + city + email;
    	}
    	
    	return registerAs + " " + mobileNumber + data;
    }
    
        
    /**
     * method used to store all the returned accounts
     * the accounts already present in the saved order keep that order and their selection state
     * any new accounts returned will be added at the end of the list
     * respecting the order they have
     */
    
    public final void saveAccounts(String response){
		
    	XmlResponseParser parser = new XmlResponseParser(response);
		ArrayList<Account> savedAccounts = new ArrayList<Account>();
		
    	// savedAccounts starts with every parsed account and loses each one placed by the saved
    	// order, so at the end it holds only the accounts new to that order.
    	savedAccounts.addAll(parser.parseAccounts());
    	
    	ArrayList<Account> xmlAccounts = new ArrayList<Account>();
    	// The loop below walks this copy while removing from savedAccounts, so the list under
    	// iteration is never modified.
    	xmlAccounts.addAll(savedAccounts);
    	
    	/** this is the list of accounts sorted by order **/
    	ArrayList<Account> savedOrderList = (ArrayList<Account>) ObjectSerializer.deserialize(this.getString("accountOrder", ""));
    	// A null result means no saved order, so every account keeps the server's order.
    	if(savedOrderList == null)savedOrderList = new ArrayList<Account>();
    	
    	/** the list containing the "ordered" accounts **/
    	ArrayList<Account> standardAccountListInOrder = new ArrayList<Account>();
    	

    	/** add the previously saved accounts in the correct order **/
    	for(Account orderedAccount : savedOrderList){
    		for(Account savedAccount : xmlAccounts){
    			// Matching is by reference: a saved order [B, A] and a server list [A, B, C] give
    			// [B, A, C], with B and A taking their stored selected flags.
    			if(savedAccount.getReference().equals(orderedAccount.getReference())){
    				//here we must preserve the same isSelected value
    				savedAccount.selected = orderedAccount.selected;
    				standardAccountListInOrder.add(savedAccount);
    				savedAccounts.remove(savedAccount);
    			}
    		}
    	}
    	
    	//add the remaining new accounts at the end of the list,
    	//in the order in which they are returned by the server
    	standardAccountListInOrder.addAll(savedAccounts);
    	
    	//download the images of each account here
    	for(Account account : standardAccountListInOrder){
    		
			// new Handler() binds to the calling thread's Looper, so saveAccounts must run on a
			// thread that has one; the loaders are started and never awaited.
			CardImageLoader imageLoader = new CardImageLoader(context, new Handler(), account.getCardCode());
			imageLoader.start();    		
    	}
    	
    	//same for the bonus card
    	AddItem bonusCard = new XmlResponseParser(response).parseBonusCard();
    	CardImageLoader imageLoader = new CardImageLoader(context, new Handler(), bonusCard.getCardCode());
    	imageLoader.start();
    	
    	//now store values
    	EncryptedEditor eEditor = newEditor(); 	
    	
    	// Account list and bonus card go into one editor, so a single commit writes both.
    	eEditor.putStringEncrypted("accountList", ObjectSerializer.serialize(standardAccountListInOrder));
    	eEditor.putStringEncrypted("bonusCard", ObjectSerializer.serialize(bonusCard));
    	
    	eEditor.apply();
	}
    
    /**
     * helper method used to store a clair value in the preferences
     * @param key the preference key
     * @param value the clair value of the preference tag
     */
    public final void putValue(String key, String value){
    	EncryptedEditor eEditor = newEditor();
    	eEditor.putStringEncrypted(key, value);
    	eEditor.apply();
    }
    
    /**
     * Works on the deserialized list and writes the whole list back; every account with a matching
     * reference is changed, and an unknown code rewrites the list unchanged.
     */
    public final void updateAccountCredit(String accountCode, String credit, String currency, List transactions){
		//look up the account with that code in the selected accounts
		//update its credit
		
		ArrayList<Account> updatedAccounts = new ArrayList<Account>();
		List<Account> orderedAccounts = getAccounts();
		
		for(Account account : orderedAccounts){
			if(account.getReference().equals(accountCode)){
				//at this point we substitute the credit
				account.details.put("availableCredit",credit);
				account.details.put("currency",currency);
				account.transactions = transactions;
			}
			updatedAccounts.add(account);
		}
		EncryptedEditor editor = this.newEditor();
		editor.putStringEncrypted("accountList", ObjectSerializer.serialize(updatedAccounts));
		editor.apply();
    }
    
    /**
     * Each key and value is cast to String, so any other type throws ClassCastException before
     * apply and nothing from the map is written.
     */
    public final void putAll(Map toPut){//usato per salvare i dati ritornati (risposta)
		Set keySet = toPut.keySet();
		EncryptedEditor eEditor = newEditor();
		EmailDebuggerActivity.d();
		for(Object oKey : keySet){
			String key = (String)oKey;
			
			new StringBuilder("chiave: ").append(key).append(", valore: ").append((String)toPut.get(key));
			EmailDebuggerActivity.d();
			
			// A null value is stored as encrypted empty text and reads back as "", not as the
			// getter's default.
			eEditor.putStringEncrypted(key, (String)toPut.get(key));
		}
		eEditor.apply();		
	}

    /**
     * Groups every stored code by account reference and returns the group for accountId; codes for
     * X, Y, X give two entries for X, and an unknown id gets a new empty list.
     */
    public final List getAuthorizationCodesFor(String accountId) {
    	List<CardCode> cardCodesAll = getAuthorizationCodesList();
		Map cardCodesAccount = new HashMap();
		
		for(CardCode cardCode : cardCodesAll){
			if(cardCodesAccount.get(cardCode.getAccountReference()) == null){
				cardCodesAccount.put(cardCode.getAccountReference(), new ArrayList());
			}
			((List)cardCodesAccount.get(cardCode.getAccountReference())).add(cardCode);
		}
		
		if(cardCodesAccount.get(accountId) == null){
			return new ArrayList();
		}
		return (List)cardCodesAccount.get(accountId);
	}

	/**
	 * All ten temporary profile fields are removed in one commit; absent keys are no-ops.
	 */
	public final void clearTemporaryFields(){
    	EncryptedEditor preferenceEditor = this.newEditor();
        preferenceEditor.removeEncrypted("genderTemp");
        preferenceEditor.removeEncrypted("languageTemp");
        preferenceEditor.removeEncrypted("firstNameTemp");
    	preferenceEditor.removeEncrypted("lastNameTemp");
    	preferenceEditor.removeEncrypted("emailTemp");
    	preferenceEditor.removeEncrypted("streetTemp");
    	preferenceEditor.removeEncrypted("zipTemp");
    	preferenceEditor.removeEncrypted("cityTemp");
    	preferenceEditor.removeEncrypted("countryTemp");
    	preferenceEditor.removeEncrypted("birthdateTemp");
    	preferenceEditor.apply();
    }
    
    
    public final EncryptedEditor newEditor() {
        return new EncryptedEditor(this);
    }

    public final void removeValue(String key){
    	EncryptedEditor eEditor = newEditor();
    	eEditor.removeEncrypted(key);
    	eEditor.apply();
    }
    
          
    @Override
	public final boolean contains(String key) {
		// The key is encrypted first because only encrypted keys are stored.
		return delegate.contains(encrypt(key));
	}

	public final String getResponse() {
		return getString("response", "");
	}

	/**
	 * Decrypts every stored pair of the raw map; an entry with a null value is skipped, and one
	 * that fails to decrypt is printed and left out, so the result can be smaller than getAll.
	 */
	public final LinkedHashMap getAllDecrypted(){
	
		Map encryptedMap = getAll();
		Set encryptedKeys = encryptedMap.keySet();
		LinkedHashMap clairMap = new LinkedHashMap();
		
		for(Object okey : encryptedKeys){
			String key = (String)okey;
			String value = null; 
			if(encryptedMap.get(key) != null){
				try {
					// The value is decrypted before the key, and put runs only after both succeed,
					// so either failure drops the whole entry.
					value = decrypt(encryptedMap.get(key).toString());
					key = decrypt(key);
					clairMap.put(key, value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return clairMap;		
	}

	@Override
	public final Editor edit() {
		return newEditor();
	}

	/**
	 * Writes the built-in server details; the Bundle only carries them to storeServerDetails,
	 * which reads the parcelable and the certificate address under these exact names.
	 */
	public final void saveDefaultServerDetails(){
		Bundle extras = new Bundle();
		String urlValue = "https://gateway.example/file.php?file=mobilepayment.example.cer";
		extras.putString("CERTIFICATE_PUBLIC_KEY_ADDRESS", urlValue);
		extras.putParcelable("SERVER_MOBILE_DETAILS", new MobileServerDetails("https://","gateway.example", "443","","USERNAME_PLACEHOLDER","PASSWORD_PLACEHOLDER","protocol","\"mobileWallet\"","version","\"1.0\""));
		storeServerDetails(extras);
	}
	
	private void storeServerDetails(Bundle extras) {
		EncryptedEditor editor = newEditor();
		MobileServerDetails server = (MobileServerDetails)extras.getParcelable("SERVER_MOBILE_DETAILS");		
		editor.putStringEncrypted("SERVER_MOBILE_PROTOCOL", server.protocol);
		editor.putStringEncrypted("SERVER_MOBILE_ADDRESS", server.address);
		editor.putStringEncrypted("SERVER_MOBILE_PATH",	server.path);
		editor.putStringEncrypted("SERVER_MOBILE_USERNAME", server.username);
		editor.putStringEncrypted("SERVER_MOBILE_PASSWORD", server.password);
		// The port is stored as encrypted decimal text, to be read back with getInt.
		editor.putIntEncrypted("SERVER_MOBILE_PORT", server.getPort());
		editor.putStringEncrypted("CERTIFICATE_PUBLIC_KEY_ADDRESS",	extras.getString("CERTIFICATE_PUBLIC_KEY_ADDRESS"));
		editor.putStringEncrypted("PROTOCOL_TAG", server.protocolTag);
		editor.putStringEncrypted("PROTOCOL_VALUE", server.protocolValue);
		editor.putStringEncrypted("VERSION_TAG", server.versionTag);
		editor.putStringEncrypted("VERSION_VALUE", server.versionValue);
		editor.apply();
	}
	
	public final String getCertificatePublicKeyAddress(){
		return getString("CERTIFICATE_PUBLIC_KEY_ADDRESS", "Invalid Cert File");
	}
	
	@Override
	public final Map getAll() {
		return delegate.getAll();
	}

	@Override
	public final boolean getBoolean(String key, boolean defaultValue) {
		// Each typed getter encrypts the key, reads the stored string and decrypts it, returning
		// the default only when the entry is absent. Every type is stored as text, so
		// putString("n", "5") reads back with getInt as 5, while stored "x" throws
		// NumberFormatException.
		String value = delegate.getString(encrypt(key), null);
		
		if(value!=null) {
            // parseBoolean gives true only for "true" in any letter case; any other stored text
            // reads as false.
            return Boolean.parseBoolean(decrypt(value));
        } else {
            return defaultValue;
        }
	}

	@Override
	public final float getFloat(String key, float defaultValue) {
		String value = delegate.getString(encrypt(key), null);
        if(value!=null) {
            return Float.parseFloat(decrypt(value));
        } else {
            return defaultValue;
        }
	}

	@Override
	public final int getInt(String key, int defaultValue) {
		String value = delegate.getString(encrypt(key), null);
        if(value!=null) {
            return Integer.parseInt(decrypt(value));
        } else {
            return defaultValue;
        }
	}

	@Override
	public final long getLong(String key, long defaultValue) {
		String value = delegate.getString(encrypt(key), null);
        if(value!=null) {
            return Long.parseLong(decrypt(value));
        } else {
            return defaultValue;
        }
	}

	@Override
	public final String getString(String key, String defaultValue) {
		String value = delegate.getString(encrypt(key), null);
        if(value!=null) {
            return decrypt(value);
        } else {
            return defaultValue;
        }
	}

	@Override
	public final Set getStringSet(String key, Set defaultValues) {
		return null;
	}
	
	public final CustomerData getProfile(){
    	return new CustomerData(getAllDecrypted());
    }
    
	/**
	 * The mobile number is read before the wipe, because clearAll removes it along with everything
	 * else.
	 */
	public final void resetUserData(){
		/** save only permanent data**/
		String mobileNumber =  getString("mobileNumber", "");
		
		//wipe out the shared preferences
		EncryptedEditor prefs = newEditor();
		// Within one editor, clear is applied before the other changes at commit, so the mobile
		// number put after it survives.
		prefs.clearAll();
			
		//restore mobile number
		prefs.putStringEncrypted("mobileNumber", mobileNumber);
		prefs.apply();
		
		//delete the stored files
		StoragePermission permission = new StoragePermission(context);
		File imageDir = null;
		if(permission.hasStoragePermission()){
			// Without storage permission imageDir stays null and deleteDirectory skips it.
			imageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WalletResources/");
		}
		deleteDirectory(imageDir);
		deleteDirectory(new File(context.getFilesDir().toString()));
		
		// clearAll also removed the server details, so they are written again and the connection
		// settings exist after a reset.
		saveDefaultServerDetails();
	}
	
	/**
	 * Filters the stored list twice, first to accounts whose isAddedCard is true and then to those
	 * marked selected, keeping the stored order.
	 */
	public final List getSelectedAccounts(){
		List accountList = new ArrayList();
    	//if here getting accountList is null, this means that it was not there
    	
    	List<?> tempAccountList = (List<?>)ObjectSerializer.deserialize(getString("accountList", ""));
    	if(tempAccountList != null){
    		for(Object objectAccount : tempAccountList){
        		Account account = (Account) objectAccount;
        		if(account.isAddedCard()){
        			accountList.add(account);
        		}
        	}
    	}
    	
    	/**
    	 * find only the accounts that are selected by the user
    	 */
    	List selectedAccounts = new ArrayList();
    	for(Object object : accountList){
    		Account account = (Account) object;
    		if(account.selected)selectedAccounts.add(account);
    	}
    	
    	return selectedAccounts;
	}
	
	/** every stored account, as saveAccounts stored them **/
	public final List getAccounts(){
		// A null result from deserialize gives an empty list, so callers can iterate without
		// checking.
		List<?> accountList = (List<?>)ObjectSerializer.deserialize(getString("accountList", ""));
		if(accountList == null){
			return new ArrayList();
		}
		return accountList;
	}
	
	public final AddItem getBonusCard(){
		// Unlike getAccounts, there is no fallback: whatever deserialize returns, null included,
		// is passed on.
		return (AddItem) ObjectSerializer.deserialize(getString("bonusCard", ""));
	}
	
	@SuppressWarnings("unchecked")
	public final List getAuthorizationCodesList(){
		
		ArrayList<CardCode> cardCodes = (ArrayList<CardCode>)ObjectSerializer.deserialize(getString("authorizationCodesList", ""));
		
		if(cardCodes == null){
			cardCodes = new ArrayList<CardCode>();
		}
		return cardCodes;
	}
   
	@Override
	public final void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
		// Listeners are registered on the delegate, so the keys they receive are the encrypted
		// strings, not the names passed to the getters.
		delegate.registerOnSharedPreferenceChangeListener(listener);
		
	}

	@Override
	public final void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
		delegate.unregisterOnSharedPreferenceChangeListener(listener);
	}
    
    

}
