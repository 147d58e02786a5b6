package ch.galbevel.library.utility.ui;

import android.view.View;

/**
 * A click on the pager moves from the first page to the second. From any other page it goes back
 * to the first.
 */
final class PagerToggleListener implements View.OnClickListener {
    final AuthorizationCodesFragment outer;

    PagerToggleListener(AuthorizationCodesFragment outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View v) {
        if(this.outer.pager.getCurrentItem() == 0) {
            this.outer.pager.setCurrentItem(1);
        } else {
            this.outer.pager.setCurrentItem(0);
        }
    }
}
