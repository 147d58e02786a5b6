/*
 * Runs the terms fragment's accept sequence, read from its "onOkSequence" argument in
 * onCreateView, when the accept button is clicked.
 */
package ch.galbevel.library.utility.ui;

import android.view.View;

final class AgbAcceptClickListener implements View.OnClickListener {
    final AgbPdfFragment fragment;

    AgbAcceptClickListener(AgbPdfFragment agbPdfFragment) {
        this.fragment = agbPdfFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.acceptAction.execute();
    }
}
