/*
 * Token stage that copies a list through a mapper, placing a separator token between elements and,
 * when atEnd is set, after the last one.
 */
package ch.galbevel.library.xml;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Token processing stage that separates TokenList elements. The separator
 * object can be empty ("") but not null
 */
public final class Separator extends TokenStage {

    private Text separator;
    private boolean atEnd;
    private TokenMapper mapper;
    private TokenSource prefix;
    private TokenSource suffix;
    
    /**
     * Reads separator, defaulting to empty, and atEnd, which is true only for the text true in any
     * letter case.
     */
    public static Separator fromProperties(Properties props) {
        String sep = props.getOrDefault("separator", "");
        boolean end = Boolean.parseBoolean(props.getOrDefault("atEnd", "false"));
        return new Separator(sep, end, new IdentityMapper());
    }
    
    public Separator(String separator, boolean appendAtEnd, TokenMapper mapper) {
        this.mapper = mapper;
        this.separator = new Text(separator);
        // An empty separator becomes EmptyText, which adds nothing, so the stage then only maps.
        if (separator.equals("")) {
            this.separator = new EmptyText();
        }
        this.atEnd = appendAtEnd;
        this.prefix = new EmptySource();
        this.suffix = new EmptySource();
    }
    
    @Override
    public final TokenList apply(TokenList input) {
        TokenList results = new TokenList();
        prefix.next().addTo(results);
        Iterator iter = new ArrayList(input.tokens).iterator();
        for (; iter.hasNext();) {
            Text element = (Text) iter.next();
            // addAllTo drops any EmptyText the mapper returns; Property.of relies on this to
            // remove empty values.
            mapper.map(element).addAllTo(results);
            if (iter.hasNext()) {
                separator.addTo(results);
            }
            // For a, b, c with ',' the result is a , b , c, with a trailing ',' when atEnd is set.
            // An empty input gets no separator at all.
            if (!iter.hasNext()) {
                if (this.atEnd) {
                    separator.addTo(results);
                }
            }
        }
        suffix.next().addTo(results);
        return results;
    }

}
