package ch.galbevel.library.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.design.widget.ah;
import android.support.design.widget.aj;
import android.support.design.widget.ak;
import android.support.design.widget.u;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ch.galbevel.resources.StringResources;
import ch.galbevel.library.utility.ui.BaseFragment;

/**
 * Subclasses must set activity and host before showing a snackbar or opening settings.
 */
public class PermissionBase {
    protected Activity activity;
    protected BaseFragment host;

    /**
     * The listener runs when the settings action is tapped.
     */
    protected final void showSnackbar(String str, View.OnClickListener onClickListener) {
        // Anchored to the activity's content view, so the activity must be attached.
        Snackbar snackbar = Snackbar.a(this.activity.findViewById(android.R.id.content), str);
        String string = this.host.getString(StringResources.settings);
        TextView textView = snackbar.b_3.getActionView();
        // An empty action label hides the action (8 is GONE) and drops its click listener.
        if (TextUtils.isEmpty(string)) {
            textView.setVisibility(8);
            textView.setOnClickListener(null);
        } else {
            textView.setVisibility(0);
            textView.setText(string);
            textView.setOnClickListener(new u(snackbar, onClickListener));
        }
        ah manager = ah.a();
        int duration = snackbar.c;
        aj callback = snackbar.d;
        Object obj = manager.a;
        synchronized (obj) {
            if (manager.e(callback)) {
                manager.c.b = duration;
                manager.b.removeCallbacksAndMessages(manager.c);
                manager.a(manager.c);
            } else {
                if (manager.f(callback)) {
                    manager.d.b = duration;
                } else {
                    manager.d = new ak(duration, callback);
                }
                if (manager.c == null || !ah.a(manager.c, 4)) {
                    manager.c = null;
                    manager.b();
                }
            }
        }
    }

    protected final void openAppSettings() {
        // Builds "package:<name>" so the settings page opens for this app only.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:".concat(String.valueOf(this.activity.getPackageName()))));
        intent.addCategory("android.intent.category.DEFAULT");
        // 268435456 is FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(268435456);
        // Started from the activity, so request code 168 arrives in the activity rather than the
        // fragment.
        this.activity.startActivityForResult(intent, 168);
    }
}
