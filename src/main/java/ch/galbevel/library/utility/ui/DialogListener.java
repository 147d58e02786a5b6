/*
 * Empty interface; MessageDialogFragment holds one in a public field and clears it on detach.
 */
package ch.galbevel.library.utility.ui;

public interface DialogListener
{
}
