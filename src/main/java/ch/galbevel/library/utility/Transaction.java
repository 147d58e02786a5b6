/*
 * Reads one transaction's fields from a map of texts by key and hands the amount to
 * AmountFormatter on each call. The static getIconResource chooses a drawable from a type and a
 * status alone, so it needs no instance.
 */
package ch.galbevel.library.utility;

import ch.galbevel.paycard.R;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One entry of a lastTransactionsList: partnerName, partnerAddress, dateTime, amount, type (DEBIT or
 * CREDIT) and returnCode ("approved" or another code). The list's first entry holds only its
 * responseCode.
 */
public final class Transaction implements Serializable
{
    private static final long serialVersionUID = 1L;

    public HashMap details;

    public Transaction(HashMap details)
    {
        this.details = details;
    }

    /**
     * The icon of an approved debit, of an approved credit, or of anything else.
     */
    public static int getIconResource(String type, String status)
    {
        // Both tests need the exact, case-sensitive text: a lower-case "debit", a null type or any
        // status besides "approved" gives the other icon.
        if ("approved".equals(status) && "DEBIT".equals(type))
        {
            return R.drawable.transaction_debit;
        }
        if ("approved".equals(status) && "CREDIT".equals(type))
        {
            return R.drawable.transaction_credit;
        }
        return R.drawable.transaction_other;
    }

    public final String getPartnerName()
    {
        return (String)details.get("partnerName");
    }

    public final String getAmount()
    {
        // An entry without an amount key, such as the responseCode-only first entry, passes null
        // to AmountFormatter.
        return new AmountFormatter((String)details.get("amount")).format();
    }

    public final String getType()
    {
        return (String)details.get("type");
    }

    /** The return code, "approved" when the transaction went through. */
    public final String getStatus()
    {
        return (String)details.get("returnCode");
    }
}
