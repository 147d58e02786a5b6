/*
 * Stand-in for Google Play services maps: com.google.android.gms.maps.GoogleMap. A plain map: it
 * records what it is given (markers, camera target and zoom, my-location flag, the my-location
 * button listener), so that it can be read back, and shows it on its MapCanvas.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    /** Told when the user taps the my-location button; true consumes the tap. */
    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    private final MapCanvas canvas;
    private final UiSettings uiSettings = new UiSettings(this);
    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom;
    private boolean myLocationEnabled;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;

    GoogleMap(MapCanvas canvas) {
        this.canvas = canvas;
        canvas.setMap(this);
    }

    public UiSettings getUiSettings() {
        return this.uiSettings;
    }

    /**
     * No permission check here, unlike the real map, which throws SecurityException when the app
     * lacks location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        changed();
    }

    /**
     * Returns nothing, unlike the real GoogleMap, whose addMarker returns the Marker it places.
     */
    public void addMarker(MarkerOptions options) {
        this.markers.add(options);
        changed();
    }

    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(this.markers);
    }

    public void moveCamera(CameraUpdate update) {
        this.cameraTarget = update.target;
        this.cameraZoom = update.zoom;
        changed();
    }

    public LatLng getCameraTarget() {
        return this.cameraTarget;
    }

    public float getCameraZoom() {
        return this.cameraZoom;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        this.myLocationButtonClickListener = listener;
    }

    /**
     * A tap on the my-location button: the listener is told. Without it, or when it does not
     * consume the tap, the real map would centre on the device; this map has no location source,
     * so the camera stays.
     */
    void myLocationButtonClicked() {
        if (this.myLocationButtonClickListener != null) {
            this.myLocationButtonClickListener.onMyLocationButtonClick();
        }
    }

    boolean showsMyLocationButton() {
        return this.myLocationEnabled && this.uiSettings.isMyLocationButtonEnabled();
    }

    void changed() {
        this.canvas.refresh();
    }
}
