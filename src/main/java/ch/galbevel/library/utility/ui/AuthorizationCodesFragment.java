/*
 * Shows a one-time authorization barcode for an account. It takes the first stored code for the
 * account reference, removes that code from the encrypted store, and renders the barcode on a
 * BarcodeThread that reports back through the handler. The fields selectedCode, barcodeWidth and
 * barcodeHeight are the thread's input, and authorizationCode, barcodeWriter and barcode are its
 * output, so the inputs must be set before the thread starts. The screen runs at full brightness
 * from onCreateView until onPause, which also replaces it with the account detail.
 */
package ch.galbevel.library.utility.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ch.galbevel.resources.LayoutResources;
import ch.galbevel.resources.StringResources;
import ch.galbevel.resources.ViewIds;
import ch.galbevel.library.barcode.BarcodeRenderer;
import ch.galbevel.library.notification.NotificationView;
import ch.galbevel.library.security.EncryptedEditor;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.sequence.ChangeFragmentSequence;
import ch.galbevel.library.sequence.Sequence;
import ch.galbevel.library.utility.CardCode;
import ch.galbevel.library.utility.ObjectSerializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AuthorizationCodesFragment extends BaseFragment {
    CardCode         selectedCode;
    BarcodeRenderer  barcodeWriter;
    Bitmap           barcode;
    String           accountReference;
    String           authorizationCode;
    ViewPager        pager;
    FragmentStatePagerAdapter pagerAdapter;
    View rootView;
    private Button cvcButton;
    Sequence updateShortCodeSequence;
    Sequence shortCodeSequence;
    int barcodeWidth, barcodeHeight;

    /**
     * Created with the fragment and shared with BarcodeThread, which sends it an empty message 0
     * once rendering ends, whether or not rendering succeeded.
     */
    final Handler handler = new ViewPagerHandler(this);

    public static AuthorizationCodesFragment newInstance(String accountReference) {
        Bundle args = new Bundle();
        args.putString("account_reference", accountReference);

        AuthorizationCodesFragment fragment = new AuthorizationCodesFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final void goBack() {
        this.host.showFragment(AccountDetailFragment.newInstance(this.accountReference));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(LayoutResources.authorization_codes_layout, container, false);
        // Set before the early returns below, so every exit path leaves the brightness for onPause
        // to reset.
        this.setFullBrightness();

        this.accountReference = getArguments().getString("account_reference");

        if(this.accountReference == null) {
            Toast.makeText(this.getActivity(), "Error! ACCOUNT_REFERENCE not valid", Toast.LENGTH_LONG).show();
            // Returns the bare layout: no code is taken, no thread is started and no listeners are
            // set.
            return rootView;
        }

        this.cvcButton = (Button) rootView.findViewById(ViewIds.cvcButton);
        rootView.findViewById(ViewIds.cvcLayout).setVisibility(RelativeLayout.GONE);
        rootView.findViewById(ViewIds.indicator).setVisibility(RelativeLayout.GONE);

        EncryptedPreferences preferences = new EncryptedPreferences(this.getActivity());
        List selectedCodesList = preferences.getAuthorizationCodesList();
        Map associatedCodes = new HashMap();

        // Groups the stored codes by account reference and keeps store order within each list, so
        // index 0 below is the first stored code for that account.
        for (Object storedCode : selectedCodesList) {
            CardCode code = (CardCode) storedCode;
            if (associatedCodes.get(code.getAccountReference()) == null) {
                associatedCodes.put(code.getAccountReference(), new ArrayList());
            }

            ((List) associatedCodes.get(code.getAccountReference())).add(code);
        }

        // No code left for this account: the device needs new ones, and the detail shows again.
        if (associatedCodes.get(this.accountReference) == null) {
            this.host.showScreen(StringResources.newCodesRequired, NotificationView.ALERT_STYLE);
            goBack();
            return rootView;
        }
        CardCode selectedCode = (CardCode) ((List) associatedCodes.get(this.accountReference)).remove(0);
        // Drops the chosen code from the full list by equals, and the rest is written back, so
        // each code is shown once. For example, with codes A1, B1, A2 and account A, A1 is taken
        // and B1, A2 stay stored.
        selectedCodesList.remove(selectedCode);

        ArrayList remaining = new ArrayList();

        for(Object storedCode: selectedCodesList) {
            remaining.add(storedCode);
        }

        EncryptedEditor editor = preferences.newEditor();
        editor.putStringEncrypted("authorizationCodesList", ObjectSerializer.serialize(remaining));
        editor.apply();

        this.selectedCode = selectedCode;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int width   = displayMetrics.widthPixels;
        int height  = displayMetrics.heightPixels;
        // Margins scale at 40 per 640 pixels of width. For a 1080 by 1920 screen, the margins are
        // 67, so the barcode is 946 wide and 1280 high, which is two thirds of the height.
        int margins = (40 * width) / 640;

        this.barcodeHeight = (2 * height) / 3;
        this.barcodeWidth  = width - (2 * margins);

        // Started only after selectedCode and both sizes are set, since the thread reads them.
        new BarcodeThread(this).start();

        this.cvcButton.setOnClickListener(new CvcClickListener(this));

        this.pager = (ViewPager) rootView.findViewById(ViewIds.pager);
        this.pager.setOnClickListener(new PagerToggleListener(this));

        return rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
        resetBrightness();
        // Leaving the screen releases resources and switches to the account detail, so the
        // code page is not shown again on return.
        new ChangeFragmentSequence(this, AccountDetailFragment.newInstance(accountReference)).execute();
    }
}
