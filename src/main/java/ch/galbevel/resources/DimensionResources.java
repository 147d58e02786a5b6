/*
 * Declares a second table of named int constants, each set from a literal whose upper half is
 * 0x7f08 and whose low 16 bits are distinct. Like the ColorResources table beside it, it has no
 * methods and no changing state. Callers read the constants by name, and javac inlines each
 * literal into the calling classes. All values lie between 0x7f080000 and 0x7f080080, below every
 * ColorResources value, so a number from one table never equals one from the other.
 */
package ch.galbevel.resources;

/**
 * Final with only static members, so it serves purely as a namespace.
 * DimensionResources.normalText, for example, compiles to the literal 0x7f08000d, which is
 * 2131230733 in decimal. Changing a value here does not reach a caller until that caller is
 * recompiled.
 */
public final class DimensionResources {
    /**
     * Source order does not follow value order: this first field is 0x000e and the next is 0x0001.
     * No initializer reads another field, so fields may be reordered without changing any value.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f08000e;
    public static final int abc_action_bar_default_height_material = 0x7f080001;
    public static final int abc_action_bar_default_padding_end_material = 0x7f08000f;
    public static final int abc_action_bar_default_padding_start_material = 0x7f080010;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f08001b;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f08001c;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f08001d;
    public static final int abc_action_bar_progress_bar_size = 0x7f080002;
    public static final int abc_action_bar_stacked_max_height = 0x7f08001e;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f08001f;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f080020;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f080021;
    public static final int abc_action_button_min_height_material = 0x7f080022;
    public static final int abc_action_button_min_width_material = 0x7f080023;
    public static final int abc_action_button_min_width_overflow_material = 0x7f080024;
    /**
     * abc_alert_dialog_button_bar_height holds the lowest value in the class, 0x7f080000, which is
     * 2131230720, even though it sits in the middle of the list.
     */
    public static final int abc_alert_dialog_button_bar_height = 0x7f080000;
    public static final int abc_button_inset_horizontal_material = 0x7f080025;
    public static final int abc_button_inset_vertical_material = 0x7f080026;
    public static final int abc_button_padding_horizontal_material = 0x7f080027;
    public static final int abc_button_padding_vertical_material = 0x7f080028;
    /**
     * The low halves 0x0005 through 0x000d are spread across several declarations. They go to
     * abc_config_prefDialogWidth, the four abc_dialog_fixed_* sizes, the two
     * abc_dialog_min_width_* sizes, abc_search_view_text_min_width and normalText, so a contiguous
     * value range does not mean contiguous declarations.
     */
    public static final int abc_config_prefDialogWidth = 0x7f080005;
    public static final int abc_control_corner_material = 0x7f080029;
    public static final int abc_control_inset_material = 0x7f08002a;
    public static final int abc_control_padding_material = 0x7f08002b;
    public static final int abc_dialog_fixed_height_major = 0x7f080006;
    public static final int abc_dialog_fixed_height_minor = 0x7f080007;
    public static final int abc_dialog_fixed_width_major = 0x7f080008;
    public static final int abc_dialog_fixed_width_minor = 0x7f080009;
    public static final int abc_dialog_list_padding_vertical_material = 0x7f08002c;
    public static final int abc_dialog_min_width_major = 0x7f08000a;
    public static final int abc_dialog_min_width_minor = 0x7f08000b;
    public static final int abc_dialog_padding_material = 0x7f08002d;
    public static final int abc_dialog_padding_top_material = 0x7f08002e;
    /**
     * Pairs named with _dark and _light take consecutive values with dark first, here 0x002f and
     * 0x0030. disabled_alpha_material_* follows the same layout at 0x0078 and 0x0079, and
     * highlight_alpha_material_dark and highlight_alpha_material_light do so at 0x007b and 0x007c.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f08002f;
    public static final int abc_disabled_alpha_material_light = 0x7f080030;
    public static final int abc_dropdownitem_icon_width = 0x7f080031;
    public static final int abc_dropdownitem_text_padding_left = 0x7f080032;
    public static final int abc_dropdownitem_text_padding_right = 0x7f080033;
    public static final int abc_edit_text_inset_bottom_material = 0x7f080034;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f080035;
    public static final int abc_edit_text_inset_top_material = 0x7f080036;
    public static final int abc_floating_window_z = 0x7f080037;
    public static final int abc_list_item_padding_horizontal_material = 0x7f080038;
    public static final int abc_panel_menu_list_width = 0x7f080039;
    public static final int abc_search_view_preferred_width = 0x7f08003a;
    public static final int abc_search_view_text_min_width = 0x7f08000c;
    public static final int abc_seekbar_track_background_height_material = 0x7f08003b;
    public static final int abc_seekbar_track_progress_height_material = 0x7f08003c;
    public static final int abc_select_dialog_padding_start_material = 0x7f08003d;
    public static final int abc_switch_padding = 0x7f080018;
    /**
     * The abc_text_size_* constants from body_1 to subhead run 0x003e through 0x004b in
     * declaration order. The two _toolbar sizes sit apart at 0x0003 and 0x0004, and title_material
     * continues the run at 0x004c.
     */
    public static final int abc_text_size_body_1_material = 0x7f08003e;
    public static final int abc_text_size_body_2_material = 0x7f08003f;
    public static final int abc_text_size_button_material = 0x7f080040;
    public static final int abc_text_size_caption_material = 0x7f080041;
    public static final int abc_text_size_display_1_material = 0x7f080042;
    public static final int abc_text_size_display_2_material = 0x7f080043;
    public static final int abc_text_size_display_3_material = 0x7f080044;
    public static final int abc_text_size_display_4_material = 0x7f080045;
    public static final int abc_text_size_headline_material = 0x7f080046;
    public static final int abc_text_size_large_material = 0x7f080047;
    public static final int abc_text_size_medium_material = 0x7f080048;
    public static final int abc_text_size_menu_material = 0x7f080049;
    public static final int abc_text_size_small_material = 0x7f08004a;
    public static final int abc_text_size_subhead_material = 0x7f08004b;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f080003;
    public static final int abc_text_size_title_material = 0x7f08004c;
    public static final int abc_text_size_title_material_toolbar = 0x7f080004;
    /**
     * The nine ame_default_cluster_* constants occupy 0x004e to 0x0056 in declaration order.
     */
    public static final int ame_default_cluster_circle_blur_radius = 0x7f08004e;
    public static final int ame_default_cluster_circle_shadow_blur_radius = 0x7f08004f;
    public static final int ame_default_cluster_circle_shadow_offset_x = 0x7f080050;
    public static final int ame_default_cluster_circle_shadow_offset_y = 0x7f080051;
    public static final int ame_default_cluster_text_padding = 0x7f080052;
    public static final int ame_default_cluster_text_shadow_blur_radius = 0x7f080053;
    public static final int ame_default_cluster_text_shadow_offset_x = 0x7f080054;
    public static final int ame_default_cluster_text_shadow_offset_y = 0x7f080055;
    public static final int ame_default_cluster_text_size = 0x7f080056;
    /**
     * default_line_indicator_* starts at 0x0059 because 0x0057 and 0x0058 belong to the two
     * default_circle_indicator_* constants declared at the end of the class.
     */
    public static final int default_line_indicator_gap_width = 0x7f080059;
    public static final int default_line_indicator_line_width = 0x7f08005a;
    public static final int default_line_indicator_stroke_width = 0x7f08005b;
    public static final int default_title_indicator_clip_padding = 0x7f08005c;
    public static final int default_title_indicator_footer_indicator_height = 0x7f08005d;
    public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f08005e;
    public static final int default_title_indicator_footer_line_height = 0x7f08005f;
    public static final int default_title_indicator_footer_padding = 0x7f080060;
    public static final int default_title_indicator_text_size = 0x7f080061;
    public static final int default_title_indicator_title_padding = 0x7f080062;
    public static final int default_title_indicator_top_padding = 0x7f080063;
    public static final int design_appbar_elevation = 0x7f080064;
    public static final int design_fab_border_width = 0x7f080065;
    public static final int design_fab_content_size = 0x7f080066;
    public static final int design_fab_elevation = 0x7f080067;
    public static final int design_fab_size_mini = 0x7f080068;
    public static final int design_fab_size_normal = 0x7f080069;
    public static final int design_fab_translation_z_pressed = 0x7f08006a;
    public static final int design_navigation_elevation = 0x7f08006b;
    public static final int design_navigation_icon_padding = 0x7f08006c;
    public static final int design_navigation_icon_size = 0x7f08006d;
    public static final int design_navigation_max_width = 0x7f08006e;
    public static final int design_navigation_padding_bottom = 0x7f08006f;
    /**
     * design_navigation_padding_top_default is 0x0019, out of step with its neighbours at 0x006b
     * to 0x0070. The design_snackbar_* and design_tab_* constants below likewise mix low values
     * from 0x0011 to 0x0017 with values from 0x0071 to 0x0077.
     */
    public static final int design_navigation_padding_top_default = 0x7f080019;
    public static final int design_navigation_separator_vertical_padding = 0x7f080070;
    public static final int design_snackbar_action_inline_max_width = 0x7f080011;
    public static final int design_snackbar_background_corner_radius = 0x7f080012;
    public static final int design_snackbar_elevation = 0x7f080071;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f080013;
    public static final int design_snackbar_max_width = 0x7f080014;
    public static final int design_snackbar_min_width = 0x7f080015;
    public static final int design_snackbar_padding_horizontal = 0x7f080072;
    public static final int design_snackbar_padding_vertical = 0x7f080073;
    public static final int design_snackbar_padding_vertical_2lines = 0x7f080016;
    public static final int design_snackbar_text_size = 0x7f080074;
    public static final int design_tab_max_width = 0x7f080075;
    public static final int design_tab_scrollable_min_width = 0x7f080017;
    public static final int design_tab_text_size = 0x7f080076;
    public static final int design_tab_text_size_2line = 0x7f080077;
    /**
     * These alpha-named constants are declared as ints like every other field, and this class
     * holds nothing that would scale or convert them.
     */
    public static final int disabled_alpha_material_dark = 0x7f080078;
    public static final int disabled_alpha_material_light = 0x7f080079;
    public static final int highlight_alpha_material_colored = 0x7f08007a;
    public static final int highlight_alpha_material_dark = 0x7f08007b;
    public static final int highlight_alpha_material_light = 0x7f08007c;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f08007d;
    public static final int normalText = 0x7f08000d;
    public static final int notification_large_icon_height = 0x7f08007e;
    public static final int notification_large_icon_width = 0x7f08007f;
    public static final int notification_subtext_size = 0x7f080080;
    /**
     * The two fields declared last carry 0x0057 and 0x0058, so the highest value in the class
     * belongs to notification_subtext_size at 0x0080 (2131230848), not to the final field. All 127
     * values in the class are distinct.
     */
    public static final int default_circle_indicator_radius = 0x7f080057;
    public static final int default_circle_indicator_stroke_width = 0x7f080058;

}
