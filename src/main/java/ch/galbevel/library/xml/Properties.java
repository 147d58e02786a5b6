/*
 * An insertion-ordered map from name to Property, filled through put or putRaw and read back as
 * the first value of a name. Each Property stores itself under its own name. A repeated name
 * therefore replaces the entry, while LinkedHashMap keeps its original position.
 */
package ch.galbevel.library.xml;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An ordered map of named properties.
 */
public final class Properties extends Base implements Serializable {

    /**
     * Returned by get when the name is absent.
     */
    private String defaultValue = "";
    
    Map map = new LinkedHashMap();
    
    public static Properties empty() {
        return new Properties();
    }

    public static Properties of(String key, String value) {
        // Property.of drops empty values. An empty name or no remaining value yields a
        // NullProperty, which stores nothing, so put(k, "") leaves the map unchanged.
        return Properties.empty().put(key, value);
    }

    public final Properties put(String name, String... values) {
        Property.of(name, values).storeIn(this);
        return this;
    }

    /**
     * Copies every property and then removes each given name.
     */
    public final Properties without(String... names) {
        Properties props = new Properties();
        for (Property property : (Collection<Property>) map.values()) {
            // copy builds a plain Property with new tokens, so the result shares no token lists
            // with this instance; names not present in the map are then simply ignored by remove.
            property.copy().storeIn(props);
        }
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            props.map.remove(name);
        }
        return props;
    }

    public final String get(String key) {
        return getOrDefault(key, defaultValue);
    }

    @Deprecated
    public final Properties putRaw(String name, String... values) {
        // Unlike put, this keeps empty values, so putRaw(k, "") stores one empty value; only an
        // empty name is skipped.
        Property.ofRaw(name, values).storeIn(this);
        return this;
    }

    public final String getOrDefault(String key, String fallback) {
        // Expects at least one value. put never stores an empty property, but putRaw(name) with no
        // values does, and get(0) then throws IndexOutOfBoundsException.
        List values = map.containsKey(key) ? ((Property) map.get(key)).values.texts() : Arrays.asList(new String[]{fallback});
        return (String) values.get(0);
    }

    /**
     * 
     * @see java.lang.Object#equals(Object)
     */
    @Override
    public final boolean equals(Object other) {
        boolean result = false;
        if (other != null) {
            if (other == this) {
                result = true;
            } else {
                // Class must match exactly; maps compare through Property.equals.
                if (other.getClass() == this.getClass()) {
                    result = map.equals(((Properties) other).map);
                }
            }
        }
        return result;
    }
    
    @Override
    public final int hashCode() {
        // Hashes the map, matching equals, which compares the maps.
        return new org.apache.commons.lang.builder.HashCodeBuilder().append(map).toHashCode();
    }

    private Properties() {
    }

}
