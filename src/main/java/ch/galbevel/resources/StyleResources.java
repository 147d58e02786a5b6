/*
 * Copies the ids of four styles from the generated R into public constants of the same names.
 */
package ch.galbevel.resources;

import ch.galbevel.paycard.R;

/**
 * Style resource ids, taken from the generated R.
 */
public final class StyleResources {
    public static final int DatePickerStyle = R.style.DatePickerStyle;
    public static final int DialogLight = R.style.DialogLight;
    public static final int DialogSlideAnim = R.style.DialogSlideAnim;
    public static final int DialogTitle = R.style.DialogTitle;
}
