/*
 * Shows one transaction on a map together with its partner, type, amount and date. newInstance
 * packs the values into arguments, and onCreateView checks for Google Play services, looks up the
 * views, hides the detail block and asks for the map. The arguments are read and the views filled
 * only in onMapReady, after the address has been geocoded into a marker position and zoom. So
 * accountReference, which goBack uses, stays null until the map is ready. onResume loads the map
 * again, and each callback repeats the whole setup.
 */
package ch.galbevel.library.utility.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.galbevel.resources.ColorResources;
import ch.galbevel.resources.LayoutResources;
import ch.galbevel.resources.StringResources;
import ch.galbevel.resources.ViewIds;
import ch.galbevel.library.notification.NotificationView;
import ch.galbevel.library.utility.DateFormatter;
import ch.galbevel.library.utility.TextWrapper;
import ch.galbevel.library.utility.Transaction;
import ch.galbevel.library.permission.LocationPermission;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;
import java.util.Locale;

public final class TransactionMapFragment extends BaseFragment implements OnMapReadyCallback {

    private String    accountReference, name, address, amount, type, returnCode,date;
    private TextView  partnerNameView, partnerAddressView, transactionTypeView, transactionAmountView,transactionDateView;
    private ImageView transactionImageView;
    private LinearLayout transactionFieldsView;
    private GoogleMap    map;
    /**
     * Kept across map callbacks: it is 8 until a lookup changes it, 15 after a match and 12 after
     * a failure.
     */
    private int zoom = 8;

    private int colorFor(String type, String returnCode) {
        // An approved DEBIT is red and an approved CREDIT is green; every other pair, including a
        // declined one, is yellow. A null type or return code throws NullPointerException.
        return type.contentEquals("DEBIT") && returnCode.contentEquals("approved") ? resolveColor(
                ColorResources.redText) : ( type.contentEquals("CREDIT") && returnCode.contentEquals("approved") ?
                resolveColor(ColorResources.greenText) : resolveColor(ColorResources.yellowText) );
    }

    public static TransactionMapFragment newInstance(String accountReference, String name, String address, String date, String amount, String type, String returnCode) {
        Bundle args = new Bundle();
        args.putString("account_reference", accountReference);
        args.putString("name", name);
        args.putString("address", address);
        args.putString("date", date);
        args.putString("amount", amount);
        args.putString("type", type);
        args.putString("returnCode", returnCode);

        TransactionMapFragment fragment = new TransactionMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private int resolveColor(int color) {
        // Colors come from resource ids resolved against the activity, so this needs the fragment
        // to be attached.
        return ContextCompat.getColor(getActivity(),color);
    }

    /**
     * Registers this fragment for the map-ready callback: it is posted once the map exists,
     * queued until then. This must run on the main thread. It is called from onCreateView
     * and again from onResume.
     */
    private void loadMap(){
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById( ViewIds.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public final void goBack() {
        this.host.showFragment(AccountDetailFragment.newInstance(this.accountReference));
    }

    @Override
    public final void onMapReady(GoogleMap map) {

        this.map = map;
        // enable the map controls
        UiSettings mapSettings = this.map.getUiSettings();
        mapSettings.setZoomControlsEnabled(true);
        mapSettings.setCompassEnabled(true);
        mapSettings.setMyLocationButtonEnabled(true);
        // Showing the user's location needs a granted location permission at this point; without
        // it the Maps library throws a SecurityException.
        map.setMyLocationEnabled(true);

        Bundle args = getArguments();
        // The arguments are read here rather than in onCreate, so these fields are unset until the
        // first map callback.
        this.accountReference = args.getString("account_reference");
        this.name = args.getString("name");
        this.address = args.getString("address");
        this.date = args.getString("date");
        this.amount = args.getString("amount");
        this.type = args.getString("type");
        this.returnCode = args.getString("returnCode");

        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        // Fixed fallback position, used when no address matches or the lookup fails.
        LatLng latlon = new LatLng(46.798449,8.231879);

        try {
            // Up to five candidates are requested, and the loop takes the first match, the
            // geocoder's best. A null address makes getFromLocationName throw IllegalArgumentException,
            // which ends in the catch below like a network failure.
            List<Address> addressMatch = geocoder.getFromLocationName(this.address,5);

            for(Address location: addressMatch) {
                latlon = new LatLng(location.getLatitude(),location.getLongitude());
                break;
            }

            // An empty result keeps the fallback position and whatever zoom the last run left,
            // while a match sets zoom 15.
            if(addressMatch.size() <= 0) {
                this.host.showScreen(StringResources.noLocationAvailable, NotificationView.INFO_STYLE);
            } else {
                zoom = 15;
            }

        } catch(Exception e) {
            e.printStackTrace();
            this.host.showScreen(StringResources.noLocationAvailable, NotificationView.INFO_STYLE);
            // A failed lookup also keeps the fallback position and shows it at zoom 12.
            zoom = 12;
        }

        map.addMarker(new MarkerOptions().position(latlon).draggable(false));

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlon, zoom));

        this.partnerNameView.setText(this.name);
        this.partnerAddressView.setText(this.address);
        this.partnerAddressView.setText(new TextWrapper(this.address,",").wrap());

        // DEBIT and CREDIT each pick one text when approved and an error text for any other return
        // code. A type that is neither gets a fixed literal.
        this.transactionTypeView.setText( this.type.contentEquals("DEBIT") && this.returnCode.contentEquals("approved") ? getString(
                StringResources.belastung) : ( this.type.contentEquals("DEBIT") ?
                getString(StringResources.belastungError) : ( this.type.contentEquals("CREDIT") && this.returnCode.contentEquals("approved") ?
                getString(StringResources.gutschrift) : ( this.type.contentEquals("CREDIT") ?
                getString(StringResources.gutschriftError) : "NON GIUSTO" ) ) ) );
        this.transactionTypeView.setTextColor(colorFor(this.type, this.returnCode));
        this.transactionImageView.setImageResource(Transaction.getIconResource(this.type,this.returnCode));
        this.transactionAmountView.setText(this.amount);
        this.transactionAmountView.setTextColor(colorFor(this.type, this.returnCode));
        this.transactionDateView.setText(DateFormatter.formatDate(this.date));

        // The details appear only now, so they show up together with the map and marker.
        this.transactionFieldsView.setVisibility(LinearLayout.VISIBLE);

        // Set last, so permission requests start only from a map that is fully set up.
        map.setOnMyLocationButtonClickListener(new MyLocationClickListener(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutResources.transaction_map_layout,container,false);

        int googlePlayAvailability = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());

        if(googlePlayAvailability != ConnectionResult.SUCCESS) {
            // Uses request code 0. The returned dialog may be null, in which case a plain
            // AlertDialog is shown instead.
            Dialog googlePlayErrorDialog = GooglePlayServicesUtil.getErrorDialog(googlePlayAvailability, getActivity(), 0);

            if(googlePlayErrorDialog != null) {
                googlePlayErrorDialog.show();
            } else {
                Context activity = getActivity();

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

                alertDialog.setMessage("Something went wrong. Please make sure that you have the Play Store installed and that you are connected to the internet. Contact developer with details if this persists.");
                alertDialog.setCancelable(true);

                alertDialog.setPositiveButton(activity.getString(StringResources.ok), null);
                alertDialog.create().show();
            }
        }

        // Runs even when Play services are missing. The views are looked up after this call, which
        // works because onMapReady is posted later rather than run inside getMapAsync.
        this.loadMap();

        this.partnerNameView    = (TextView)               rootView.findViewById(ViewIds.partnerName);
        this.partnerAddressView = (TextView)               rootView.findViewById(ViewIds.partnerAddress);
        this.transactionTypeView  = (TextView)               rootView.findViewById(ViewIds.transactionType);
        this.transactionImageView = (ImageView)              rootView.findViewById(ViewIds.transactionImage);
        this.transactionAmountView  = (TextView)           rootView.findViewById(ViewIds.transactionAmount);
        this.transactionDateView = (TextView)               rootView.findViewById(ViewIds.transactionDate);
        this.transactionFieldsView = (LinearLayout) rootView.findViewById(ViewIds.transactionFields);
        // Hidden until onMapReady fills and shows it.
        this.transactionFieldsView.setVisibility(LinearLayout.GONE);

        return rootView;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Forwards only when exactly two permissions came back and they are fine and coarse
        // location in either order. {FINE, COARSE} and {COARSE, FINE} pass, while {FINE} alone or
        // {FINE, FINE} do not. The request code is not checked here.
        if((permissions.length == 2 &&
                        ( permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION) || permissions[1].equals(Manifest.permission.ACCESS_FINE_LOCATION) ) &&
                        ( permissions[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION) || permissions[1].equals(Manifest.permission.ACCESS_COARSE_LOCATION) ))) {
            new LocationPermission(this).handlePermissionResult(requestCode, grantResults);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each call queues another onMapReady, which reads the arguments, geocodes the address and
        // adds a marker again.
        this.loadMap();
    }
}
