/*
 * Read-only view over a raw HashMap of customer fields keyed by string names. Each getter looks up
 * one key and casts the value to String, so a non-String value throws ClassCastException. The name
 * getters and most "Temp" getters return "" for a missing or null value. The other getters return
 * null.
 */
package ch.galbevel.library.utility;

import java.util.HashMap;
import java.util.Iterator;

public final class CustomerData
{
    public CustomerData(HashMap data)
    {
        this.data = data;
    }

    public final boolean isComplete()
    {
        // Checks only that the six keys are present: a key mapped to null or to an empty string
        // still counts as complete.
        return data.containsKey("lastName") && data.containsKey("firstName") && data.containsKey("city") && data.containsKey("street") && data.containsKey("zip") && data.containsKey("birthdate");
    }

    public final String getCustomerReference()
    {
        return (String)data.get("customerReference");
    }

    public final String getGender()
    {
        return (String)data.get("gender");
    }

    public final String getGenderTemp()
    {
        // Example of the empty-string default: with no "genderTemp" entry this returns "" instead
        // of null.
        return (data.get("genderTemp") != null) ? (String)data.get("genderTemp") : "";
    }

    public final String getFirstName()
    {
        return (data.get("firstName") != null) ? (String)data.get("firstName") : "";
    }

    public final String getFirstNameTemp()
    {
        return (data.get("firstNameTemp") != null) ? (String)data.get("firstNameTemp") : "";
    }

    public final String getLastName()
    {
        return (data.get("lastName") != null) ? (String)data.get("lastName") : "";
    }

    public final String getLastNameTemp()
    {
        return (data.get("lastNameTemp") != null) ? (String)data.get("lastNameTemp") : "";
    }

    public final String getStreet()
    {
        return (String)data.get("street");
    }

    public final String getStreetTemp()
    {
        return (data.get("streetTemp") != null) ? (String)data.get("streetTemp") : "";
    }

    public final String getCity()
    {
        return (String)data.get("city");
    }

    public final String getCityTemp()
    {
        return (data.get("cityTemp") != null) ? (String)data.get("cityTemp") : "";
    }

    public final String getZip()
    {
        return (String)data.get("zip");
    }

    public final String getZipTemp()
    {
        return (data.get("zipTemp") != null) ? (String)data.get("zipTemp") : "";
    }

    public final String getCountry()
    {
        return (String)data.get("country");
    }

    public final String getLanguage()
    {
        return (String)data.get("language");
    }

    public final String getLanguageTemp()
    {
        return (data.get("languageTemp") != null) ? (String)data.get("languageTemp") : "";
    }

    public final String getMobileNumber()
    {
        return (String)data.get("mobileNumber");
    }

    public final String getEmail()
    {
        return (String)data.get("email");
    }

    public final String getEmailTemp()
    {
        return (data.get("emailTemp") != null) ? (String)data.get("emailTemp") : "";
    }

    public final String toString()
    {
        String text = "";
        // Entries appear in HashMap iteration order, which is unspecified. Each one is written as
        // "key = value;". A non-String key throws ClassCastException, and a null value prints as
        // "null".
        for (Iterator iterator = data.keySet().iterator(); iterator.hasNext();)
        {
	        String key = (String)iterator.next();
	        text = text + key + " = " + data.get(key) + ";";
        }

        return text;
    }

    public final String getBirthdate()
    {
        return (String)data.get("birthdate");
    }

    public final String getBirthdateTemp()
    {
        // Unlike the other "Temp" getters, this returns null when the entry is missing.
        return (String)data.get("birthdateTemp");
    }

    /**
     * The PIN (actualPIN) as the login step stored it, null before the first login.
     */
    public final String getPin()
    {
        return (String)data.get("actualPIN");
    }

    public final String getAccountName()
    {
        return (String)data.get("accountName");
    }

    /**
     * The map is stored as passed in and not copied, so changes made through this public field or
     * by the map's owner show up in every getter.
     */
    public HashMap data;
}
