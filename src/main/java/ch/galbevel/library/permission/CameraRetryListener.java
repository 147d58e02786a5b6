/*
 * Click listener for the camera-permission snackbar action: a click opens this app's system
 * settings page through the CameraScanPermission it was built with.
 */
package ch.galbevel.library.permission;

import android.view.View;

final class CameraRetryListener implements View.OnClickListener {
    final CameraScanPermission permission;

    CameraRetryListener(CameraScanPermission cameraScanPermission) {
        this.permission = cameraScanPermission;
    }

    @Override
    public final void onClick(View view) {
        this.permission.openAppSettings();
    }
}
