/*
 * Drives a logged-in customer to the first account's detail screen and checks its title, its
 * limit, its first transaction row and its pay button. It then edits the gateway's ledger file and
 * refreshes from the menu, so the screen must be rebuilt from the gateway's new answer. The second
 * test empties the account's transactions, then deletes the ledger, and expects a single message
 * row that opens nothing. The order is always the same: change the ledger file first, then
 * refresh. Refresh waits for a new detail fragment instance, so the old screen can never satisfy
 * the asserts that follow.
 */
package ch.galbevel.paycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ch.galbevel.library.utility.ui.AccountsFragment;
import ch.galbevel.library.utility.ui.AccountDetailFragment;
import ch.galbevel.testing.AppDriver;
import ch.galbevel.testing.GatewayServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Job 7: the account detail, and its refresh from the gateway. */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailTest {
    /**
     * A whole pipe-separated ledger line that the first test swaps out; ledger() checks it is
     * present, so a changed data file fails at once instead of leaving the transaction in place.
     */
    private static final String GLOBUS =
            "transaction|1002|Globus|Rue du Rhône 48, 1204 Genève|2016-05-01T14:20:00|-312.40|DEBIT|approved";

    @Test
    public void detailShowsTheAccountAndRefreshShowsTheFreshCreditAndTransactions() throws Exception {
        AppDriver app = new AppDriver();
        app.registerAndLogIn("791230001");
        PayCardActivity activity = app.activity;
        app.tapItem(R.id.accounts, 0);
        app.waitForScreen(AccountDetailFragment.class);

        assertEquals("PayCard Gold", text(activity.findViewById(R.id.accountTitle)));
        assertEquals("Limite CHF 10000.00", text(activity.findViewById(R.id.limit)));
        // The expected names carry the exact line breaks and spaces of the row's text, so any
        // change in how a name is split breaks these asserts; a debit amount expects the red icon
        // colour.
        assertRow(app, "Globus\n", "-312.40", R.color.redText);
        assertTrue(activity.findViewById(R.id.payButton).isEnabled());

        // Between two refreshes the bank books a new transaction in place of Globus and the credit is spent.
        ledger(GLOBUS, "transaction|1002|Bäckerei Kleiner|Rue de Rive 3, 1204 Genève|2016-05-03T08:00:00|-7.80|DEBIT|approved");
        // The surrounding pipes keep the replace from hitting a longer number that merely contains
        // these digits; after it the notice further down must read 0.00.
        ledger("|7421.35|", "|0.00|");
        refresh(app);
        // The log line shows the refresh reached the gateway for the account logged as 7000001,
        // rather than reusing the earlier answer.
        assertTrue(GatewayServer.commandLog().contains("Request getAccountDetailsRequest 7000001: OK"));
        assertRow(app, "Bäckerei\nKleiner ", "-7.80", R.color.redText);
        // With no credit left, tapping pay only raises a notice, built from the available-credit
        // string plus " 0.00 CHF".
        app.tap(activity.findViewById(R.id.payButton));
        assertEquals(activity.getString(R.string.availableCredit) + " 0.00 CHF", app.notification());

        app.pressBack();
        app.waitForScreen(AccountsFragment.class);
    }

    @Test
    public void transactionsListShowsNoTransactionsOrTheServiceTimeoutInstead() throws Exception {
        AppDriver app = new AppDriver();
        app.registerAndLogIn("791230002");
        app.tapItem(R.id.accounts, 0);
        app.waitForScreen(AccountDetailFragment.class);

        // OK with no transactions
        String ledger = new String(Files.readAllBytes(GatewayServer.dataFile()), StandardCharsets.UTF_8);
        // (?m) makes ^ and $ match at each line, so every line starting with "transaction|1002|"
        // becomes empty while the rest of the ledger stays, and the gateway still answers OK.
        Files.write(GatewayServer.dataFile(), ledger.replaceAll("(?m)^transaction\\|1002\\|.*$", "").getBytes(StandardCharsets.UTF_8));
        refresh(app);
        assertOnlyRow(app, app.activity.getString(R.string.noTransactions));

        // SERVICE NOT AVAILABLE: the gateway cannot read its ledger
        Files.delete(GatewayServer.dataFile());
        // Without a data file the refresh still yields a new detail fragment, but its list holds
        // only the timeout message.
        refresh(app);
        assertOnlyRow(app, app.activity.getString(R.string.timeout));
    }

    /**
     * Clicks the refresh item through Robolectric's activity shadow, then waits for a different
     * AccountDetailFragment instance; the identity test matters because the old screen is a detail
     * fragment too. settle lets the list lay out its rows before they are read.
     */
    private static void refresh(AppDriver app) {
        Fragment before = app.screen();
        Shadows.shadowOf(app.activity).clickMenuItem(R.id.refresh);
        app.waitFor("the refreshed detail", () -> app.screen() != before && app.screen() instanceof AccountDetailFragment);
        app.settle();
    }

    /**
     * Checks only the list's first child view; the icon's fill is read as the default colour of
     * the GradientDrawable's colour state list and compared with the resolved colour resource.
     */
    private static void assertRow(AppDriver app, String name, String amount, int colour) {
        View row = ((ListView) app.activity.findViewById(R.id.transactionListDetails)).getChildAt(0);
        assertEquals(name, text(row.findViewById(R.id.transactionName)));
        assertEquals(amount, text(row.findViewById(R.id.transactionAmount)));
        GradientDrawable icon = (GradientDrawable) ((ImageView) row.findViewById(R.id.transactionImage)).getDrawable();
        assertEquals(app.activity.getResources().getColor(colour), icon.getColor().getDefaultColor());
    }

    /** The list shows the one message row, and tapping it opens nothing. */
    private static void assertOnlyRow(AppDriver app, String message) {
        ListView list = (ListView) app.activity.findViewById(R.id.transactionListDetails);
        // A count of exactly one proves the message replaced the rows rather than being added to
        // them.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(message, text(list.getChildAt(0)));
        Fragment detail = app.screen();
        app.tapItem(R.id.transactionListDetails, 0);
        app.settle();
        // The same fragment instance after the tap means the message row opened no screen.
        assertTrue(app.screen() == detail);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * String.replace swaps every literal occurrence, not a regex; asserting the old text first
     * stops a test from passing against an unchanged ledger.
     */
    private static void ledger(String from, String to) throws Exception {
        Path file = GatewayServer.dataFile();
        String ledger = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        assertTrue(ledger.contains(from));
        Files.write(file, ledger.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }
}
