/*
 * Shows the short code passed in the "number" argument. Without a code, the text view is left as
 * laid out and the progress bar keeps showing. With a code, the text is made visible, sized by its
 * length, and the bar is hidden.
 */
package ch.galbevel.library.utility.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import ch.galbevel.resources.LayoutResources;
import ch.galbevel.resources.ViewIds;

public final class ShortCodeFragment extends Fragment {
    /**
     * A null code is stored as given and keeps the fragment in its loading state.
     */
    public static ShortCodeFragment newInstance(String shortCode) {
        ShortCodeFragment shortCodeFragment = new ShortCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("number", shortCode);
        shortCodeFragment.setArguments(bundle);
        return shortCodeFragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(LayoutResources.short_code_layout, container, false);
        // A fragment created without newInstance has no arguments, and this read then throws.
        String shortCode = getArguments().getString("number");
        TextView shortCodeTextView = (TextView) rootView.findViewById(ViewIds.shortCodeText);
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(ViewIds.progressBarShortCode);
        // An empty code still counts as present: it hides the bar and shows empty text at 72sp.
        if (shortCode != null) {
            shortCodeTextView.setVisibility(View.VISIBLE);
            shortCodeTextView.setText(shortCode);
            // Codes longer than 6 characters (e.g. 8) get 32sp, and shorter ones get 72sp.
            if (shortCode.length() > 6) {
                shortCodeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32.0f);
            } else {
                shortCodeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 72.0f);
            }
            progressBar.setVisibility(View.GONE);
        }
        return rootView;
    }
}
