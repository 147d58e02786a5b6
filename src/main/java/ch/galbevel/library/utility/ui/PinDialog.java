/*
 * Base for a PIN entry dialog whose subclass receives the result in onPinComplete. show builds the
 * dialog from the owner sequence's context and relays the on-screen keypad's keys into it as key
 * events. It also blocks touches on the field, and it shows the dialog only while the static
 * dialogShowing flag is clear. Reaching maxLength characters cancels the dialog and reports the
 * text. Dismissing clears the flag and keeps the soft input hidden on the owner's activity window.
 */
package ch.galbevel.library.utility.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import ch.galbevel.library.configuration.AppConfiguration;
import ch.galbevel.library.sequence.Sequence;
import ch.galbevel.resources.DrawableResources;
import ch.galbevel.resources.LayoutResources;
import ch.galbevel.resources.RawResources;
import ch.galbevel.resources.StyleResources;
import ch.galbevel.resources.ViewIds;

public abstract class PinDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, TextWatcher {
    /**
     * Static, so it is shared by every PinDialog in the process. show sets it and onDismiss clears
     * it.
     */
    public static boolean dialogShowing = false;
    public Dialog dialog;
    public Sequence owner;
    public Context context;
    public int maxLength;
    public EditText pinEdit;
    public TextView titleView;
    public AlertDialog.Builder dialogBuilder;

    /**
     * owner must supply a context and an activity. cancelable governs the dialog's own cancel
     * handling, but the back key is taken by the key listener set below.
     */
    public final void show(Sequence sequence, int theMaximumLength, String titleText, boolean cancelable) {
        owner = sequence;
        context = sequence.getContext();
        maxLength = theMaximumLength;
        dialog = new Dialog(context, StyleResources.DialogSlideAnim);
        // The feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResources.pin_dialog_layout);
        dialog.getWindow().setBackgroundDrawableResource(DrawableResources.alert_window_new);
        TextView titleView = (TextView) dialog.findViewById(ViewIds.titleToSet);
        titleView.setText(titleText);
        dialog.setCancelable(cancelable);
        pinEdit = (EditText) dialog.findViewById(ViewIds.pinEdit);
        pinEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pinEdit.addTextChangedListener(this);
        // Touches on the field are consumed, so tapping it neither opens the system keyboard nor
        // moves the cursor; input arrives through the keypad relay.
        pinEdit.setOnTouchListener(new PinTouchBlocker(this));
        KeyboardView legacyKeyboardView = (KeyboardView) dialog.findViewById(ViewIds.keyboard_view);
        legacyKeyboardView.setKeyboard(new Keyboard(context, RawResources.keyboard));
        legacyKeyboardView.setOnKeyboardActionListener(new PinKeyboardRelayListener(this));
        legacyKeyboardView.requestFocus();
        new StringBuilder("_single: ").append(dialogShowing);
        AppConfiguration.init();
        // only one PIN dialog is shown at a time
        if (!dialogShowing) {
            dialogShowing = true;
            dialog.show();
        }
        dialog.setOnDismissListener(this);
        // PinBackKeyListener dismisses the dialog and reports "CANCEL" on back even when
        // cancelable is false, and it consumes search and menu.
        dialog.setOnKeyListener(new PinBackKeyListener(this));
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(pinEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialogShowing = false;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialogShowing = false;
        // The mode is applied to the owner's activity window once the dialog closes.
        owner.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public abstract void onPinComplete(String input);

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checked on each change, so the maxLength-th character (e.g. the 4th with maxLength 4)
        // ends entry at once. cancel also dismisses the dialog, so onDismiss clears the flag.
        if (s.length() == maxLength) {
            dialog.cancel();
            onPinComplete(pinEdit.getText().toString());
        }
    }
}
