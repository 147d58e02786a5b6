/*
 * Shows a single six-digit PIN entry screen. onCreateView reads an OK sequence and a back sequence
 * from the arguments, collects six slot views into slots, and attaches a PinTextWatcher to the
 * main field. That watcher mirrors typed digits into the slots and runs onOkSequence after the
 * sixth digit, while goBack runs onBackSequence. A forgot-PIN control, shown or hidden according
 * to the arguments, is handled by ForgotPinClickListener. mainSlot, slots and onOkSequence are
 * package-private because the watcher reads them.
 */
package ch.galbevel.library.utility.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.sequence.Sequence;
import ch.galbevel.library.utility.keyboard.KeyboardHelper;
import ch.galbevel.resources.DrawableResources;
import ch.galbevel.resources.LayoutResources;
import ch.galbevel.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public final class PinFragment extends BaseFragment {

	private TestEditText firstSlot;
	private TestEditText secondSlot;
	private TestEditText thirdSlot;
	private TestEditText fourthSlot;
	private TestEditText fifthSlot;
	private TestEditText sixthSlot;
	TestEditText mainSlot;
	/**
	 * Slot views with index 0 to 5 in screen order; the watcher writes character i of the main
	 * field into entry i.
	 */
	List slots;

	private View rootView;
	Sequence onOkSequence;
	private Sequence onBackSequence;

	private View.OnClickListener slotClickListener = new PinClickListener(this);
    private View.OnTouchListener slotTouchListener = new PinTouchListener(this);


	
	/**
	 * Both sequences go into the arguments, so Sequence must be Serializable. visibility is a View
	 * visibility value for the forgot-PIN control, and onCreateView falls back to VISIBLE if it is
	 * absent.
	 */
	public static PinFragment newInstance(Sequence onOkSequence, Sequence onBackSequence, int visibility)
	{
		PinFragment result = new PinFragment();

		Bundle bundle = new Bundle();
		bundle.putSerializable("onOkSequence", onOkSequence);
		bundle.putSerializable("onBackSequence", onBackSequence);
		bundle.putInt("visibility", visibility);

		result.setArguments(bundle);

		return result;
	}

	/**
	 * Runs the back sequence; onCreateView must have run first, because onBackSequence is null
	 * until then.
	 */
	@Override
	public final void goBack()
	{
		onBackSequence.execute();
	}

	/**
	 * The host activity must be an AppCompatActivity with a support action bar, or the cast or the
	 * setDisplayHomeAsUpEnabled call fails.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);

		ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(LayoutResources.pin_layout, container, false);
		
		EncryptedPreferences preferences = new EncryptedPreferences(getActivity());
		// The temporary fields of the encrypted preferences are cleared every time this view is
		// created.
		preferences.clearTemporaryFields();

		onBackSequence = (Sequence) getArguments().getSerializable("onBackSequence");
		onOkSequence = (Sequence) getArguments().getSerializable("onOkSequence");

		firstSlot = (TestEditText)rootView.findViewById(ViewIds.slot1);
		secondSlot = (TestEditText)rootView.findViewById(ViewIds.slot2);
		thirdSlot = (TestEditText)rootView.findViewById(ViewIds.slot3);
		fourthSlot = (TestEditText)rootView.findViewById(ViewIds.slot4);
		fifthSlot = (TestEditText)rootView.findViewById(ViewIds.slot5);
		sixthSlot = (TestEditText)rootView.findViewById(ViewIds.slot6);
		firstSlot.setOnClickListener(slotClickListener);
		secondSlot.setOnClickListener(slotClickListener);
		thirdSlot.setOnClickListener(slotClickListener);
		fourthSlot.setOnClickListener(slotClickListener);
		fifthSlot.setOnClickListener(slotClickListener);
		sixthSlot.setOnClickListener(slotClickListener);
		slots = new ArrayList<TestEditText>();
		slots.add(firstSlot);
		slots.add(secondSlot);
		slots.add(thirdSlot);
		slots.add(fourthSlot);
		slots.add(fifthSlot);
		slots.add(sixthSlot);
		
		// A single main field serves the whole screen, so nothing is enabled or disabled here,
		// unlike the three fields of PinChangeFragment.
		mainSlot = (TestEditText)rootView.findViewById(ViewIds.mainSlot1);
		mainSlot.addTextChangedListener(new PinTextWatcher(this, slots));

		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInputFromWindow(mainSlot.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);

		mainSlot.requestFocus();
		// The first slot starts highlighted as the one to fill.
		firstSlot.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), DrawableResources.apptheme_textfield_activated_holo_light));
		
		rootView.findViewById(ViewIds.forgotPin).setVisibility(getArguments().getInt("visibility", View.VISIBLE));
		// The listener receives this fragment and uses it as the owner of every sequence it
		// builds.
		rootView.findViewById(ViewIds.forgotPin).setOnClickListener(new ForgotPinClickListener(this));
		

		new KeyboardHelper().createKeyboardView(rootView, this);
		
        // Runs after createKeyboardView, so the screen ends with the soft keyboard hidden despite
        // the toggle above.
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		
		// A touch on the main field is consumed and hides the soft keyboard.
		mainSlot.setOnTouchListener(slotTouchListener);
		return rootView;
	}
	
}
