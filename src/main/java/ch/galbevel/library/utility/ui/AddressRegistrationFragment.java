/*
 * Shows the address registration form, fills it from the temporary profile values in
 * EncryptedPreferences, and writes it back there before each login attempt or language switch.
 * onCreateView wires one EditFieldController and its field validators to the host's shared action
 * button, and only then fills the fields, so the restored values pass through the controller. A
 * login tap reaches submitRegistration through AddressLoginClickListener, or through
 * onRequestPermissionsResult when permission had to be asked for. submitRegistration links the
 * steps that follow the terms screen. A language change saves the form and swaps in a fresh
 * instance, which reloads the saved values.
 */
package ch.galbevel.library.utility.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import java.util.LinkedHashMap;

import ch.galbevel.library.configuration.DebugLogger;
import ch.galbevel.library.notification.NotificationView;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.sequence.ChangeFragmentSequence;
import ch.galbevel.library.sequence.CheckFieldSequence;
import ch.galbevel.library.sequence.CustomerRegistrationSequence;
import ch.galbevel.library.sequence.Sequence;
import ch.galbevel.library.sequence.ShowMessageSequence;
import ch.galbevel.library.utility.CustomerData;
import ch.galbevel.library.utility.DateFormatter;
import ch.galbevel.library.utility.EditFieldController;
import ch.galbevel.library.validation.AgeValidator;
import ch.galbevel.library.validation.DigitsValidator;
import ch.galbevel.library.validation.RequiredFieldValidator;
import ch.galbevel.resources.LayoutResources;
import ch.galbevel.resources.StringResources;
import ch.galbevel.resources.ViewIds;

public final class AddressRegistrationFragment extends BaseFragment {

	/**
	 * The flag is stored under "message" and read once in onCreateView to decide whether the info
	 * screen is shown.
	 */
	public static AddressRegistrationFragment newInstance(boolean message) {
		final AddressRegistrationFragment fragment = new AddressRegistrationFragment();
		final Bundle args = new Bundle();
		args.putBoolean("message", message);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * One controller receives focus, click, text and touch events from the field, so every kind of
	 * edit reaches the same validators.
	 */
	private static void attachListener(EditFieldController controller, EditText field) {
		field.setOnFocusChangeListener(controller);
		field.setOnClickListener(controller);
		field.addTextChangedListener(controller);
		field.setOnTouchListener(controller);
	}

	/**
	 * These views are package-private so that saveCustomerTemp and the listener classes in this
	 * package can read them directly; they stay null until onCreateView assigns them.
	 */
	EditText firstName;
	EditText lastName;
	EditText email;
	SegmentedRadioGroup genderGroup;
	SegmentedRadioGroup languageGroup;
	EditText street;
	EditText zip;
	EditText city;
	Button birthDateButton;
	private Button loginButton;

	/**
	 * BirthDateClickListener hands this same instance to the dialog, so the mode and value set
	 * here carry over to it.
	 */
	DateFormatter dateFormatter;

	/**
	 * Only agb runs here, showing the terms PDF with the pipeline handed over. The flag only
	 * picks the argument given to AgbPdfFragment.
	 */
	final void submitRegistration(final boolean agbAccepted) {
		// Built first so it can be handed to AgbPdfFragment; its successors are linked further
		// down, before agb runs.
		final Sequence pipeline = new CustomerRegistrationSequence(this);
		final Sequence agb = agbAccepted
				? new ChangeFragmentSequence(this, AgbPdfFragment.newInstance(pipeline, true))
				: new ChangeFragmentSequence(this, AgbPdfFragment.newInstance(pipeline, false));
		// Built with the field name creditRefusalReason and the value None, and linked directly
		// after the registration step.
		final Sequence checkCredit = new CheckFieldSequence(this, "creditRefusalReason", "None");
		pipeline.setNext(checkCredit);
		final ChangeFragmentSequence changePhone = new ChangeFragmentSequence(this, new PhoneNumberFragment());
		final ChangeFragmentSequence changePin = new ChangeFragmentSequence(this,
				PinFragment.newInstance(buildStepChain(), changePhone, View.VISIBLE));
		final ShowMessageSequence showMessage = new ShowMessageSequence(this,
				StringResources.customerRegistrationByCardNumberOk, NotificationView.OK_STYLE);
		// Order after registration: field check, OK message, PIN fragment. changePhone is passed into
		// PinFragment rather than chained with setNext.
		checkCredit.setNext(showMessage);
		showMessage.setNext(changePin);
		// Called only after every setNext above, so the whole chain is linked before the first
		// step runs.
		agb.execute();
	}

	// stores the currently entered data as temporary profile values
	static void saveCustomerTemp(final AddressRegistrationFragment fragment) {
		// A LinkedHashMap keeps the insertion order shown here when the map is handed to putAll.
		final LinkedHashMap<String, String> dataMap = new LinkedHashMap<String, String>();
		// Any checked id other than male, including no selection at all, is stored as the female
		// value.
		dataMap.put("genderTemp",
				fragment.genderGroup.getCheckedRadioButtonId() == ViewIds.male
						? fragment.getString(StringResources.maleValue)
						: fragment.getString(StringResources.femaleValue));
		// it and fr map to their own values, and every other id falls back to de. This matches the
		// restore in onCreateView, where it checks child 2, fr child 1 and anything else child 0.
		dataMap.put("languageTemp",
				fragment.languageGroup.getCheckedRadioButtonId() == ViewIds.it ? fragment.getString(StringResources.it)
						: fragment.languageGroup.getCheckedRadioButtonId() == ViewIds.fr
								? fragment.getString(StringResources.fr)
								: fragment.getString(StringResources.de));
		dataMap.put("firstNameTemp", fragment.firstName.getText().toString());
		dataMap.put("lastNameTemp", fragment.lastName.getText().toString());
		dataMap.put("emailTemp", fragment.email.getText().toString());
		dataMap.put("streetTemp", fragment.street.getText().toString());
		dataMap.put("zipTemp", fragment.zip.getText().toString());
		dataMap.put("cityTemp", fragment.city.getText().toString());
		// The country is fixed and is not read from the form.
		dataMap.put("countryTemp", "CH");
		// The button shows the date in display format, so it is converted back before it is
		// stored; this is the reverse of the toDisplayFormat call used when the form is filled.
		final String birthDate = DateFormatter.toStorageFormat(fragment.birthDateButton.getText().toString());
		dataMap.put("birthdateTemp", birthDate);
		// A new EncryptedPreferences is built on getActivity() for each call, so the fragment must
		// be attached when this runs.
		final EncryptedPreferences sharedPreferences = new EncryptedPreferences(fragment.getActivity());
		sharedPreferences.putAll(dataMap);
	}

	@Override
	public final void goBack() {
		// Back leads to the card registration fragment, with false as its argument.
		host.showFragment(CardRegistrationFragment.newInstance(false));
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The up arrow is shown here; PhoneNumberFragment hides it again.
		setHasOptionsMenu(true);
		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(LayoutResources.customer_registration_by_address_layout, container,
				false);
		final Bundle args = getArguments();
		// Needs the arguments set by newInstance. A missing key counts as false. The key is removed
		// once shown, so the form shown again after a refusal keeps the refusal's message.
		if (args.getBoolean("message", false)) {
			host.showScreen(StringResources.beforeActivationByAddress, NotificationView.INFO_STYLE);
			args.remove("message");
		}
		genderGroup = (SegmentedRadioGroup) rootView.findViewById(ViewIds.genderSegmentedButton);
		languageGroup = (SegmentedRadioGroup) rootView.findViewById(ViewIds.languageSegmentedButton);

		firstName = (EditText) rootView.findViewById(ViewIds.firstName);
		lastName = (EditText) rootView.findViewById(ViewIds.lastName);
		street = (EditText) rootView.findViewById(ViewIds.street);
		zip = (EditText) rootView.findViewById(ViewIds.zip);
		city = (EditText) rootView.findViewById(ViewIds.city);
		email = (EditText) rootView.findViewById(ViewIds.email);
		birthDateButton = (Button) rootView.findViewById(ViewIds.birthDate);
		city.setOnKeyListener(new EnterKeyClickListener(birthDateButton));

		dateFormatter = new DateFormatter();
		dateFormatter.init();
		// The hint is read while mode 17 is set. Mode 1 is then set and stays in place for later
		// use, including the dialog title built in BirthDateClickListener.
		dateFormatter.setMode(17);
		birthDateButton.setText(StringResources.birthDate);
		birthDateButton.setHint(dateFormatter.getHint());
		dateFormatter.setMode(1);
		birthDateButton.setOnClickListener(new BirthDateClickListener(this));
		// This is the host's single action button, so both this fragment and PhoneNumberFragment
		// relabel it and replace its click listener.
		loginButton = host.getActionButton();
		loginButton.setText(StringResources.login);
		loginButton.setVisibility(View.VISIBLE);
		// It starts disabled and is handed to the controller together with the validators added
		// below.
		loginButton.setEnabled(false);
		final EditFieldController controller = new EditFieldController();
		controller.button = loginButton;
		controller.addValidator(new RequiredFieldValidator(firstName));
		controller.addValidator(new RequiredFieldValidator(lastName));
		controller.addValidator(new RequiredFieldValidator(street));
		controller.addValidator(new DigitsValidator(zip));
		controller.addValidator(new RequiredFieldValidator(city));
		// Email gets no validator but is still attached below. The birth date is checked through
		// the button's text.
		controller.addValidator(new AgeValidator(birthDateButton));
		attachListener(controller, firstName);
		attachListener(controller, lastName);
		attachListener(controller, street);
		attachListener(controller, zip);
		attachListener(controller, city);
		attachListener(controller, email);
		// The birth date button gets only the text listener, so only changes to its text reach the
		// controller.
		birthDateButton.addTextChangedListener(controller);

		final EncryptedPreferences sharedPreferences = new EncryptedPreferences(getActivity());

		// The listeners are already attached at this point, so each setText below runs the
		// controller's TextWatcher on the restored value.
		final CustomerData customer = sharedPreferences.getProfile();
		firstName.setText(customer.getFirstNameTemp());
		lastName.setText(customer.getLastNameTemp());
		street.setText(customer.getStreetTemp());
		zip.setText(customer.getZipTemp());
		city.setText(customer.getCityTemp());
		email.setText(customer.getEmailTemp());
		String birthdate = customer.getBirthdateTemp();
		// With a stored date, the text shows the display form and the hint keeps the storage form.
		// The shared formatter is also given the stored value.
		if (birthdate != null) {
			birthDateButton.setText(DateFormatter.toDisplayFormat(birthdate));
			birthDateButton.setHint(birthdate);
			dateFormatter.setValue(birthdate);
		} else {
			birthDateButton.setText(StringResources.birthDateHint);
			birthDateButton.setHint(StringResources.birthDateHint2);
		}
		new StringBuilder("customer.getGenderTemp(): ").append(customer.getGenderTemp());
		DebugLogger.log();
		// equals is called on the stored gender, so a value must be stored. Any value other than
		// the male one checks the second button.
		boolean isGenderMale = customer.getGenderTemp().equals(getString(StringResources.maleValue));
		if (isGenderMale) {
			((RadioButton) genderGroup.getChildAt(0)).setChecked(true);
			((RadioButton) genderGroup.getChildAt(1)).setChecked(false);
		} else {
			((RadioButton) genderGroup.getChildAt(0)).setChecked(false);
			((RadioButton) genderGroup.getChildAt(1)).setChecked(true);
		}
		// A stored it checks child 2, fr checks child 1, and any other value checks child 0, the
		// same fallback that saveCustomerTemp uses for de.
		boolean isLanguageCheckedIt = customer.getLanguageTemp().equals(getString(StringResources.it));
		boolean isLanguageCheckedFr = customer.getLanguageTemp().equals(getString(StringResources.fr));
		if (isLanguageCheckedIt) {
			((RadioButton) languageGroup.getChildAt(0)).setChecked(false);
			((RadioButton) languageGroup.getChildAt(1)).setChecked(false);
			((RadioButton) languageGroup.getChildAt(2)).setChecked(true);
		} else if (isLanguageCheckedFr) {
			((RadioButton) languageGroup.getChildAt(0)).setChecked(false);
			((RadioButton) languageGroup.getChildAt(1)).setChecked(true);
			((RadioButton) languageGroup.getChildAt(2)).setChecked(false);
		} else {
			((RadioButton) languageGroup.getChildAt(0)).setChecked(true);
			((RadioButton) languageGroup.getChildAt(1)).setChecked(false);
			((RadioButton) languageGroup.getChildAt(2)).setChecked(false);
		}
		// Registered only after the buttons are restored, so restoring them does not fire this
		// listener, which would save the form and replace the fragment.
		languageGroup.setOnCheckedChangeListener(new LanguageCheckedListener(this));
		loginButton.setOnClickListener(new AddressLoginClickListener(this));
		// The keyboard's next action in the email field opens the birth date dialog.
		email.setOnEditorActionListener(new SubmitEditorActionListener(this));
		return rootView;
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		new StringBuilder("onRequestPermissionsResult: ").append(requestCode).append(", permissions: ")
				.append(permissions).append(", grantResults: ").append(grantResults);
		DebugLogger.log();
		// Any other request code, or an empty result array, counts as not granted; registration
		// starts either way and only the flag differs. Example: code 255 with grantResults
		// {PERMISSION_DENIED} gives false.
		boolean granted = requestCode == 255 && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED;
		submitRegistration(granted);
	}

	@Override
	public final void onResume() {
		super.onResume();
	}
}
