/*
 * Renders a property as one token of the form key=value. It runs the name and the value through
 * separate Separator stages, joins the two with a third, and flattens the result after each stage.
 */
package ch.galbevel.library.xml;

public final class KeyValueEncoder extends Encoder {
    public KeyValueEncoder() {
        // The arguments go in as pair, key and value joiners. They put '=' between key and value,
        // nothing between key tokens, and ',' between value tokens.
        this(
            Separator.fromProperties(Properties.of("separator", "=")),
            Separator.fromProperties(Properties.empty()),
            Separator.fromProperties(Properties.of("separator", ",")));
    }

    @Override
    public final TokenList encode(Property property) {
        TokenList toks = new TokenList();
        TokenList keyToks = new Text(property.name).tokenize();
        keyToks = this.keyJoiner.apply(keyToks);
        keyToks = keyToks.reTokenize();
        toks = keyToks.addAllTo(toks);
        // With useRawValue false only the first value is encoded. For name a with values 1 and 2,
        // the key tokens are a and the value tokens are 1. They combine to a, =, 1, which is
        // flattened to the single token a=1.
        TokenList valueToks = this.useRawValue ? property.copyValues()
            : (new Text(property.firstValue())).tokenize();
        valueToks = this.valueJoiner.apply(valueToks);
        valueToks = valueToks.reTokenize();
        toks = valueToks.addAllTo(toks);
        toks = this.pairJoiner.apply(toks);
        toks = toks.reTokenize();
        
        return toks;
    }

    private KeyValueEncoder(TokenStage pairJoiner, TokenStage keyJoiner,
        TokenStage valueJoiner) {
        this.pairJoiner = pairJoiner;
        this.keyJoiner = keyJoiner;
        this.valueJoiner = valueJoiner;
        this.useRawValue = false;
    }

    private TokenStage pairJoiner;
    private TokenStage keyJoiner;
    private TokenStage valueJoiner;
    private boolean useRawValue;
}
