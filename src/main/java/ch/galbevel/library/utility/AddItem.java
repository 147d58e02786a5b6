/*
 * Keeps the bonus card's fields as text in a map and reads id, imageCode and number from it by
 * key. hasId tells a linked card from an empty entry.
 */
package ch.galbevel.library.utility;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The bonus card row of the accounts list, from the children of {@code <bonusCard>}: id, number
 * and imageCode. Without a linked card the map is empty and the row offers to add one.
 */
public final class AddItem implements Serializable
{
    private static final long serialVersionUID = 1L;

    public HashMap details;

    public AddItem(HashMap details)
    {
        this.details = details;
    }

    public final boolean hasId()
    {
        // Any value under the id key counts, even empty text; only a missing key or a null value
        // gives false.
        return getIdentifier() != null;
    }

    /** The card's id, as numeric text. */
    public final String getIdentifier()
    {
        return (String)details.get("id");
    }

    /** The code of the card image card&lt;code&gt;.png. */
    public final String getCardCode()
    {
        return (String)details.get("imageCode");
    }

    /** The card number, null when there is no card. */
    public final String getNumber()
    {
        return (String)details.get("number");
    }
}
