/*
 * Flips the codes pager between its first two pages on a tap: page 0 goes to 1, and any other
 * page, such as 2, goes back to 0.
 */
package ch.galbevel.library.utility.ui;

import android.view.View;

final class PagerToggleListener implements View.OnClickListener {
    final AuthorizationCodesFragment fragment;

    PagerToggleListener(AuthorizationCodesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if(this.fragment.pager.getCurrentItem() == 0) {
            this.fragment.pager.setCurrentItem(1);
        } else {
            this.fragment.pager.setCurrentItem(0);
        }
    }
}
