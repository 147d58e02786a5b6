/*
 * Screen that only inflates a loading layout and ignores back navigation. Being a BaseFragment, it
 * still disables the host's action bar, hides its action button and closes the keyboard on create.
 */
package ch.galbevel.library.utility.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import ch.galbevel.resources.LayoutResources;

public final class LoadingFragment extends BaseFragment
{
    public final void goBack()
    {
        //Loading Screen does not accept user input
    }

    public static LoadingFragment newInstance()
    {
        return new LoadingFragment();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutResources.loading_layout, container, false);
    }
}
