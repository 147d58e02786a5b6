/*
 * Drives a three-stage PIN change screen. Each stage has its own row of six slot views and its own
 * main field, and the stage field records which one is live. Text entered in the live main field
 * reaches fillSlot and clearSlot through a PinChangeTextWatcher. fillSlot mirrors each digit into
 * the row and, at the sixth digit, saves the field into a static BaseFragment field and moves on;
 * clearSlot empties a slot and, at position zero, steps back a stage. After the third row the
 * PIN-change chain of sequences runs, while goBack runs the sequence passed to newInstance.
 */
package ch.galbevel.library.utility.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import ch.galbevel.library.configuration.AppConfig;
import ch.galbevel.library.notification.NotificationView;
import ch.galbevel.library.sequence.AuthorizationCodesSequence;
import ch.galbevel.library.sequence.ChangeFragmentSequence;
import ch.galbevel.library.sequence.ChangePINSequence;
import ch.galbevel.library.sequence.SaveAuthorizationCodesSequence;
import ch.galbevel.library.sequence.Sequence;
import ch.galbevel.library.sequence.ShowMessageSequence;
import ch.galbevel.library.utility.keyboard.KeyboardHelper;
import ch.galbevel.resources.DrawableResources;
import ch.galbevel.resources.LayoutResources;
import ch.galbevel.resources.StringResources;
import ch.galbevel.resources.ViewIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PinChangeFragment extends BaseFragment {

	/**
	 * Sequence handed to newInstance and read back from the arguments in onCreateView; goBack
	 * executes it.
	 */
	private Sequence completeSequence;
	private View rootView;
	private TestEditText firstSlot;
	private TestEditText secondSlot;
	private TestEditText thirdSlot;
	private TestEditText fourthSlot;
	private TestEditText fifthSlot;
	private TestEditText sixthSlot;
	/**
	 * Main field of the current stage; whenever the stage changes, the previous field loses
	 * slotWatcher and is disabled, and the new one is enabled and given the watcher.
	 */
	private TestEditText mainSlot;
	/**
	 * Six slot views of the current stage, index 0 to 5 in screen order, rebuilt on every stage
	 * change and shared with the current PinChangeTextWatcher.
	 */
	private List slots;
	/**
	 * One of the PinChangeStage constants; the setup methods read it before overwriting it to
	 * decide which slot to highlight.
	 */
	private int stage;
	/**
	 * Kept so the watcher can be removed from the old main field before a new one is attached to
	 * the next field.
	 */
	private TextWatcher slotWatcher;

    /**
     * A single click listener and a single touch listener are shared by the slots and main fields
     * of all three stages.
     */
    private View.OnClickListener slotClickListener = new PinChangeClickListener(this);
    private View.OnTouchListener slotTouchListener = new PinChangeTouchListener(this);

	/**
	 * The sequence goes into the fragment arguments, so Sequence must be Serializable, and it is
	 * restored with those arguments if the fragment is recreated.
	 */
	public static PinChangeFragment newInstance(Sequence sequence)
	{
		PinChangeFragment result = new PinChangeFragment();

		Bundle bundle = new Bundle();
		bundle.putSerializable("sequence", sequence);
		result.setArguments(bundle);

		return result;
	}

	/**
	 * Called for each inserted character, with s the main field's new text and start that
	 * character's index. Positions 0 to 5 copy the character into the matching slot, position 5
	 * and above finish the stage, and positions below 5 highlight the next slot.
	 */
	final void fillSlot(List slotList, CharSequence s, int start)
	{
		// Start 6, as passed by onSelected, skips this copy because slots has no index 6; start 5
		// runs both this block and the stage-finishing block below.
		if(start<=5){
			new StringBuilder("Sto scrivendo: ").append(s.charAt(start));
			AppConfig.log();
			String digit = s.charAt(start) + "";
			setSlotsBackground(DrawableResources.apptheme_textfield_default_holo_light);
			((TestEditText) slotList.get(start)).setText(digit);
		}
		// Sixth digit reached: typing 1,2,3,4,5,6 in stage FIRST arrives here with start 5 after
		// slot 5 shows 6, and the stage advances.
		if(start>=5)
		{
			if(stage == PinChangeStage.FIRST){
				setSlotsBackground(DrawableResources.apptheme_textfield_default_holo_light);
				// The first entry, such as 123456, goes into the static ARG_TITLE, so it outlives
				// this fragment and is shared with every BaseFragment.
				BaseFragment.ARG_TITLE = mainSlot.getText().toString();
				// Called while stage is still FIRST, so setupSecondStage highlights the first slot
				// of the second row.
				setupSecondStage();
			}else if(stage == PinChangeStage.SECOND){
				setSlotsBackground(DrawableResources.apptheme_textfield_default_holo_light);
				BaseFragment.ARG_MESSAGE = mainSlot.getText().toString();
				// The third stage is set up inline: stage is set first, and the first slot of the
				// third row is always the one highlighted.
				stage = PinChangeStage.THIRD;
				firstSlot = (TestEditText)rootView.findViewById(ViewIds.slot111);
				secondSlot = (TestEditText)rootView.findViewById(ViewIds.slot222);
				thirdSlot = (TestEditText)rootView.findViewById(ViewIds.slot333);
				fourthSlot = (TestEditText)rootView.findViewById(ViewIds.slot444);
				fifthSlot = (TestEditText)rootView.findViewById(ViewIds.slot555);
				sixthSlot = (TestEditText)rootView.findViewById(ViewIds.slot666);
				firstSlot.setOnClickListener(slotClickListener);
				secondSlot.setOnClickListener(slotClickListener);
				thirdSlot.setOnClickListener(slotClickListener);
				fourthSlot.setOnClickListener(slotClickListener);
				fifthSlot.setOnClickListener(slotClickListener);
				sixthSlot.setOnClickListener(slotClickListener);
				firstSlot.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), DrawableResources.apptheme_textfield_activated_holo_light));
				slots = new ArrayList<TestEditText>();
				slots.add(firstSlot);
				slots.add(secondSlot);
				slots.add(thirdSlot);
				slots.add(fourthSlot);
				slots.add(fifthSlot);
				slots.add(sixthSlot);
				// The old field loses its watcher before it is disabled, so later changes to it no
				// longer reach fillSlot.
				mainSlot.removeTextChangedListener(slotWatcher);
				mainSlot.setEnabled(false);
				mainSlot = (TestEditText)rootView.findViewById(ViewIds.mainSlot3);
				mainSlot.setEnabled(true);
				slotWatcher = new PinChangeTextWatcher(this, slots);
				mainSlot.addTextChangedListener(slotWatcher);
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// Focus moves to the newly enabled field so that it, not the disabled one,
				// receives the next input.
				mainSlot.requestFocus();
			}else{
				// Third entry goes into ARG_CONFIRMATION, so all three static values are set
				// before changePinSequence runs.
				BaseFragment.ARG_CONFIRMATION = mainSlot.getText().toString();
				
				// The chain changes the PIN, shows the changePINOk message, fetches authorization
				// codes, saves them, then opens a new AccountsFragment; the authorization step
				// also receives the final step twice as constructor arguments.
				Sequence changePinSequence = new ChangePINSequence(this);
				ChangeFragmentSequence goToAccountsFragmentSequence = new ChangeFragmentSequence(this, new AccountsFragment());
				Sequence getAuthorizationsSequence = new AuthorizationCodesSequence(this, goToAccountsFragmentSequence, goToAccountsFragmentSequence, true);
				Sequence showOkMessageSequence = new ShowMessageSequence(this, StringResources.changePINOk, NotificationView.OK_STYLE);				
				changePinSequence.setNext(showOkMessageSequence);
				showOkMessageSequence.setNext(getAuthorizationsSequence);
				Sequence saveAuthorizationsSequence = new SaveAuthorizationCodesSequence(this);
				getAuthorizationsSequence.setNext(saveAuthorizationsSequence);
				saveAuthorizationsSequence.setNext(goToAccountsFragmentSequence);
				
				// Only the head is executed; the other steps are reached through the setNext links
				// made just above.
				changePinSequence.execute();
			}
		}
		else
		{
			// Reached only for start below 5, so start + 1 is at most 5 and stays within the six
			// slots; for example, start 2 highlights slot 3 as the next one to fill.
			TestEditText nextEditText = (TestEditText) slotList.get(start + 1);
			nextEditText.setBackgroundDrawable( ContextCompat.getDrawable(getActivity(), DrawableResources.apptheme_textfield_activated_holo_light));
		}
	}

	/**
	 * Makes the first row current: it fetches that row's six slots and mainSlot1, moves the
	 * watcher there, focuses the field and sets stage to FIRST. Called from onCreateView and when
	 * clearSlot steps back from SECOND.
	 */
	private void setupFirstStage()
	{		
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
		
		// mainSlot is null before the first setup; on later calls the second-stage field is
		// detached and disabled first.
		if(mainSlot!=null){
    		mainSlot.removeTextChangedListener(slotWatcher);
    		mainSlot.setEnabled(false);    		
		}
		mainSlot = (TestEditText)rootView.findViewById(ViewIds.mainSlot1);
		mainSlot.setEnabled(true);
		slotWatcher = new PinChangeTextWatcher(this, slots);
		mainSlot.addTextChangedListener(slotWatcher);
		
		
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		mainSlot.requestFocus();
		// Stage still holds its old value here: coming back from SECOND highlights the sixth slot,
		// the last digit of this row, and otherwise the first slot is highlighted.
		if(stage==PinChangeStage.SECOND)
			sixthSlot.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), DrawableResources.apptheme_textfield_activated_holo_light));
		else
			firstSlot.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), DrawableResources.apptheme_textfield_activated_holo_light));		
		stage=PinChangeStage.FIRST;
	}
	
	/**
	 * Applies one drawable resource to every slot of the current row; callers use it to clear the
	 * old highlight before another slot is highlighted.
	 */
	private void setSlotsBackground(int background){
		for (Iterator iterator = slots.iterator(); iterator.hasNext();) {
			TestEditText editText = (TestEditText) iterator.next();
			editText.setBackgroundDrawable( ContextCompat.getDrawable(getActivity(), background));
		}			
	}

	/**
	 * Called when the character at index start is removed from the main field, and by onSelected
	 * with 0 when backspace meets an empty field. It empties that slot and highlights it as the
	 * next one to fill.
	 */
	final void clearSlot(int start)
	{
		AppConfig.log();
		setSlotsBackground(DrawableResources.apptheme_textfield_default_holo_light);
		TestEditText currentSlot = (TestEditText) slots.get(start);
		currentSlot.setText("");
		currentSlot.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), DrawableResources.apptheme_textfield_activated_holo_light));
		// Position 0 in a later stage means this row is empty, so input steps back one stage:
		// clearing the first digit in THIRD re-enters SECOND with its sixth slot highlighted.
		// Backgrounds are reset again so the highlight just set on this row does not remain.
		if(start==0 && stage != PinChangeStage.FIRST){
			setSlotsBackground(DrawableResources.apptheme_textfield_default_holo_light);
			if(stage == PinChangeStage.THIRD){
				setupSecondStage();
			}else if(stage == PinChangeStage.SECOND){
				setupFirstStage();
			}
		}		
	}

	/**
	 * Does for the second row and mainSlot2 what setupFirstStage does for the first, then sets
	 * stage to SECOND. It is reached from fillSlot after the first row and from clearSlot when
	 * stepping back from THIRD, and it needs mainSlot to be set already.
	 */
	private void setupSecondStage()
	{
		firstSlot = (TestEditText)rootView.findViewById(ViewIds.slot11);
		secondSlot = (TestEditText)rootView.findViewById(ViewIds.slot22);
		thirdSlot = (TestEditText)rootView.findViewById(ViewIds.slot33);
		fourthSlot = (TestEditText)rootView.findViewById(ViewIds.slot44);
		fifthSlot = (TestEditText)rootView.findViewById(ViewIds.slot55);
		sixthSlot = (TestEditText)rootView.findViewById(ViewIds.slot66);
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
		mainSlot.removeTextChangedListener(slotWatcher);
		mainSlot.setEnabled(false);
		mainSlot = (TestEditText)rootView.findViewById(ViewIds.mainSlot2);
		mainSlot.setEnabled(true);
		slotWatcher = new PinChangeTextWatcher(this, slots);
		mainSlot.addTextChangedListener(slotWatcher);
		
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		mainSlot.requestFocus();
		// Coming back from THIRD highlights the sixth slot of this row; coming forward from FIRST
		// highlights the first slot.
		if(stage==PinChangeStage.THIRD)
			sixthSlot.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), DrawableResources.apptheme_textfield_activated_holo_light));
		else
			firstSlot.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), DrawableResources.apptheme_textfield_activated_holo_light));		
		stage=PinChangeStage.SECOND;
	}

	/**
	 * Back navigation runs the sequence passed to newInstance, whichever stage is current.
	 */
	@Override
	public final void goBack()
	{
		completeSequence.execute();
	}

	/**
	 * Complements the text watcher in two key cases: backspace on an empty field, and any key
	 * other than delete or enter while the field already holds six characters.
	 */
	@Override
	public final void onSelected(int keyCode)
	{
		// Caso backspace
    		if(keyCode==KeyEvent.KEYCODE_DEL){
    			// An empty field produces no deletion, so clearSlot(0) is called directly; from
    			// SECOND or THIRD this steps back one stage.
    			if(mainSlot.getText().length()==0){
    				clearSlot(0);
    			}
    		}
    		// Covers a field that is already full, for example mainSlot1 after clearSlot stepped
    		// back to FIRST, since setupFirstStage does not empty it; here a key press finishes
    		// the stage again.
    		if(keyCode!=KeyEvent.KEYCODE_DEL && keyCode!=KeyEvent.KEYCODE_ENTER && mainSlot.getText().length() == 6){
    			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
    			char pressedKey = (char) event.getUnicodeChar();
    			AppConfig.log();
    			new StringBuilder("KeyboardView String.valueOf(pressedKey): ").append(String.valueOf(pressedKey));
    			AppConfig.log();
    			new StringBuilder("KeyboardView mainSlot.getText().length(): ").append(mainSlot.getText().length());
    			AppConfig.log();
    			new StringBuilder("KeyboardView mainSlot.getText(): ").append(mainSlot.getText());
    			AppConfig.log();
    			// Start 6 skips the slot copy in fillSlot and runs only its stage-finishing
    			// branch, which does not read the string built from pressedKey.
    			fillSlot(slots, String.valueOf(pressedKey), 6);
    		}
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
		rootView = inflater.inflate(LayoutResources.pin_change_layout, container, false);

		completeSequence = (Sequence) getArguments().getSerializable("sequence");

		setupFirstStage();

		new KeyboardHelper().createKeyboardView(rootView, this);
		
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		// All three main fields get the touch listener once, here, while the text watcher moves
		// from one field to the next as the stage changes.
		TestEditText mainSlot1 = (TestEditText)rootView.findViewById(ViewIds.mainSlot1);
		TestEditText mainSlot2 = (TestEditText)rootView.findViewById(ViewIds.mainSlot2);
		TestEditText mainSlot3 = (TestEditText)rootView.findViewById(ViewIds.mainSlot3);
		
		mainSlot1.setOnTouchListener(slotTouchListener);
		mainSlot2.setOnTouchListener(slotTouchListener);
		mainSlot3.setOnTouchListener(slotTouchListener);
		
		return rootView;
	}

	@Override
	public final void onResume()
	{
		super.onResume();		
		boolean reset = getArguments().getBoolean("restart", false);				
	}
}
