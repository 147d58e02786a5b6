package ch.galbevel.library.utility.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import java.util.LinkedHashMap;

import ch.galbevel.library.configuration.AppConfiguration;
import ch.galbevel.library.notification.NotificationView;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.sequence.ChangeFragmentSequence;
import ch.galbevel.library.sequence.CustomerRegistrationByCardNumberSequence;
import ch.galbevel.library.sequence.Sequence;
import ch.galbevel.library.sequence.ShowMessageSequence;
import ch.galbevel.library.utility.EditFieldController;
import ch.galbevel.library.utility.keyboard.KeyboardHelper;
import ch.galbevel.library.validation.MinLengthValidator;
import ch.galbevel.resources.LayoutResources;
import ch.galbevel.resources.StringResources;
import ch.galbevel.resources.ViewIds;

/**
 * Registration by card number and CVC. The host's shared action button serves as this screen's
 * login button.
 */
public final class CardRegistrationFragment extends BaseFragment {

    EditText cardNumberInput;
    EditText cvcInput;
    private Button loginButton;
    private View rootView;
    private View.OnTouchListener touchListener = new HideKeyboardOnTouchListener(this);

    /**
     * The flag is read once in onCreateView to show an info notice. It is then removed from the
     * arguments, so a recreated view does not show it again.
     */
    public static CardRegistrationFragment newInstance(boolean message) {
        final CardRegistrationFragment fragment = new CardRegistrationFragment();
        final Bundle bundle = new Bundle();
        bundle.putBoolean("message", message);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The controller gets focus, click, text and touch events from the field. onCreateView later
     * replaces the touch listener, because a View holds only one OnTouchListener.
     */
    private static void attachListeners(final EditFieldController controller, final EditText field) {
        field.setOnFocusChangeListener(controller);
        field.setOnClickListener(controller);
        field.addTextChangedListener(controller);
        field.setOnTouchListener(controller);
    }

    // Stores the entered card number and CVC
    static void saveCardCredentials(final CardRegistrationFragment fragment) {
        // Insertion order is kept, so the card number is handed to putAll before the CVC.
        final LinkedHashMap<String, String> values = new LinkedHashMap<>();
        values.put("cardNumber", fragment.cardNumberInput.getText().toString());
        values.put("cvc", fragment.cvcInput.getText().toString());
        new EncryptedPreferences(fragment.getActivity()).putAll(values);
    }

    static void registerCardWithCamera(final CardRegistrationFragment fragment) {
        fragment.registerCard(true);
    }

    /**
     * The whole chain is linked before agb runs: terms screen, registration, OK message, then the
     * PIN screen with the phone number screen as its follow-up. useCamera changes only the second
     * argument of AgbPdfFragment.newInstance.
     */
    final void registerCard(final boolean useCamera) {
        AppConfiguration.init();
        final Sequence registrationSequence = new CustomerRegistrationByCardNumberSequence(this);
        final Sequence agb = useCamera ? new ChangeFragmentSequence(this, AgbPdfFragment.newInstance(registrationSequence, true)) : new ChangeFragmentSequence(this, AgbPdfFragment.newInstance(registrationSequence, false));
        final ChangeFragmentSequence changePhone = new ChangeFragmentSequence(this, new PhoneNumberFragment());
        final ChangeFragmentSequence changePin = new ChangeFragmentSequence(this, PinFragment.newInstance(buildStepChain(), changePhone, View.VISIBLE));
        final ShowMessageSequence showMessage = new ShowMessageSequence(this, StringResources.customerRegistrationByCardNumberOk, NotificationView.OK_STYLE);
        registrationSequence.setNext(showMessage);
        showMessage.setNext(changePin);
        agb.execute();
    }

    @Override
    public final void goBack() {
        host.showFragment(new PhoneNumberFragment());
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                   final Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutResources.customer_registration_by_card_number_layout, container, false);
        // This defaults to false once the key has been removed, so the notice shows at most once
        // per argument bundle.
        if (getArguments().getBoolean("message", false)) {
            host.showScreen(StringResources.activateOrRegisterCard, NotificationView.INFO_STYLE);
            getArguments().remove("message");
        }
        loginButton = host.getActionButton();
        loginButton.setText(StringResources.login);
        loginButton.setVisibility(View.VISIBLE);
        // The button starts disabled; the controller gets the button together with the length
        // validators.
        loginButton.setEnabled(false);
        loginButton.setOnClickListener(new SubmitClickListener(this));

        cardNumberInput = (EditText) rootView.findViewById(ViewIds.cardNumber);
        cvcInput = (EditText) rootView.findViewById(ViewIds.cvc);
        cvcInput.setOnKeyListener(new EnterKeyClickListener(loginButton));

        final EditFieldController controller = new EditFieldController();
        controller.button = loginButton;
        // The minimum lengths are 19 for the card number and 4 for the CVC.
        controller.addValidator(new MinLengthValidator(cardNumberInput, 19));
        controller.addValidator(new MinLengthValidator(cvcInput, 4));
        attachListeners(controller, cardNumberInput);
        attachListeners(controller, cvcInput);

        rootView.findViewById(ViewIds.noCard).setOnClickListener(new NavigateClickListener(this));

        new KeyboardHelper().createKeyboardView(rootView, this);

        final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // This replaces the controller's touch listener set by attachListeners. The controller
        // still gets focus, click and text events.
        cardNumberInput.setOnTouchListener(touchListener);
        cvcInput.setOnTouchListener(touchListener);

        return rootView;
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        new StringBuilder("onRequestPermissionsResult: ").append(requestCode).append(", permissions: ").append(permissions).append(", grantResults: ").append(grantResults);
        AppConfiguration.init();
        // Any other request code, or an empty result array from a cancelled request, gives
        // registerCard(false). Registration still runs in that case.
        final boolean scanCard = requestCode == 255 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        saveCardCredentials(this);
        registerCard(scanCard);
    }
}
