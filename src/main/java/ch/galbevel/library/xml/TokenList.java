/*
 * Ordered list of Text tokens with helpers to copy, flatten and compare them. Copying with
 * addAllTo goes through each token's addTo, so EmptyText tokens are dropped. By contrast, add and
 * the single-token constructor insert any token as it is, so new TokenList(new EmptyText()) has
 * size 1.
 */
package ch.galbevel.library.xml;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * List of tokens
 */
public final class TokenList extends Base implements Serializable {

    /**
     * Each string, empty ones included, becomes a plain Text token.
     */
    public static TokenList of(String[] list) {
        TokenList tokens = new TokenList();
        for (String value : Arrays.asList(list)) {
            tokens.addText(value);
        }
        return tokens;
    }

    List tokens;

    public TokenList(Text token) {
        this();
        this.add(token);
    }

    public final TokenList add(Text element) {
        tokens.add(element);
        return this;
    }

    /**
     * Returns the target so calls can be assigned in a chain, as KeyValueEncoder does.
     */
    public final TokenList addAllTo(TokenList target) {
        for (Text token : (List<Text>) tokens) {
            token.addTo(target);
        }
        return target;
    }

    public final TokenList addText(String value) {
        return this.add(new Text(value));
    }

    /**
     * Builds a new list of the token strings in order; changing it does not affect the tokens.
     */
    public final List texts() {
        List results = new ArrayList();
        for (Text token : (List<Text>) tokens) {
            results.add(token.text);
        }
        return results;
    }

    /**
     * @see ch.galbevel.library.xml.Base#describe()
     */
    @Override
    public final String describe() {
        StringBuilder sb = new StringBuilder();
        for (Text token : (List<Text>) tokens) {
            token.appendTo(sb);
        }
        return sb.toString();
    }

    public final int size() {
        return this.tokens.size();
    }

    /**
     * Joins all texts into one token: a, =, 1 becomes the single token a=1. An empty list becomes
     * one token with empty text, so the size goes from 0 to 1.
     */
    public final TokenList reTokenize() {
        StringBuilder sb = new StringBuilder();
        for (Text token : (List<Text>) tokens) {
            token.appendTo(sb);
        }
        return (new Text(sb.toString())).tokenize();
    }

    /**
     * @see java.lang.Object#equals(Object)
     */
    @Override
    public final boolean equals(Object other) {
        boolean result = false;
        if (other != null) {
            if (other == this) {
                result = true;
            } else {
                if (this.getClass() == other.getClass()) {
                    // Compares order, classes and texts through List.equals and Text.equals.
                    result = this.tokens.equals(((TokenList) other).tokens);
                }
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return this.tokens.hashCode();
    }

    public TokenList() {
        this.tokens = new ArrayList();
    }
}
