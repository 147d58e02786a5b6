/*
 * Stand-in for Google Play services maps: com.google.android.gms.maps.UiSettings, the map's control
 * flags. Only the my-location button's is kept (on by default): the button shows when it is
 * enabled here and my-location is enabled on the map.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    private final GoogleMap map;
    private boolean myLocationButtonEnabled = true;

    UiSettings(GoogleMap map) {
        this.map = map;
    }

    /**
     * Ignored, as is the compass flag below, whereas the real map shows or hides these controls.
     */
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
        this.map.changed();
    }

    public boolean isMyLocationButtonEnabled() {
        return this.myLocationButtonEnabled;
    }
}
