/*
 * Sends a click on the terms screen's refuse button to the fragment's goBack, which shows the
 * accept sequence's screen.
 */
package ch.galbevel.library.utility.ui;

import android.view.View;

final class AgbRefuseClickListener implements View.OnClickListener {
    final AgbPdfFragment fragment;

    AgbRefuseClickListener(AgbPdfFragment agbPdfFragment) {
        this.fragment = agbPdfFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.goBack();
    }
}
