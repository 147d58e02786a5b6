/*
 * Stand-in for Google Play services maps: com.google.android.gms.maps.OnMapReadyCallback, called by
 * SupportMapFragment.getMapAsync with the map.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
