/*
 * Information screen opened from registration. Its one wired control gets a
 * RegistrationInfoNewClickListener, which offers to open the tertiary supercard URL. Back
 * navigation builds a new SuperCardRegistrationFragment rather than returning to the earlier
 * instance.
 */
package ch.galbevel.library.utility.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.galbevel.resources.LayoutResources;
import ch.galbevel.resources.ViewIds;

public final class SuperCardRegistrationInfoFragment extends BaseFragment {

    public static SuperCardRegistrationInfoFragment newInstance() {
        return new SuperCardRegistrationInfoFragment();
    }
    
    @Override
    public void goBack() {
        
        // Because a new fragment is created, text typed earlier on the registration screen is not
        // carried back by this call.
        host.showFragment(new SuperCardRegistrationFragment());
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The casts require an AppCompatActivity host with a support action bar.
        setHasOptionsMenu(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View view = inflater.inflate(LayoutResources.supercard_registration_info_layout, container, false);
        view.findViewById(ViewIds.supercardRegistrationInfoNew).setOnClickListener(new RegistrationInfoNewClickListener(this));

        return view;
    }

}
