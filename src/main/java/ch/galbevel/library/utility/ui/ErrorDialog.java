/*
 * Builds and shows an alert with a custom title and message, an OK button and a Cancel button, and
 * keeps a class-wide flag of whether an error dialog is showing. show takes its context from
 * resultCallback, so that callback must be set. The OK and Cancel listeners route the result back
 * to resultCallback or cancelAction. The cancel and dismiss listeners clear the shared flag.
 */
package ch.galbevel.library.utility.ui;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.TextView;
import ch.galbevel.library.configuration.Configuration;
import ch.galbevel.library.sequence.Sequence;
import ch.galbevel.resources.StringResources;
import ch.galbevel.resources.StyleResources;

public final class ErrorDialog
{
    AlertDialog dialog;
    /**
     * Shared by all instances: set true only after a successful show, and set false when show
     * fails or any dialog is cancelled or dismissed.
     */
    static boolean errorDialogShowing = false;
    /**
     * Package-visible. When set, the Cancel button runs it instead of reporting "CANCEL" to
     * resultCallback.
     */
    Sequence cancelAction = null;

    private boolean cancelable = false;
    private boolean hasNegativeButton = false;
    private boolean yesNoLabels = false;

    private AlertDialog.Builder builder;
    private Context context;
    private String title;
    private String message;
    Sequence resultCallback;

    private ErrorDialog(String title)
    {
        this.title = title;
        hasNegativeButton = false;
    }

    private ErrorDialog(String title, Sequence callback)
    {
        this(title);
        resultCallback = callback;
    }

    private ErrorDialog(String title, String message, Sequence callback)
    {
        this(title, callback);
        this.message = message;
    }

    /**
     * The only public constructor, so every instance gets a negative button and is cancelable. The
     * byte argument is not read.
     */
    public ErrorDialog(String title, String message, Sequence callback, byte i)
    {
        this(title, message, callback);
        this.hasNegativeButton = true;
        this.cancelable = true;
    }

    public final void show()
    {
        // Throws NullPointerException when no callback was given.
        context = resultCallback.getContext();

        builder = new AlertDialog.Builder(new ContextThemeWrapper(context, StyleResources.DialogLight));
        TextView tv = new TextView(context);
        tv.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setPadding(20, 20, 20, 20);
        tv.setText(title);

        TextView content = new TextView(context);
        content.setTextAppearance(context, android.R.style.TextAppearance_Small);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(10, 10, 10, 10);
        content.setText(message);

        builder.setCustomTitle(tv).setView(content);
        // Swallows the search and menu keys while the dialog is shown.
        builder.setOnKeyListener(new ErrorDialogKeyListener(this));

        String buttonText;

        // The "yes" label needs both a negative button and yesNoLabels. Otherwise, as with the
        // default false flag, the button reads OK.
        if (!hasNegativeButton || !yesNoLabels)
        {
            buttonText = context.getResources().getString(StringResources.ok);
        }
        else
        {
            buttonText = context.getResources().getString(StringResources.yes);
        }

        builder.setPositiveButton(buttonText, new ErrorDialogOkListener(this));

        if (hasNegativeButton)
        {
            String negativeButton = yesNoLabels ? context.getString(StringResources.no) : context.getString(StringResources.cancel);

            builder.setNegativeButton(negativeButton, new ErrorDialogCancelListener(this));
        }

        this.dialog = builder.create();
        dialog.setCancelable(cancelable);

        new StringBuilder("ErrorDialog _single: ").append(errorDialogShowing);

        Configuration.isDebug();

        // If show throws, for example because the window can no longer be shown, the flag is reset
        // and no cancel or dismiss listeners are attached.
        try
        {
            dialog.show();
            errorDialogShowing = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            errorDialogShowing = false;
            return;
        }

        // Attached only after a successful show; both reset the shared flag.
        dialog.setOnCancelListener(new ErrorDialogOnCancelListener(this));
        dialog.setOnDismissListener(new ErrorDialogOnDismissListener(this));
    }
}
