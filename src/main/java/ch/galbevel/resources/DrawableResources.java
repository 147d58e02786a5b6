/*
 * Copies drawable ids from the generated R into named public constants, so code outside the R
 * package can refer to them here.
 */
package ch.galbevel.resources;

import ch.galbevel.paycard.R;

/**
 * Drawable resource ids, taken from the generated R.
 */
public final class DrawableResources {
    /**
     * Each value is read from R when this class is loaded, so it always matches the generated id.
     */
    public static final int alert_window_new = R.drawable.alert_window_new;
    public static final int apptheme_textfield_activated_holo_light = R.drawable.apptheme_textfield_activated_holo_light;
    public static final int apptheme_textfield_default_holo_light = R.drawable.apptheme_textfield_default_holo_light;
    public static final int icon_delete = R.drawable.icon_delete;
    public static final int right = R.drawable.right;
    public static final int segment_button = R.drawable.segment_button;
    public static final int segment_radio_left = R.drawable.segment_radio_left;
    public static final int segment_radio_middle = R.drawable.segment_radio_middle;
    public static final int segment_radio_right = R.drawable.segment_radio_right;
}
