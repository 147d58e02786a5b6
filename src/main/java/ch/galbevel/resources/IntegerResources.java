/*
 * Holds thirteen integer resource ids as public static final int fields, numbered 2131361792 to
 * 2131361804 with no number repeated; all but one are assigned inline.
 */
package ch.galbevel.resources;

/**
 * Use this class to have access to resources id.
 */
public final class IntegerResources {
    public static final int abc_config_activityDefaultDur = 2131361794;
    public static final int abc_config_activityShortDur = 2131361795;
    public static final int abc_max_action_buttons = 2131361792;
    public static final int animDuration = 2131361796;
    public static final int cancel_button_image_alpha = 2131361797;
    /**
     * Assigned only in the static block, so it is no compile-time constant: other classes read it
     * at class initialization rather than inlining it, and it cannot be a switch case label.
     */
    public static final int default_circle_indicator_orientation;
    public static final int default_title_indicator_footer_indicator_style = 2131361799;
    public static final int default_title_indicator_line_position = 2131361800;
    public static final int default_underline_indicator_fade_delay = 2131361801;
    public static final int default_underline_indicator_fade_length = 2131361802;
    public static final int design_snackbar_text_max_lines = 2131361793;
    public static final int google_play_services_version = 2131361803;
    public static final int status_bar_notification_info_maxnum = 2131361804;

    static {
        default_circle_indicator_orientation = 2131361798;
    }
}
