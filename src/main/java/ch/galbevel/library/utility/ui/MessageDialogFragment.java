/*
 * DialogFragment that shows a title and message taken from its arguments, with a single OK button.
 * OK and cancel both go through confirmAndDismiss, which runs the optional Sequence and then
 * dismisses. The listener field is cleared on detach so the detached fragment does not keep
 * referring to it.
 */
package ch.galbevel.library.utility.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.TextView;
import ch.galbevel.library.sequence.Sequence;
import ch.galbevel.resources.StringResources;
import ch.galbevel.resources.StyleResources;

public final class MessageDialogFragment extends DialogFragment
{
    /**
     * Null when the fragment was built through the no-argument constructor.
     */
    private Sequence action;
    public DialogListener listener;

    /**
     * The framework recreates fragments through this no-argument constructor. Such a dialog has no
     * action: OK and cancelling only dismiss it.
     */
    public MessageDialogFragment()
    {}

    public MessageDialogFragment(Sequence sequence)
    {
        super();
        action = sequence;
    }

    /**
     * Runs the action first, then dismisses. The OK button and cancelling end here; the dismissal
     * that follows does not run the action again.
     */
    final void confirmAndDismiss()
    {
        if (action != null)
            action.execute();
        dismiss();
    }

    public final void onCancel(DialogInterface dialogInterface)
    {
        confirmAndDismiss();
    }

    /**
     * The arguments Bundle must be set and hold the "title" and "message" strings. A fragment with
     * no arguments throws here.
     */
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), StyleResources.DialogLight));

        TextView titleTextView = new TextView(getActivity());
        titleTextView.setTextAppearance(getContext(), android.R.style.TextAppearance_Large);
        titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleTextView.setPadding(10, 10, 10, 10);
        titleTextView.setText(getArguments().getString("title"));

        TextView messageTextView = new TextView(getActivity());
        messageTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        messageTextView.setPadding(10, 5, 10, 5);
        messageTextView.setText(getArguments().getString("message"));

        builder.setCustomTitle(titleTextView).setView(messageTextView);
        // Only the builder's cancelable flag is turned off here; onCancel still routes any cancel
        // to confirmAndDismiss.
        builder.setCancelable(false);

        builder.setPositiveButton(getString(StringResources.ok), new MessageDialogOkListener(this));

        return builder.create();
    }

    public final void onDetach()
    {
        super.onDetach();
        listener = null;
    }

    public final void onDismiss(DialogInterface dialogInterface)
    {
        super.onDismiss(dialogInterface);
    }
}
