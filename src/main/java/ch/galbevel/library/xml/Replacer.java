/*
 * Mapper that replaces a token equal to the from token with the to token and passes any other
 * token through unchanged.
 */
package ch.galbevel.library.xml;

public final class Replacer extends TokenMapper {

    private Text from;
    
    private Text to;
    
    public Replacer(Text from, Text to) {
        this.from = from;
        this.to = to;
    }
    
    @Override
    public final TokenList map(Text element) {
        TokenList results = new TokenList();
        // Text.equals checks the exact class, so an EmptyText never equals a plain Text with empty
        // content.
        if (element.equals(this.from)) {
            results.add(to);
        }
        if (!element.equals(this.from)) {
            results.add(element);
        }
        return results;
    }
    
}
