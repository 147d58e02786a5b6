/*
 * Stand-in for Google Play services: com.google.android.gms.common.GooglePlayServicesUtil. The
 * stand-in maps (com.google.android.gms.maps) are part of the app, so the services are always
 * present.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        // Returns SUCCESS whatever the context, unlike the real call, which checks the services
        // installed on the device.
        return ConnectionResult.SUCCESS;
    }

    /** No dialog for SUCCESS; otherwise a plain alert naming the code. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        if (errorCode == ConnectionResult.SUCCESS) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are not available (code " + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
