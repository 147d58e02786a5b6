package ch.galbevel.library.xml;

/**
 * Base class for all classes that encode a Property instance
 *
 * @see KeyValueEncoder
 * @see Property
 */
public abstract class Encoder {
    /**
     * Property.format passes itself here and returns the result.
     */
    public abstract TokenList encode(Property property);
}
