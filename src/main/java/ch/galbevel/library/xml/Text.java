/*
 * Wraps one string as a token. The way it enters a TokenList is the one overridable step, and
 * EmptyText turns it into a no-op.
 */
package ch.galbevel.library.xml;

import java.io.Serializable;

/**
 * Simple wrapper for a (text) string
 */
public class Text extends Base implements Serializable {
    String text;

    public Text(String content) {
        this.text = content;
    }

    /**
     * Goes through addTo, so an EmptyText yields an empty list and a plain Text yields a
     * one-element list.
     */
    public final TokenList tokenize() {
        TokenList result = new TokenList();
        addTo(result);
        return result;
    }

    public void addTo(TokenList target) {
        target.add(this);
    }

    public final void appendTo(StringBuilder sb) {
        sb.append(this.text);
    }

    /**
     * @see ch.galbevel.library.xml.Base#describe()
     */
    @Override
    public final String describe() {
        // Returning the raw text makes toString return it too, since Base.toString calls describe.
        return this.text;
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
                // The exact class must match, so Text and EmptyText never compare equal, even
                // though both hash the same empty string.
                if (this.getClass() == other.getClass()) {
                    result = this.text.equals(((Text) other).text);
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
    

}
