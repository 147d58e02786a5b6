/*
 * Re-enables a view when run. BirthDateClickListener posts it 500 ms after disabling the birth
 * date button; run only touches the view.
 */
package ch.galbevel.library.utility.ui;

import android.view.View;

final class BirthDateEnableRunnable implements Runnable {
    final BirthDateClickListener parent;
    final View view;

    BirthDateEnableRunnable(BirthDateClickListener birthDateClickListener, View v) {
        parent = birthDateClickListener;
        this.view = v;
    }

    @Override
    public final void run() {
        this.view.setEnabled(true);
    }
}
