/*
 * Stand-in for Google Play services maps: com.google.android.gms.maps.model.MarkerOptions, the
 * description of a marker that GoogleMap.addMarker puts on the map.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        // The flag is ignored, whereas the real options keep it.
        return this;
    }

    public LatLng getPosition() {
        return this.position;
    }
}
