/*
 * Builds the barcode pager screen of AuthorizationCodesFragment whenever a message arrives,
 * ignoring the message's contents. It writes the adapter, the pager and both short code sequences
 * into the fragment's fields. The adapter and pager are set up first, because both sequences take
 * the pager. The short code sequence then runs with the update sequence chained after it, and the
 * page indicator is bound last.
 */
package ch.galbevel.library.utility.ui;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

import ch.galbevel.library.sequence.ShortCodeSequence;
import ch.galbevel.library.sequence.UpdateShortCodeSequence;
import ch.galbevel.library.utility.BarcodePagerAdapter;
import ch.galbevel.library.utility.CirclePageIndicator;
import ch.galbevel.resources.ViewIds;

/**
 * Uses the no-argument Handler constructor, so messages are handled on the looper of the thread
 * that created it.
 */
final class ViewPagerHandler extends Handler {

    private final AuthorizationCodesFragment owner;

    ViewPagerHandler(final AuthorizationCodesFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(final Message msg) {
        // sets up the ViewPager, its code sequences and the CirclePageIndicator
        try {
            this.owner.pagerAdapter = new BarcodePagerAdapter(this.owner.getActivity().getSupportFragmentManager(),
                    this.owner.barcode,
                    this.owner.authorizationCode, null);
            this.owner.pager = (ViewPager) this.owner.rootView.findViewById(ViewIds.pager);
            this.owner.pager.setAdapter(this.owner.pagerAdapter);

            this.owner.updateShortCodeSequence = new UpdateShortCodeSequence(this.owner,
                    this.owner.pager,
                    this.owner.barcode,
                    this.owner.authorizationCode);
            this.owner.shortCodeSequence = new ShortCodeSequence(this.owner,
                    this.owner.accountReference,
                    this.owner.authorizationCode,
                    this.owner.pager,
                    this.owner.barcode,
                    this.owner.authorizationCode);

            // The short code sequence is chained to the update one before it runs. Calling execute
            // first would run it with no successor.
            this.owner.shortCodeSequence.setNext(this.owner.updateShortCodeSequence);
            this.owner.shortCodeSequence.execute();

            final CirclePageIndicator indicator = (CirclePageIndicator) this.owner.rootView
                    .findViewById(ViewIds.indicator);
            // Bound only after the pager already has its adapter.
            indicator.setViewPager(this.owner.pager);

        } catch (final Exception e) {
            // Any exception is only printed, so a failure skips the remaining steps; for example,
            // if the sequences throw, the indicator is left unbound.
            e.printStackTrace();
        }
    }
}
