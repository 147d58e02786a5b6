package ch.galbevel.paycard;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

final class PayCardDrawerToggle extends ActionBarDrawerToggle {

    /**
     * Kept separately because the superclass constructor takes only a plain Activity.
     */
    final PayCardActivity activity;

    PayCardDrawerToggle(final PayCardActivity pActivity, final Activity activity, final DrawerLayout drawerLayout) {
        super(activity, drawerLayout, R.string.drawer_open,
                R.string.drawer_close);
        this.activity = pActivity;
    }


    /**
     * Called when a drawer has settled in a completely closed state.
     */
    @Override
    public final void onDrawerClosed(final View view) {
        super.onDrawerClosed(view);
        // The options menu is rebuilt once the drawer settles either way, so it matches the drawer
        // state.
        activity.supportInvalidateOptionsMenu();
    }

    /**
     * Called when a drawer has settled in a completely open state.
     */
    @Override
    public final void onDrawerOpened(final View drawerView) {
        super.onDrawerOpened(drawerView);
        activity.supportInvalidateOptionsMenu();
    }
}
