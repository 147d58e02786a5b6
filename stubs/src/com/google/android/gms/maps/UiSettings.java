/*
 * Stand-in for Google Play services maps: com.google.android.gms.maps.UiSettings, the map's control
 * flags (defaults as documented for the real maps: all on). The my-location button shows when it
 * is enabled here and my-location is enabled on the map.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    private final GoogleMap map;
    private boolean zoomControlsEnabled = true;
    private boolean compassEnabled = true;
    private boolean myLocationButtonEnabled = true;

    UiSettings(GoogleMap map) {
        this.map = map;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
        this.map.changed();
    }

    public void setCompassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
        this.map.changed();
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
        this.map.changed();
    }

    public boolean isZoomControlsEnabled() {
        return this.zoomControlsEnabled;
    }

    public boolean isCompassEnabled() {
        return this.compassEnabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return this.myLocationButtonEnabled;
    }
}
