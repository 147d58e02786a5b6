/*
 * Click listener for the location-permission snackbar action: a click opens this app's system
 * settings page through the LocationPermission it was built with.
 */
package ch.galbevel.library.permission;

import android.view.View;

final class LocationRetryListener implements View.OnClickListener {
    final LocationPermission permission;

    LocationRetryListener(LocationPermission locationPermission) {
        this.permission = locationPermission;
    }

    @Override
    public final void onClick(View view) {
        this.permission.openAppSettings();
    }
}
