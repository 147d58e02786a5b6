/*
 * Opens the stored URL with an ACTION_VIEW intent. execute never calls proceed, so a listener set
 * with setNext never runs, and "CANCEL" is ignored while other codes use the GenericSequence
 * handling.
 */
package ch.galbevel.library.sequence;

import android.content.Intent;
import android.net.Uri;

import ch.galbevel.library.utility.ui.BaseFragment;

public final class OpenBrowserSequence extends GenericSequence implements Sequence {

    private String url;

    public OpenBrowserSequence(BaseFragment fragment, String url) {
        super();
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final String getName() {
        return "OpenBrowserSequence";
    }

    @Override
    public final void handleResult(String result) {
        if (result.equals("CANCEL")) {
            // do nothing
        } else {
            super.handleResult(result);
        }
    }

    @Override
    public final void execute() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // This call is outside proceed's try, so an exception such as ActivityNotFoundException
        // reaches the caller and not handleResult.
        getScreen().startActivity(intent);
    }
}
