/*
 * Requests location permission through LocationPermission on each press of the map's my-location
 * button. It then returns false so the map still runs its default move to the user's location.
 */
package ch.galbevel.library.utility.ui;

import ch.galbevel.library.permission.LocationPermission;

import com.google.android.gms.maps.GoogleMap;

final class MyLocationClickListener implements GoogleMap.OnMyLocationButtonClickListener {
    final TransactionMapFragment fragment;
    MyLocationClickListener(TransactionMapFragment fragment) { this.fragment = fragment; }

    @Override
    public final boolean onMyLocationButtonClick() {
        new LocationPermission(fragment).requestLocationPermission();
        return false;
    }
}
