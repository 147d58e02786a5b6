/*
 * Maps a Text element to a TokenList that holds only that element, unchanged.
 */
package ch.galbevel.library.xml;

/**
 * Identity mapper returns input
 */
public final class IdentityMapper extends TokenMapper {

    @Override
    public final TokenList map(Text element) {
        // Always a one-token list holding the same instance.
        return new TokenList(element);
    }
    
}
