/*
 * Rebuilds the short code pager with a new adapter. The adapter uses the short code file name
 * stored in the profile, or the default short text when none is stored. The stored value is
 * removed once read, so a second run falls back to the default. execute never calls proceed, so no
 * listener runs.
 */
package ch.galbevel.library.sequence;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import ch.galbevel.resources.StringResources;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.utility.BarcodePagerAdapter;
import ch.galbevel.library.utility.ui.BaseFragment;

public final class UpdateShortCodeSequence extends GenericSequence implements Sequence {

    private FragmentManager fragmentManager;
    private ViewPager viewPager;
    private Bitmap bitmap;
    private String codeText;

    public UpdateShortCodeSequence(BaseFragment fragment, ViewPager viewPager, Bitmap bitmap, String codeText) {
        super();
        this.fragment = fragment;
        this.viewPager = viewPager;
        // Requires the fragment to be attached when this object is built, because getActivity must
        // be non-null here.
        fragmentManager = this.fragment.getActivity().getSupportFragmentManager();
        this.bitmap = bitmap;
        this.codeText = codeText;
    }

    @Override
    public final String getName() {
        return "UpdateShortCodeSequence";
    }

    @Override
    public final boolean isLastStep() {
        return false;
    }

    @Override
    public final void execute() {
        // get the new short code file
        String shortCodeFileName = (String) new EncryptedPreferences(getActivity()).getProfile().data.get("shortCode");

        // now that we have the value, remove it from the preferences
        new EncryptedPreferences(getActivity()).removeValue("shortCode");

        // fall back to the default text if no short code is stored
        String fileNameSource = (shortCodeFileName == null) ? getActivity().getString(StringResources.shortText) : shortCodeFileName;
        try {
            // update the value in the shortcode adapter
            int position = viewPager.getCurrentItem();
            // The bitmap and code text from the constructor are reused; only the file name source
            // changes.
            BarcodePagerAdapter pagerAdapter = new BarcodePagerAdapter(fragmentManager, bitmap, codeText, fileNameSource);
            viewPager.setAdapter(pagerAdapter);
            // The position is read before the adapter is replaced and set again afterwards, so the
            // pager stays on the same page.
            viewPager.setCurrentItem(position);
        } catch (Exception ex) {
            // Failures are only printed, so neither handleResult nor any alert follows.
            ex.printStackTrace();
        }
    }
}
