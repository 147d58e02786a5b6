/*
 * Enables the given view again when run. SubmitClickListener posts it 500 ms after it disables the
 * submit view.
 */
package ch.galbevel.library.utility.ui;

import android.view.View;

final class ReenableViewRunnable implements Runnable {
    final SubmitClickListener listener;
    final View view;

    ReenableViewRunnable(SubmitClickListener submitClickListener, View view) {
        this.listener = submitClickListener;
        this.view = view;
    }

    @Override
    public final void run() {
        view.setEnabled(true);
    }
}
