/*
 * Maps one token to a list of any length, which Separator appends in order.
 */
package ch.galbevel.library.xml;

public abstract class TokenMapper {

    public abstract TokenList map(Text t);

}
