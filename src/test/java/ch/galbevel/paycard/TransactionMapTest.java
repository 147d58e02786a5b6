/*
 * Drives the app through registration and login, opens the first account's transaction list and
 * checks the map screen for two transactions: one whose address the geocoder resolves and one it
 * does not. The geocoder answer is installed through AppDriver.geocoderKnows before any row is
 * tapped. The test then taps rows, waits for TransactionMapFragment and reads the shown fields by
 * id. The helpers below fetch the GoogleMap from the screen's child SupportMapFragment and check
 * every marker's position. With location permissions denied, it also checks that tapping the map's
 * my-location button makes the activity request both location permissions.
 */
package ch.galbevel.paycard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import ch.galbevel.library.utility.ui.AccountDetailFragment;
import ch.galbevel.library.utility.ui.TransactionMapFragment;
import ch.galbevel.testing.AppDriver;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: a transaction on the map. */
@RunWith(RobolectricTestRunner.class)
public class TransactionMapTest {

    @Test
    public void transactionShowsOnTheMapAtItsAddressWithItsDetails() {
        AppDriver app = new AppDriver();
        app.registerAndLogIn("791230003");
        PayCardActivity activity = app.activity;
        // Installed before the transaction rows are tapped, so the location service answers when
        // the map screen asks. The lookup is an exact map key match on the location name, so any
        // other string yields no address.
        AppDriver.geocoderKnows(Collections.singletonMap("Rue du Rhône 48, 1204 Genève", new double[]{46.2035, 6.1466}));
        app.tapItem(R.id.accounts, 0);
        app.waitForScreen(AccountDetailFragment.class);

        app.tapItem(R.id.transactionListDetails, 0);
        TransactionMapFragment screen = app.waitForScreen(TransactionMapFragment.class);
        // Waiting until the fields view is shown, not only until the fragment exists, makes the
        // assertions below run after the screen has filled its fields. waitFor keeps stepping the
        // looper until then.
        app.waitFor("the map to be ready", () -> activity.findViewById(R.id.transactionFields).isShown());
        assertMarkersAt(map(app, screen), 46.2035, 6.1466);
        assertEquals(null, app.notification());
        assertEquals("Globus", text(activity, R.id.partnerName));
        // The expected text includes the line break and the trailing space exactly as the view
        // shows them.
        assertEquals("Rue du Rhône 48\n1204 Genève ", text(activity, R.id.partnerAddress));
        assertEquals(activity.getString(R.string.belastung), text(activity, R.id.transactionType));
        assertEquals("-312.40", text(activity, R.id.transactionAmount));
        assertEquals("01.05.2016 14:20", text(activity, R.id.transactionDate));

        // The constructor granted these permissions, and they are revoked only now. A tap on the
        // my-location button can therefore only lead to a runtime permission request, which the
        // next assertion reads back.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ArrayList<View> buttons = new ArrayList<>();
        // The button is found by its content description; buttons.get(0) throws when the map view
        // shows no such button.
        screen.getView().findViewsWithText(buttons, "My Location", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        app.tap(buttons.get(0));
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Going back to the account detail list lets the second row be tapped with the same driver
        // and activity.
        app.pressBack();
        app.waitForScreen(AccountDetailFragment.class);

        // An address the geocoder does not know: the fallback point, and the user is told.
        app.tapItem(R.id.transactionListDetails, 1);
        screen = app.waitForScreen(TransactionMapFragment.class);
        app.waitFor("the map to be ready", () -> activity.findViewById(R.id.transactionFields).isShown());
        // The geocoder answers this address with an empty list, so the marker must sit at this
        // fixed point and the no-location notification must show.
        assertMarkersAt(map(app, screen), 46.798449, 8.231879);
        assertEquals(activity.getString(R.string.noLocationAvailable), app.notification());
        assertEquals("Migros Plainpalais", text(activity, R.id.partnerName));
    }

    /** The screen puts its marker on the map each time the map is ready (once more on resume). */
    private static void assertMarkersAt(GoogleMap map, double latitude, double longitude) {
        // Fails on an empty marker list first, because the loop below would otherwise pass with no
        // markers. Every marker, including one added again on resume, must lie within 1e-9 degrees
        // of the point.
        assertFalse(map.getMarkers().isEmpty());
        for (MarkerOptions marker : map.getMarkers()) {
            assertEquals(latitude, marker.getPosition().latitude, 1e-9);
            assertEquals(longitude, marker.getPosition().longitude, 1e-9);
        }
    }

    /** The map the screen's map fragment hands to whoever asks for it. */
    private static GoogleMap map(AppDriver app, Fragment screen) {
        // A one-element array lets the callback lambda store the map, since a captured local must
        // be effectively final. getMapAsync may call back later, so waitFor steps the looper until
        // the map has been stored.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
        app.waitFor("the map", () -> map[0] != null);
        return map[0];
    }

    private static String text(PayCardActivity activity, int id) {
        // Throws NullPointerException when no view with the id is on screen, and
        // ClassCastException when the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
