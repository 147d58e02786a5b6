/*
 * Checks EncryptedPreferences in two ways. Values written through it must leave neither key nor
 * value readable in the raw "saved" preferences file, and must still read back and remove. The
 * saved account order and selection must survive saveAccounts with a new server list. Accounts the
 * server adds must follow in the server's order, and a credit update must not change that order.
 */
package ch.galbevel.library.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import ch.galbevel.library.utility.Account;
import ch.galbevel.library.utility.ObjectSerializer;
import ch.galbevel.paycard.PayCardActivity;
import ch.galbevel.testing.AppDriver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The encrypted store behind every saved value, and how it saves the accounts. */
@RunWith(RobolectricTestRunner.class)
public class EncryptedPreferencesTest {

    @Test
    public void valuesAreStoredEncryptedAndReadBack() {
        PayCardActivity activity = new AppDriver().start();
        EncryptedPreferences preferences = new EncryptedPreferences(activity);

        preferences.putValue("mobileNumber", "0041791239999");
        preferences.newEditor().putIntEncrypted("attempts", 3).apply();

        // The raw file is read past the wrapper, and none of its entries may hold a name or value
        // in plain text.
        Map<String, ?> raw = activity.getSharedPreferences("saved", Context.MODE_PRIVATE).getAll();
        assertFalse(raw.isEmpty());
        for (Map.Entry<String, ?> entry : raw.entrySet()) {
            String pair = entry.getKey() + "=" + entry.getValue();
            assertFalse(pair, pair.contains("mobileNumber") || pair.contains("0041791239999")
                    || pair.contains("attempts") || pair.contains("gateway.example"));
        }
        assertEquals("0041791239999", preferences.getString("mobileNumber", null));
        assertEquals(3, preferences.getInt("attempts", 0));
        assertEquals("0041791239999", preferences.getProfile().getMobileNumber());
        // Server settings stored while the app starts are readable only through getAllDecrypted.
        assertEquals("gateway.example", preferences.getAllDecrypted().get("SERVER_MOBILE_ADDRESS"));

        preferences.removeValue("mobileNumber");
        assertFalse(preferences.contains("mobileNumber"));
        assertNull(preferences.getString("mobileNumber", null));
    }

    @Test
    public void savedAccountsKeepTheSavedOrderAndSelectionAndNewOnesFollowInTheServersOrder() {
        PayCardActivity activity = new AppDriver().start();
        EncryptedPreferences preferences = new EncryptedPreferences(activity);
        Account hidden = account("1003");
        hidden.selected = false;
        // The saved order puts 1003 first, not selected, then 1001.
        preferences.putValue("accountOrder", ObjectSerializer.serialize(new ArrayList<>(Arrays.asList(hidden, account("1001")))));

        // The server lists 1001 to 1004 and adds a bonus card.
        preferences.saveAccounts("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ROOT><responseCode>OK</responseCode><accountList>"
                + item("1001") + item("1002") + item("1003") + item("1004") + "</accountList>"
                + "<bonusCard><id>501</id><number>2601234567890</number><imageCode>30</imageCode></bonusCard></ROOT>");

        // The saved 1003 and 1001 come first, then the new 1002 and 1004 in the server's order.
        assertEquals(Arrays.asList("1003", "1001", "1002", "1004"), references(preferences.getAccounts()));
        // 1003 stays unselected, and the accounts new to the store are selected.
        assertEquals(Arrays.asList("1001", "1002", "1004"), references(preferences.getSelectedAccounts()));
        assertEquals("2601234567890", preferences.getBonusCard().getNumber());

        // Updating one account's credit rewrites the list but keeps the order.
        preferences.updateAccountCredit("1001", "5.00", "CHF", new ArrayList());
        assertEquals(Arrays.asList("1003", "1001", "1002", "1004"), references(preferences.getAccounts()));
    }

    /**
     * Builds an Account whose only detail is its reference, with no transactions.
     */
    private static Account account(String reference) {
        HashMap<String, String> details = new HashMap<>();
        details.put("accountReference", reference);
        return new Account(details, new ArrayList());
    }

    /**
     * The reference is the only part that differs between the items.
     */
    private static String item(String reference) {
        return "<accountListItem><accountReference>" + reference + "</accountReference><cardName>PayCard</cardName>"
                + "<imageCode>12</imageCode><availableCredit>10.00</availableCredit></accountListItem>";
    }

    private static List<String> references(List accounts) {
        List<String> references = new ArrayList<>();
        for (Object account : accounts) {
            references.add(((Account) account).getReference());
        }
        return references;
    }
}
