/*
 * Collects a mobile number in slots 2 to 5. A text watcher on each slot drives a FocusFieldAction
 * toward the next slot and a ClearFieldAction toward the previous one, and key listeners repeat
 * the clear when backspace hits an empty slot. The next button is enabled only while slot5 passes
 * its length check of 2. KeyboardHelper supplies the on-screen keyboard, and touches on the slots
 * keep the soft keyboard hidden. A stored 13-character number is split across the slots, a delayed
 * runnable then sets focus, and next runs CheckMobileNumberSequence followed by the card
 * registration fragment.
 */
package ch.galbevel.library.utility.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.sequence.ChangeFragmentSequence;
import ch.galbevel.library.sequence.CheckMobileNumberSequence;
import ch.galbevel.library.sequence.Sequence;
import ch.galbevel.library.utility.ActionClickListener;
import ch.galbevel.library.utility.ClearFieldAction;
import ch.galbevel.library.utility.CustomerData;
import ch.galbevel.library.utility.DisableButtonAction;
import ch.galbevel.library.utility.EnableButtonAction;
import ch.galbevel.library.utility.FocusFieldAction;
import ch.galbevel.library.utility.LengthValidator;
import ch.galbevel.library.utility.keyboard.KeyboardHelper;
import ch.galbevel.resources.LayoutResources;
import ch.galbevel.resources.StringResources;
import ch.galbevel.resources.ViewIds;

public final class PhoneNumberFragment extends BaseFragment {

	private TestEditText slot1;
	/**
	 * slot2 and slot5 are package-private so the two focus runnables can reach them.
	 */
	TestEditText slot2;
	private TestEditText slot3;
	private TestEditText slot4;
	TestEditText slot5;

	/**
	 * One instance serves mainSlot and slots 2 to 5; it hides the soft keyboard and consumes each
	 * touch.
	 */
	private final View.OnTouchListener touchListener = new TouchHideKeyboardListener(this);
	/**
	 * Package-private so NextEditorActionListener can check whether it is enabled and click it.
	 */
	Button nextButton;

	/**
	 * Pairs a LengthValidator for maxLength with a FocusFieldAction from field to nextField; slot3
	 * uses 3 and slot4 uses 2.
	 */
	private static ValidatedAction createValidator(final EditText field, final EditText nextField, final int maxLength,
			final Activity activity) {
		return new ValidatedAction(new LengthValidator(maxLength), new FocusFieldAction(field, nextField, activity));
	}

	/**
	 * Uses a LengthValidator of 1 with a ClearFieldAction on clearField that names focusField.
	 * Each of slots 3 to 5 passes the slot before it.
	 */
	private static ValidatedAction createClearValidator(final EditText clearField, final EditText focusField,
			final Activity activity) {
		return new ValidatedAction(new LengthValidator(1), new ClearFieldAction(clearField, focusField, activity));
	}

	public static PhoneNumberFragment newInstance() {
		return new PhoneNumberFragment();
	}

	@Override
	public final void goBack() {
		// Back closes the whole activity rather than returning to an earlier fragment; the up
		// arrow is hidden in onCreate.
		getActivity().finish();
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(LayoutResources.check_mobile_number_layout, container, false);
		// This is the host's shared action button. It is relabelled here, and its click listener
		// is replaced further down.
		this.nextButton = this.host.getActionButton();
		this.nextButton.setText(StringResources.next);
		this.nextButton.setVisibility(View.VISIBLE);
		this.slot1 = (TestEditText) rootView.findViewById(ViewIds.numberSlot1);
		this.slot2 = (TestEditText) rootView.findViewById(ViewIds.numberSlot2);
		this.slot3 = (TestEditText) rootView.findViewById(ViewIds.numberSlot3);
		this.slot4 = (TestEditText) rootView.findViewById(ViewIds.numberSlot4);
		this.slot5 = (TestEditText) rootView.findViewById(ViewIds.numberSlot5);
		// Of the slots taking input, only slot2 starts enabled. The focus runnables later enable
		// slot5 or refocus slot2.
		this.slot3.setEnabled(false);
		this.slot4.setEnabled(false);
		this.slot5.setEnabled(false);
		this.nextButton.setEnabled(false);
		// With no key listener, slot1 takes no typed input, so only slot2 to slot5 hold the
		// number.
		this.slot1.setKeyListener(null);

		// slot2 is checked by NumberPrefixValidator instead of a length check before focus moves
		// on to slot3.
		final ValidatedAction validateSlot2 = new ValidatedAction(new NumberPrefixValidator(this.slot2, this),
				new FocusFieldAction(this.slot2, this.slot3, getActivity()));
		this.slot2.addTextChangedListener(new DigitFieldWatcher(validateSlot2, this.slot2, this.slot3));
		this.slot3.addTextChangedListener(new DigitFieldWatcher(createValidator(this.slot3, this.slot4, 3, getActivity()),
				createClearValidator(this.slot3, this.slot2, getActivity()), this.slot3, this.slot4, 4));
		// Deleting on an already empty slot changes no text, so the watcher does not fire. This
		// listener runs the same kind of ClearFieldAction toward slot2 in that case.
		this.slot3.setOnKeyListener(new BackspaceKeyListener(this, this.slot3,
				new ClearFieldAction(this.slot3, this.slot2, getActivity())));
		this.slot4.addTextChangedListener(new DigitFieldWatcher(createValidator(this.slot4, this.slot5, 2, getActivity()),
				createClearValidator(this.slot4, this.slot3, getActivity()), this.slot4, this.slot5, 3));
		this.slot4.setOnKeyListener(new BackspaceKeyListener(this, this.slot4,
				new ClearFieldAction(this.slot4, this.slot3, getActivity())));
		// slot5 has no slot after it: a passing length check of 2 enables next, and a failing one
		// disables it.
		final ValidatedAction enableButton = new ValidatedAction(new LengthValidator(2),
				new EnableButtonAction(this.nextButton), new DisableButtonAction(this.nextButton));
		this.slot5.addTextChangedListener(
				new DigitFieldWatcher(enableButton, createClearValidator(this.slot5, this.slot4, getActivity())));
		this.slot5.setOnKeyListener(new BackspaceKeyListener(this, this.slot5,
				new ClearFieldAction(this.slot5, this.slot4, getActivity())));
		this.slot5.setOnEditorActionListener(new NextEditorActionListener(this));

		// The next button runs this chain: the number check on the four slots, then the card
		// registration fragment with true.
		Sequence pipeLine = new CheckMobileNumberSequence(this, this.slot2, this.slot3, this.slot4, this.slot5);
		pipeLine.setNext(new ChangeFragmentSequence(this, CardRegistrationFragment.newInstance(true)));
		final ActionClickListener nextListener = new ActionClickListener();
		nextListener.sequence = pipeLine;
		this.nextButton.setOnClickListener(nextListener);

		final EncryptedPreferences sharedPreferences = new EncryptedPreferences(getActivity());
		final CustomerData customer = sharedPreferences.getProfile();
		final String mobileNumber = customer.getMobileNumber();
		// Only a 13-character stored number is split. The first four characters go into no slot,
		// and indices 4–5, 6–8, 9–10 and 11–12 fill slots 2 to 5 (2, 3, 2 and 2 characters). Any
		// other length, or null, leaves the slots empty and focuses slot2.
		if (mobileNumber != null && mobileNumber.length() == 13) {
			// The watchers are already attached here, so each setText runs them on the restored
			// digits.
			this.slot2.setText(mobileNumber.substring(4, 6));
			this.slot3.setText(mobileNumber.substring(6, 9));
			this.slot4.setText(mobileNumber.substring(9, 11));
			this.slot5.setText(mobileNumber.substring(11, 13));
			// The runnable is posted on this thread's looper, so it runs only after onCreateView
			// has returned and the delay has passed.
			new Handler().postDelayed(new FocusLastSlotRunnable(this), 300L);
		} else {
			new Handler().postDelayed(new FocusFirstSlotRunnable(this), 300L);
		}
		new KeyboardHelper().createKeyboardView(rootView, this);

		// hide keyboard at creation
		final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		// mainSlot1 is a different view from numberSlot1, the slot1 field.
		// It only gets the touch listener.
		final TestEditText mainSlot = (TestEditText) rootView.findViewById(ViewIds.mainSlot1);
		mainSlot.setOnTouchListener(this.touchListener);
		this.slot2.setOnTouchListener(this.touchListener);
		this.slot3.setOnTouchListener(this.touchListener);
		this.slot4.setOnTouchListener(this.touchListener);
		this.slot5.setOnTouchListener(this.touchListener);
		return rootView;
	}
}
