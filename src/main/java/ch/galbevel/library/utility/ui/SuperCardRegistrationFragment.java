/*
 * Registration screen where the user enters a supercard number and PIN, typing the number or
 * filling it from a camera scan, and then logs in. onCreateView connects every control to its
 * listener and sets up one EditFieldController over both fields, with minimum-length validators of
 * 13 for the number and 4 for the PIN, and gives it the login button, which starts disabled. Scan
 * results arrive in onActivityResult under request code 95. Camera permission answers are
 * forwarded to CameraScanPermission.
 */
package ch.galbevel.library.utility.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import ch.galbevel.resources.LayoutResources;
import ch.galbevel.resources.ViewIds;
import ch.galbevel.library.configuration.SupercardUrls;
import ch.galbevel.library.permission.CameraScanPermission;
import ch.galbevel.library.utility.EditFieldController;
import ch.galbevel.library.validation.MinLengthValidator;

public final class SuperCardRegistrationFragment extends BaseFragment {
   /**
    * Package-visible so LoginClickListener can read the entered values; both fields are assigned
    * in onCreateView and are null before it runs.
    */
   EditText numberInput;
   EditText pinInput;
   private Button loginButton;
   
   /**
    * Utility method for adding listeners.
    */
   private static void attachListeners(final EditFieldController controller, final EditText field) {
       // The same controller fills four listener roles, so EditFieldController must implement the
       // focus, click, text-change and touch listener interfaces.
       field.setOnFocusChangeListener(controller);
       field.setOnClickListener(controller);
       field.addTextChangedListener(controller);
       field.setOnTouchListener(controller);
   }
   
    public static SuperCardRegistrationFragment newInstance() {
        return new SuperCardRegistrationFragment();
    }
    
    @Override
    public void goBack() {
        
        // Back goes to AccountsFragment, while back from the info screen returns here.
        host.showFragment(new AccountsFragment());
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        //If the scan was successful, we set the value of the scanned supercard number
        //so that the user only needs to specify the PIN.
        SupercardUrls.log();
        // Only request code 95 is handled; other codes get just the super call. On success the
        // SCAN_RESULT extra replaces any typed number.
        if(requestCode == 95 && resultCode == Activity.RESULT_OK) {
            SupercardUrls.log();
            numberInput.setText(data.getStringExtra("SCAN_RESULT"));
            
        }else if(requestCode == 95 && resultCode != Activity.RESULT_OK && null != data) {
            // A failed or cancelled scan shows ERROR_INFO as a short toast only when data is
            // present and the message is neither null nor empty.
            SupercardUrls.log();
            String errorMessage = data.getStringExtra("ERROR_INFO");
            if(!TextUtils.isEmpty(errorMessage)) {
                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar casts require an AppCompatActivity host with a support action bar.
        setHasOptionsMenu(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View view = inflater.inflate(LayoutResources.supercard_registration_layout, container, false);
        numberInput = (EditText) view.findViewById(ViewIds.supercardRegistrationNumber);
        pinInput = (EditText) view.findViewById(ViewIds.supercardRegistrationPIN);
         loginButton = (Button) view.findViewById(ViewIds.supercardRegistrationLogin);
        
        loginButton.setOnClickListener(new LoginClickListener(this));
        // The button starts disabled; the EditFieldController created below is given this button.
        loginButton.setEnabled(false);

        pinInput.setOnKeyListener(new EnterKeyClickListener (loginButton));
        
        view.findViewById(ViewIds.supercardRegistrationNumberScanner).setOnClickListener(new ScannerClickListener(this));
        view.findViewById(ViewIds.supercardRegistrationNumberInfo).setOnClickListener(new RegistrationInfoClickListener(this));
        view.findViewById(ViewIds.supercardRegistrationForgot).setOnClickListener(new ForgotClickListener(this));
        
        view.findViewById(ViewIds.supercardRegistrationOrder).setOnClickListener(new OrderClickListener(this));


        EditFieldController controller = new EditFieldController();
        controller.button = loginButton;
        // Each validator is bound to its own field, so one controller checks both fields against
        // their separate limits of 13 and 4.
        controller.addValidator(new MinLengthValidator(numberInput, 13));
        controller.addValidator(new MinLengthValidator (pinInput,4));
        
        // Both fields share one controller, so an edit in either field reaches the object that
        // holds both validators.
        attachListeners(controller, numberInput);
        attachListeners(controller, pinInput);
        
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        //Only handle the result of the camera permission request
        if(permissions.length == 1 && permissions[0].equals(Manifest.permission.CAMERA)) {
            // A result naming any other permission, or more than one permission, is dropped; the
            // request code is passed on unchecked together with the grant results.
            new CameraScanPermission(this).handlePermissionResult(requestCode, grantResults);
        }
    }

}
