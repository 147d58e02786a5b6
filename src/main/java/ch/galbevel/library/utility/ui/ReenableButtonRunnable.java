/*
 * Enables the given view again when run. RegisterClickListener posts it 500 ms after it disables
 * the button.
 */
package ch.galbevel.library.utility.ui;

import android.view.View;

final class ReenableButtonRunnable implements Runnable {
    final RegisterClickListener listener;
    final View view;

    ReenableButtonRunnable(RegisterClickListener registerClickListener,
        View view) {

        this.listener = registerClickListener;
        this.view = view;
    }

    @Override
    public final void run() {
        view.setEnabled(true);
    }
}
