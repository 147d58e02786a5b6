/*
 * Runnable that enables the given view again when run; ScannerClickListener posts it with a delay
 * after disabling its button.
 */
package ch.galbevel.library.utility.ui;

import android.view.View;

final class EnableViewRunnable implements Runnable{
    
    final ScannerClickListener owner;
    final View view;

    EnableViewRunnable(final ScannerClickListener owner, final View view) {
        this.owner = owner;
        this.view = view;
    }
    
    @Override
    public void run() {
        view.setEnabled(true);
    }
}
