/*
 * Property used when no name or no value is left. Storing it is a no-op, and every rendering
 * yields the constant text.
 */
package ch.galbevel.library.xml;

public final class NullProperty extends Property {
    private static final String NULL = "<NULL>";

    public NullProperty() {
        super(NULL, new TokenList());
    }

    @Override
    public final TokenList toTokens() {
        // The constant contains no '|', so the result is one token holding it.
        return NULL.contains("|") ? TokenList.of(NULL.split("\\|")) : new TokenList(new Text(NULL));
    }

    @Override
    public final TokenList format(Encoder encoder) {
        return toTokens();
    }

    @Override
    public final void storeIn(Properties props) {
        // do nothing
    }

    @Override
    public final TokenList copyValues() {
        return toTokens();
    }

    @Override
    public final String firstValue() {
        return NULL;
    }
    
}
