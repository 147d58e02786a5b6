/*
 * Keeps one authorization code's fields as text in a map and reads them by key without converting
 * anything.
 */
package ch.galbevel.library.utility;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One authorization code, from the children of an {@code <authorizationCode>}: serial,
 * accountReference, number (the hex secret), expirationDate and cvc.
 */
public final class CardCode implements Serializable
{
    private static final long serialVersionUID = 1L;

    public HashMap data;

    public CardCode(HashMap data)
    {
        this.data = data;
    }

    /** The code's serial, as numeric text. */
    public final String getValue()
    {
        // getValue reads the serial key, not the number key.
        return (String)data.get("serial");
    }

    public final String getAccountReference()
    {
        return (String)data.get("accountReference");
    }
}
