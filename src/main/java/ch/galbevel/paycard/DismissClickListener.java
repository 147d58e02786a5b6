package ch.galbevel.paycard;

import android.view.View;

import ch.galbevel.library.configuration.AppConfiguration;

final class DismissClickListener implements View.OnClickListener {

    final PayCardActivity activity;

    DismissClickListener(final PayCardActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(final View view) {
        new StringBuilder("onClick, view: ").append(view);
        AppConfiguration.init();
        // Shared by every notification. It acts on whichever message is current at click time, not
        // the one it was attached to.
        activity.currentMessage.dismiss();
    }
}
