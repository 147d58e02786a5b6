/*
 * Displays one authorization code page from the values newInstance packs into the arguments. It
 * shows the code number split into groups, the current month and year as expiry text, and a
 * barcode bitmap.
 */
package ch.galbevel.library.utility.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ch.galbevel.resources.LayoutResources;
import ch.galbevel.resources.ViewIds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class AuthorizationCodeFragment extends Fragment {
    public static AuthorizationCodeFragment newInstance(String number, Bitmap content) {
        Bundle args = new Bundle();
        args.putParcelable("image", content);
        args.putString("number",number);

        AuthorizationCodeFragment fragment = new AuthorizationCodeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @SuppressLint({"SimpleDateFormat"})
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(LayoutResources.authorization_code_layout,container,false);

        Bitmap          content       = getArguments().getParcelable("image");
        String          number        = getArguments().getString("number");
        // Splits the first 19 characters into groups of 7, 4, 4 and 4, e.g. 1234567890123456789
        // becomes 1234567 8901 2345 6789. A number shorter than 19 characters throws
        // StringIndexOutOfBoundsException, and anything past 19 is dropped.
        String groupedNumber = number.substring(0,7) + " " + number.substring(7,11) +" " + number.substring(11,15)+ " " + number.substring(15,19);

        ((TextView) rootView.findViewById(ViewIds.authorizationCodeText)).setText(groupedNumber);



        Date today =  Calendar.getInstance().getTime();
        // The expiry text is built from the current time as a two-digit month, a dash and a
        // four-digit year, in the default locale.
        SimpleDateFormat expirationFormat = new SimpleDateFormat("MM-yyyy");
        ((TextView) rootView.findViewById(ViewIds.expirationDateText)).setText(
                expirationFormat.format(today));

        ((ImageView) rootView.findViewById(ViewIds.barCodeImage)).setImageBitmap(content);

        return rootView;
    }
}
