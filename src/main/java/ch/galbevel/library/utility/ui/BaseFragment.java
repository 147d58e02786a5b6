/*
 * Abstract base for the app's screens that ties each fragment to the activity hosting it. onAttach
 * stores the context as a FragmentHost, and onCreate then uses it to hide the host's action
 * button, disable the action bar and close the soft keyboard. This works because the framework
 * always attaches a fragment before creating it. Subclasses supply goBack, which the home (Up)
 * menu item calls. Protected helpers switch the window's brightness override and build the login
 * Sequence chain.
 */
package ch.galbevel.library.utility.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import ch.galbevel.library.sequence.AuthorizationCodesSequence;
import ch.galbevel.library.sequence.ChangeFragmentSequence;
import ch.galbevel.library.sequence.CheckFieldSequence;
import ch.galbevel.library.sequence.CustomerLoginSequence;
import ch.galbevel.library.sequence.IdentityInformationSequence;
import ch.galbevel.library.sequence.SaveAuthorizationCodesSequence;
import ch.galbevel.library.sequence.SaveCustomerAndAccountsSequence;
import ch.galbevel.library.sequence.Sequence;

public abstract class BaseFragment extends Fragment
{
    public FragmentHost host = null;
    public static String ARG_TAG;
    public static String ARG_TITLE;
    public static String ARG_MESSAGE;
    public static String ARG_CONFIRMATION;

    public abstract void goBack();

    /**
     * Default does nothing; subclasses override it when they need to react to a selected index.
     */
    public void onSelected(int index)
    {
        // Not supported in this base class
    }

    protected final void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        View view = getActivity().getCurrentFocus();

        // With nothing focused, a new View that is not attached to any window stands in, so there
        // is still a view to ask for a token.
        if(view == null)
        {
            view = new View(getActivity());
        }

        IBinder windowToken = view.getWindowToken();

        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Changes only this activity's window attributes. resetBrightness puts the system brightness
     * back by clearing the override.
     */
    protected final void setFullBrightness()
    {
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();

        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;

        getActivity().getWindow().setAttributes(params);
    }

    protected final void resetBrightness()
    {
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();

        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;

        getActivity().getWindow().setAttributes(params);
    }

    /**
     * Links the steps as login → identity information → save customer and accounts → PIN field
     * check → authorization codes → save authorization codes → accounts screen, and returns the
     * first step for the caller to start.
     */
    protected final Sequence buildStepChain()
    {
        Sequence customerLoginSequence = new CustomerLoginSequence(this, 0);
        Sequence identityInformationSequence = new IdentityInformationSequence(this);
        customerLoginSequence.setNext(identityInformationSequence);

        Sequence saveCustomerAndAccountsSequence = new SaveCustomerAndAccountsSequence(this);
        identityInformationSequence.setNext(saveCustomerAndAccountsSequence);

        ChangeFragmentSequence accountsFragmentSequence = new ChangeFragmentSequence(this, new AccountsFragment());
        Sequence authorizationSequence = new AuthorizationCodesSequence(this, accountsFragmentSequence, accountsFragmentSequence, true);

        // The PIN change screen gets authorizationSequence, so that branch can rejoin the same
        // authorization step as the main path.
        ChangeFragmentSequence pinChangeSequence = new ChangeFragmentSequence(this, PinChangeFragment.newInstance(authorizationSequence));
        // Receives the key "needsPINChange", the value "No" and the PIN change step as an
        // alternative to its regular successor.
        Sequence checkPinSequence = new CheckFieldSequence(this, "needsPINChange", "No", pinChangeSequence);

        saveCustomerAndAccountsSequence.setNext(checkPinSequence);
        checkPinSequence.setNext(authorizationSequence);

        Sequence saveAuthorizationCodesSequence = new SaveAuthorizationCodesSequence(this);
        authorizationSequence.setNext(saveAuthorizationCodesSequence);
        saveAuthorizationCodesSequence.setNext(accountsFragmentSequence);

        return customerLoginSequence;
    }

    public void onAttach(Context context)
    {
        super.onAttach(context);
        // A host that does not implement FragmentHost fails here at attach time, before onCreate
        // can dereference host.
        try {
            host = (FragmentHost)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement + " + getClass() + ".Listener");
        }
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        host.setActionBarEnabled(false);
        host.getActionButton().setVisibility(View.INVISIBLE);

        hideKeyboard();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The Up arrow in the action bar arrives as android.R.id.home and is treated like a
            // back navigation. Every other item goes to the default handling.
            case android.R.id.home:
                goBack();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
