/*
 * Shows the prompt that a PIN-related sequence step needs, chosen by the sequence name, and
 * reports what the user typed as a "_GUIResponse" message on the session handler. The constructor
 * copies the handler, sequence and context from the PinSession. It also sets the session keys to
 * this dialog's keys, so PinSession.onPinEntered stores an accepted reply under them.
 * onValuesReceived picks the prompt. Change-PIN sequences choose their text by the first key. The
 * credential and forgot-PIN sequences build their own dialogs. Every other sequence gets the
 * standard PIN prompt.
 */
package ch.galbevel.library.pin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ch.galbevel.resources.DrawableResources;
import ch.galbevel.resources.LayoutResources;
import ch.galbevel.resources.StringResources;
import ch.galbevel.resources.StyleResources;
import ch.galbevel.resources.ViewIds;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.sequence.Sequence;
import ch.galbevel.library.utility.CustomerData;
import ch.galbevel.library.utility.ui.EnterKeyClickListener;
import ch.galbevel.library.utility.ui.PinCancelButtonListener;
import ch.galbevel.library.utility.ui.PinCancelClickListener;
import ch.galbevel.library.utility.ui.PinCancelListener;
import ch.galbevel.library.utility.ui.PinConfirmClickListener;
import ch.galbevel.library.utility.ui.PinDismissListener;
import ch.galbevel.library.utility.ui.PinKeyFilterListener;
import ch.galbevel.library.utility.ui.PinMenuKeyListener;
import ch.galbevel.library.utility.ui.PinOkClickListener;
import ch.galbevel.library.utility.ui.PinShowFocusListener;

import java.util.LinkedHashMap;
import java.util.List;

public final class PinDialog extends ch.galbevel.library.utility.ui.PinDialog implements ValuesCallback {
    private final List keys;
    private Context sessionContext;
    private Handler handler;
    private Sequence state;
    private PinSession session;
    /**
     * Passed as the cancelable setting to every prompt that is built or shown here.
     */
    private boolean cancelable;

    public PinDialog(PinSession session, List keys, boolean cancelable) {
        this.session = session;
        this.keys = keys;
        this.session.keys = keys;
        this.handler = this.session.handler;
        this.state = this.session.state;
        this.sessionContext = this.session.getContext();
        this.cancelable = cancelable;
    }

    @Override
    public final void onPinComplete(String pin) {
        // Uses the same "_GUIResponse" key as CompareCallback, so the handler receives both kinds
        // of reply in one form.
        Message message = this.handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("_GUIResponse", pin);
        message.setData(bundle);
        this.handler.sendMessage(message);
    }

    @Override
    public final void onValuesReceived(LinkedHashMap values) {
        // Both change-PIN sequences use the first key to tell the new-PIN, confirm-new-PIN and
        // current-PIN prompts apart. An empty key list throws IndexOutOfBoundsException at the get
        // call below.
        if (this.state.getName().equals("ChangePINSequence") || this.state.getName().equals("BonusChangePINSequence")) {
            String firstKey = (String) this.keys.get(0);
            if (firstKey.equals("newPIN")) {
                // Each PIN prompt passes 6 to the inherited show, as does the fallback at the end;
                // only the validation-code prompt passes 4.
                show(this.state, 6, this.sessionContext.getString(StringResources.insertNewPin), this.cancelable);
                return;
            } else if (firstKey.equals("confirmNewPIN")) {
                show(this.state, 6, this.sessionContext.getString(StringResources.insertConfirmNewPin), this.cancelable);
                return;
            } else {
                show(this.state, 6, this.sessionContext.getString(StringResources.insertPin), this.cancelable);
                return;
            }
        }
        if (this.state.getName().equals("GetIdentityByCredentialsSequence")) {
            // Password prompt with up to 30 characters, naming the stored account
            String title = this.sessionContext.getString(StringResources.password);
            // The inherited fields are set by hand here because this branch builds its own Dialog
            // rather than calling show.
            this.owner = this.state;
            this.context = this.sessionContext;
            this.maxLength = 30;
            this.dialog = new Dialog(this.context, StyleResources.DialogTitle);
            this.dialog.setContentView(LayoutResources.password_dialog_layout);
            this.dialog.setTitle(title);
            this.dialog.setCancelable(this.cancelable);
            this.dialog.getWindow().setBackgroundDrawableResource(DrawableResources.alert_window_new);
            // The stored profile supplies the account name that appears in the prompt text.
            CustomerData customerData = new EncryptedPreferences(this.context).getProfile();
            this.titleView = (TextView) this.dialog.findViewById(ViewIds.passwordText);
            String message = this.context.getString(StringResources.insertPasswordDialog) + "\n" + customerData.getAccountName() + " "
                    + this.context.getString(StringResources.ein);
            this.titleView.setText(message);
            this.pinEdit = (EditText) this.dialog.findViewById(ViewIds.passwordEdit);
            // This object is the text watcher, so its inherited callbacks see every edit in the
            // field.
            this.pinEdit.addTextChangedListener(this);
            Button okButton = (Button) this.dialog.findViewById(ViewIds.passwordOkButton);
            this.pinEdit.setOnKeyListener(new EnterKeyClickListener(okButton));
            // The cancel button gets its own listener, separate from the dialog's cancel listener
            // attached after show.
            okButton.setOnClickListener(new PinConfirmClickListener(this));
            ((Button) this.dialog.findViewById(ViewIds.passwordCancelButton)).setOnClickListener(new PinCancelButtonListener(this));
            // Set before show, so the focus listener runs when the dialog first appears.
            this.dialog.setOnShowListener(new PinShowFocusListener(this));
            // The inherited dialogShowing flag is set before show. While it is set, another call
            // builds a dialog but does not display it.
            if (!dialogShowing) {
                dialogShowing = true;
                this.dialog.show();
            }
            // The dismiss, cancel and key listeners are attached after show; they still take
            // effect because those events come later.
            this.dialog.setOnDismissListener(new PinDismissListener(this));
            this.dialog.setOnCancelListener(new PinCancelListener(this));
            this.dialog.setOnKeyListener(new PinKeyFilterListener(this));
            this.pinEdit.performClick();
        } else if (this.state.getName().equals("ConfirmValidationCodeSequence")) {
            show(this.state, 4, this.sessionContext.getString(StringResources.validationCode), this.cancelable);
        } else if (this.state.getName().equals("ForgotPINSequence")) {
            // An informational dialog with OK and Cancel buttons, built with AlertDialog.Builder
            // in the light dialog theme, with a centered large title and medium body text.
            String title = this.sessionContext.getString(StringResources.attention);
            String message = this.sessionContext.getString(StringResources.forgotPINMessage);
            this.owner = this.state;
            this.context = this.sessionContext;
            this.dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this.context, StyleResources.DialogLight));
            TextView titleView = new TextView(this.context);
            titleView.setTextAppearance(this.context, android.R.style.TextAppearance_Large);
            // Padding is 10 pixels on each side.
            titleView.setGravity(Gravity.CENTER_HORIZONTAL);
            titleView.setPadding(10, 10, 10, 10);
            titleView.setText(title);
            TextView bodyView = new TextView(this.context);
            bodyView.setTextAppearance(this.context, android.R.style.TextAppearance_Medium);
            bodyView.setGravity(Gravity.CENTER_HORIZONTAL);
            bodyView.setPadding(10, 10, 10, 10);
            bodyView.setText(message);
            this.dialogBuilder.setView(bodyView).setCustomTitle(titleView);
            this.dialogBuilder.setPositiveButton(this.context.getResources().getString(StringResources.ok), new PinOkClickListener(this));
            this.dialogBuilder.setOnKeyListener(new PinMenuKeyListener(this));
            this.dialogBuilder.setNegativeButton(this.context.getResources().getString(StringResources.cancel), new PinCancelClickListener(this));
            this.dialog = this.dialogBuilder.create();
            // The same dialogShowing guard as in the password branch keeps a second prompt from
            // being displayed over one already up.
            if (!dialogShowing) {
                dialogShowing = true;
                this.dialog.show();
            }
            // Here this object is the dismiss listener, unlike the separate PinDismissListener
            // used in the password branch.
            this.dialog.setOnDismissListener(this);
        } else {
            // Any other sequence name gets the standard PIN prompt.
            show(this.state, 6, this.sessionContext.getString(StringResources.insertPin), this.cancelable);
        }
    }
}
