package ch.galbevel.paycard;

import android.support.v4.app.FragmentManager;

import ch.galbevel.library.configuration.AppConfiguration;

final class BackStackListener implements FragmentManager.OnBackStackChangedListener {

    final PayCardActivity activity;

    BackStackListener(final PayCardActivity activity) {
        this.activity = activity;
    }


    /**
     * One instance is registered when the activity is created. Each back-stack change calls
     * AppConfiguration.init().
     */
    @Override
    public final void onBackStackChanged() {
        AppConfiguration.init();
    }
}
