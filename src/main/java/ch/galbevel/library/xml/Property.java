package ch.galbevel.library.xml;

import java.io.Serializable;
import java.util.List;

/**
 * A named list of values that is stored in a Properties instance
 * 
 * @see Properties
 */
public class Property implements Serializable {

    /**
     * Creates a property from the given values as they are
     * 
     * @param name Name of the property
     * @param values The list of values
     * @return The property, or a NullProperty if no name is given
     */
    @Deprecated
    public static Property ofRaw(String name, String... values) {
        if (org.apache.commons.lang.StringUtils.isEmpty(name)) {
            return new NullProperty();
        }
        // Values are kept as given, empty strings included.
        return new Property(name, TokenList.of(values));
    }

    /**
     * Creates a property from the given values, leaving out empty ones
     * 
     * @param name Name of the property
     * @param values The list of values
     * @return The property, or a NullProperty if no name is given or no value
     *         remains
     */
    public static Property of(String name, String... values) {
        // Empty strings become EmptyText and vanish when the separator copies them, e.g. ["", "a"]
        // leaves ["a"].
        Replacer replacer = new Replacer(new Text(""), new EmptyText());
        TokenList input = TokenList.of(values);
        // An empty separator adds nothing between tokens, so only the filtering takes effect.
        Separator separator = new Separator("", false, replacer);
        TokenList output = separator.apply(input);
        if (org.apache.commons.lang.StringUtils.isEmpty(name)) {
            return new NullProperty();
        }
        // Either no values were given or all were empty: there is nothing to store.
        if (output.size() == 0) {
            return new NullProperty();
        }
        return new Property(name, output);
    }

    /**
     * Gets property values
     *
     * @return list
     */
    public final List valueList() {
        return this.values.texts();
    }

    /**
     * Composes a string representation of the object on demand
     * 
     * @return tokenized data
     */
    public TokenList toTokens() {
        // The default form is name=firstValue, e.g. name "a" with values [x, y] gives "a=x".
        return format(new KeyValueEncoder());
    }

    /**
     * Puts the object in a Properties instance as a named list of values
     * 
     * @param props Instance of Properties
     */
    public void storeIn(Properties props) {
        // Replaces any property stored under the same name; the map keeps that name's first
        // insertion position.
        props.map.put(this.name, this);
    }

    public TokenList format(Encoder encoder) {
        return encoder.encode(this);
    }

    /**
     * Builds new tokens, so the result shares no TokenList with this property.
     */
    public TokenList copyValues() {
        TokenList result = new TokenList();
        for (String value : (List<String>) this.values.texts()) {
            result.addText(value);
        }
        return result;
    }

    /**
     * Empty string when there are no values.
     */
    public String firstValue() {
        String result = "";
        if (this.values.size() > 0) {
            result = ((Text) this.values.tokens.get(0)).text;
        }
        return result;
    }

    public final Property copy() {
        return new Property(this.name, this.copyValues());
    }

    /**
     * @see java.lang.Object#equals(Object)
     */
    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if (other != null) {
            if (other == this) {
                result = true;
            } else {
                if (other.getClass() == this.getClass()) {
                    // Compares names and values, the fields hashCode reads.
                    result = this.name.equals(((Property) other).name) && this.values.equals(((Property) other).values);
                }
            }
        }
        return result;
    }
    
    @Override
    public int hashCode() {
        return org.apache.commons.lang.builder.HashCodeBuilder.reflectionHashCode(this, new String[0]);
    }
    
    @Override
    public String toString() {
        return this.toTokens().describe();
    }
    
    /**
     * The values list is kept as given, not copied.
     */
    protected Property(String name, TokenList values) {
        this.name = name;
        this.values = values;
    }

    String name;
    TokenList values;
}
