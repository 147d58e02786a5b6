/*
 * Holds one account's fields as text values in a map keyed by element name, together with its
 * transaction list. It answers the screen's questions by reading and converting those values on
 * each call. Every account starts selected, and authorizationCodes stays null until it is
 * assigned.
 */
package ch.galbevel.library.utility;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * One account of the customer, from the children of an {@code <accountListItem>}: accountReference,
 * cardName, imageCode, availableCredit, currency, limitText and payable. The server lists the
 * accounts of the wallet, so each one comes out as an added card, selected for the accounts screen.
 */
public final class Account implements Serializable
{
    private static final long serialVersionUID = 1L;

    public HashMap details;
    /** The entries of the account's lastTransactionsList, its responseCode first. */
    public List transactions;
    public List authorizationCodes;
    public boolean selected;

    public Account(HashMap details, List transactions)
    {
        this.details = details;
        this.transactions = transactions;
        this.selected = true;
    }

    /** The account's number, as numeric text. */
    public final String getReference()
    {
        return (String)details.get("accountReference");
    }

    /** The code of the card image card&lt;code&gt;.png. */
    public final String getCardCode()
    {
        return (String)details.get("imageCode");
    }

    /** A card the server listed with its reference. */
    public final boolean isAddedCard()
    {
        // A map without accountReference counts as not added. The empty account
        // AccountDetailFragment builds when no stored account matches is one such case.
        return getReference() != null;
    }

    public final boolean hasCredit()
    {
        // A missing availableCredit throws NullPointerException and text that is no number throws
        // NumberFormatException; "0.00" gives false and "12.50" true.
        return Double.parseDouble((String)details.get("availableCredit")) > 0;
    }

    public final String getCredit()
    {
        return new AmountFormatter((String)details.get("availableCredit")).format();
    }

    public final String getLimitText()
    {
        return (String)details.get("limitText");
    }

    public final boolean isPayable()
    {
        // Only the exact text "Yes" counts: "yes", "true" or a missing key all give false.
        return "Yes".equals(details.get("payable"));
    }
}
