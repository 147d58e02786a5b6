package ch.galbevel.library.xml;

/**
 * Base class for all objects that map a list of tokens to another.
 */
public abstract class TokenStage {
    /**
     * KeyValueEncoder chains stages, feeding each result into the next.
     */
    public abstract TokenList apply(TokenList input);
}
