/*
 * Shared state and UI for the permission helpers. Subclasses set activity and host in their
 * constructors, and both methods here need them set before they are called.
 */
package ch.galbevel.library.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.view.View;

import ch.galbevel.resources.StringResources;
import ch.galbevel.library.utility.ui.BaseFragment;

public class PermissionBase {
    protected Activity activity;
    protected BaseFragment host;

    protected final void showSnackbar(String message, View.OnClickListener onClickListener) {
        // Attaches to the activity's content root, so it does not depend on the screen layout. The
        // action label is the Settings string, and the given listener runs when the action is
        // tapped.
        Snackbar.make(this.activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                .setAction(this.host.getString(StringResources.settings), onClickListener).show();
    }

    protected final void openAppSettings() {
        // Builds a URI of the form package: followed by this app's package name, which tells the
        // application details screen which app to show.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:".concat(String.valueOf(this.activity.getPackageName()))));
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Started from the activity, not the fragment, so any result for code 168 goes to the
        // activity.
        this.activity.startActivityForResult(intent, 168);
    }
}
