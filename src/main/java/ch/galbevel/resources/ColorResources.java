/*
 * Declares a fixed table of named int constants, each set from a literal whose upper half is
 * 0x7f0b and whose low 16 bits differ from every other. No method reads or changes them; other
 * classes refer to them by name. Because each is a static final int initialised from a literal,
 * javac copies that literal into every class that uses it. Nothing is computed at run time, and no
 * state exists beyond these constants.
 */
package ch.galbevel.resources;

/**
 * Declared final, so no subclass can add or hide constants. Every member is static, so callers
 * write ColorResources.white and never need an instance.
 */
public final class ColorResources
{

	/**
	 * Each value is a compile-time constant, so it can serve as a switch case label or an
	 * annotation argument. For example, white is 0x7f0b0080, which is 2131427456 in decimal, and
	 * that literal is what compiled callers hold. If this value changes, any caller that is not
	 * recompiled keeps the old number.
	 */
	public static final int white = 0x7f0b0080;
	/**
	 * Declaration order does not follow value order: transparent (0x7f0b007c) comes before
	 * grayBackground (0x7f0b0046). No initializer reads another field, so fields can be moved or
	 * sorted without changing any value.
	 */
	public static final int transparent = 0x7f0b007c;
	public static final int grayBackground = 0x7f0b0046;
	public static final int textGrayDisabled = 0x7f0b0079;
	/**
	 * highlightBlue, highlightBlueDisabled and highlightBluePressed take the consecutive low
	 * halves 0x0048, 0x0049 and 0x004a, even though the third is declared much further down. The
	 * highlightGreen group repeats the pattern at 0x004b, 0x004c and 0x004d, so the adjacency is
	 * visible only when the constants are read by value.
	 */
	public static final int highlightBlue = 0x7f0b0048;
	public static final int highlightBlueDisabled = 0x7f0b0049;
	public static final int highlightGreenDisabled = 0x7f0b004c;
	public static final int darkTextGray = 0x7f0b002c;
	/**
	 * Every pair named with _dark and _light in this class holds consecutive values with dark
	 * first, as here with 0x0004 and then 0x0005. The same layout holds from
	 * background_floating_material at 0x000f and 0x0010 through switch_thumb_material at 0x0090
	 * and 0x0091.
	 */
	public static final int accent_material_dark = 0x7f0b0004;
	public static final int accent_material_light = 0x7f0b0005;
	public static final int black = 0x7f0b0013;
	public static final int background_floating_material_dark = 0x7f0b000f;
	public static final int background_floating_material_light = 0x7f0b0010;
	public static final int background_material_dark = 0x7f0b0011;
	public static final int background_material_light = 0x7f0b0012;
	public static final int button_material_dark = 0x7f0b001d;
	public static final int button_material_light = 0x7f0b001e;
	public static final int common_action_bar_splitter = 0x7f0b001f;
	/**
	 * The common_signin_btn_dark_text_* and common_signin_btn_light_text_* constants, together
	 * with common_signin_btn_default_background, fill 0x0020 through 0x0028. The background
	 * constant takes 0x0024, between the four dark and four light text values.
	 */
	public static final int common_signin_btn_dark_text_default = 0x7f0b0020;
	public static final int common_signin_btn_dark_text_disabled = 0x7f0b0021;
	public static final int common_signin_btn_dark_text_focused = 0x7f0b0022;
	public static final int common_signin_btn_dark_text_pressed = 0x7f0b0023;
	public static final int common_signin_btn_default_background = 0x7f0b0024;
	public static final int common_signin_btn_light_text_default = 0x7f0b0025;
	public static final int common_signin_btn_light_text_disabled = 0x7f0b0026;
	public static final int common_signin_btn_light_text_focused = 0x7f0b0027;
	public static final int common_signin_btn_light_text_pressed = 0x7f0b0028;
	public static final int contents_text = 0x7f0b002a;
	public static final int confirm = 0x7f0b0029;
	public static final int darkGray = 0x7f0b002b;
	public static final int default_circle_indicator_fill_color = 0x7f0b002d;
	public static final int default_circle_indicator_page_color = 0x7f0b002e;
	public static final int default_circle_indicator_stroke_color = 0x7f0b002f;
	public static final int default_line_indicator_selected_color = 0x7f0b0030;
	public static final int default_line_indicator_unselected_color = 0x7f0b0031;
	public static final int default_title_indicator_footer_color = 0x7f0b0032;
	public static final int default_title_indicator_selected_color = 0x7f0b0033;
	public static final int default_title_indicator_text_color = 0x7f0b0034;
	public static final int default_underline_indicator_selected_color = 0x7f0b0035;
	public static final int design_fab_shadow_end_color = 0x7f0b0036;
	public static final int design_fab_shadow_mid_color = 0x7f0b0037;
	public static final int design_fab_shadow_start_color = 0x7f0b0038;
	public static final int design_fab_stroke_end_inner_color = 0x7f0b0039;
	public static final int design_fab_stroke_end_outer_color = 0x7f0b003a;
	public static final int design_fab_stroke_top_inner_color = 0x7f0b003b;
	public static final int design_fab_stroke_top_outer_color = 0x7f0b003c;
	public static final int design_snackbar_background_color = 0x7f0b003d;
	public static final int design_textinput_error_color = 0x7f0b003e;
	public static final int dim_foreground_disabled_material_dark = 0x7f0b003f;
	public static final int dim_foreground_disabled_material_light = 0x7f0b0040;
	public static final int dim_foreground_material_dark = 0x7f0b0041;
	public static final int dim_foreground_material_light = 0x7f0b0042;
	public static final int foreground_material_dark = 0x7f0b0043;
	public static final int foreground_material_light = 0x7f0b0044;
	/**
	 * gray is 0x0045 and greenText is 0x0047, while grayBackground, declared near the top, holds
	 * the 0x0046 between them.
	 */
	public static final int gray = 0x7f0b0045;
	public static final int greenText = 0x7f0b0047;
	public static final int highlightGreen = 0x7f0b004b;
	public static final int highlightGreenPressed = 0x7f0b004d;
	public static final int highlightBluePressed = 0x7f0b004a;
	public static final int highlighted_text_material_dark = 0x7f0b004e;
	public static final int highlighted_text_material_light = 0x7f0b004f;
	public static final int hint_foreground_material_dark = 0x7f0b0050;
	public static final int hint_foreground_material_light = 0x7f0b0051;
	public static final int info = 0x7f0b0052;
	public static final int material_blue_grey_800 = 0x7f0b0053;
	public static final int material_blue_grey_900 = 0x7f0b0054;
	public static final int material_blue_grey_950 = 0x7f0b0055;
	public static final int material_deep_teal_200 = 0x7f0b0056;
	public static final int material_deep_teal_500 = 0x7f0b0057;
	public static final int material_grey_100 = 0x7f0b0058;
	public static final int material_grey_300 = 0x7f0b0059;
	public static final int material_grey_50 = 0x7f0b005a;
	public static final int material_grey_600 = 0x7f0b005b;
	public static final int material_grey_800 = 0x7f0b005c;
	public static final int material_grey_850 = 0x7f0b005d;
	public static final int material_grey_900 = 0x7f0b005e;
	public static final int ok = 0x7f0b005f;
	public static final int possible_result_points = 0x7f0b0060;
	public static final int primary_dark_material_dark = 0x7f0b0061;
	public static final int primary_dark_material_light = 0x7f0b0062;
	public static final int primary_material_dark = 0x7f0b0063;
	public static final int primary_material_light = 0x7f0b0064;
	public static final int primary_text_default_material_dark = 0x7f0b0065;
	public static final int primary_text_default_material_light = 0x7f0b0066;
	public static final int primary_text_disabled_material_dark = 0x7f0b0067;
	public static final int primary_text_disabled_material_light = 0x7f0b0068;
	public static final int red = 0x7f0b0069;
	public static final int redText = 0x7f0b006a;
	public static final int result_points = 0x7f0b006b;
	public static final int result_view = 0x7f0b006c;
	public static final int ripple_material_dark = 0x7f0b006d;
	public static final int ripple_material_light = 0x7f0b006e;
	public static final int secondary_text_default_material_dark = 0x7f0b006f;
	public static final int secondary_text_default_material_light = 0x7f0b0070;
	public static final int secondary_text_disabled_material_dark = 0x7f0b0071;
	public static final int secondary_text_disabled_material_light = 0x7f0b0072;
	public static final int status_text = 0x7f0b0073;
	public static final int switch_thumb_disabled_material_dark = 0x7f0b0074;
	public static final int switch_thumb_disabled_material_light = 0x7f0b0075;
	public static final int switch_thumb_normal_material_dark = 0x7f0b0076;
	public static final int switch_thumb_normal_material_light = 0x7f0b0077;
	public static final int textGray = 0x7f0b0078;
	public static final int textGrayPressed = 0x7f0b007a;
	public static final int textLightGray = 0x7f0b007b;
	/**
	 * viewfinder_frame, viewfinder_laser and viewfinder_mask take 0x007d to 0x007f. Together with
	 * transparent at 0x007c, white at 0x0080 and yellowText at 0x0081, they form one unbroken
	 * range scattered across the declarations.
	 */
	public static final int viewfinder_frame = 0x7f0b007d;
	public static final int viewfinder_laser = 0x7f0b007e;
	public static final int viewfinder_mask = 0x7f0b007f;
	public static final int yellowText = 0x7f0b0081;
	public static final int abc_background_cache_hint_selector_material_dark = 0x7f0b0082;
	public static final int abc_background_cache_hint_selector_material_light = 0x7f0b0083;
	public static final int abc_color_highlight_material = 0x7f0b0084;
	/**
	 * This constant holds the lowest value in the class, 0x7f0b0000, although it is declared
	 * mid-list. The low halves of all 148 constants together cover every number from 0x0000 to
	 * 0x0093 exactly once, so no two names share a value, and the first value above the range is
	 * 0x0094.
	 */
	public static final int abc_input_method_navigation_guard = 0x7f0b0000;
	public static final int abc_primary_text_disable_only_material_dark = 0x7f0b0085;
	public static final int abc_primary_text_disable_only_material_light = 0x7f0b0086;
	public static final int abc_primary_text_material_dark = 0x7f0b0087;
	public static final int abc_primary_text_material_light = 0x7f0b0088;
	public static final int abc_search_url_text = 0x7f0b0089;
	/**
	 * abc_search_url_text_normal, abc_search_url_text_pressed and abc_search_url_text_selected
	 * take 0x0001 to 0x0003, far from abc_search_url_text at 0x0089. A shared name prefix says
	 * nothing about where a value falls.
	 */
	public static final int abc_search_url_text_normal = 0x7f0b0001;
	public static final int abc_search_url_text_pressed = 0x7f0b0002;
	public static final int abc_search_url_text_selected = 0x7f0b0003;
	public static final int abc_secondary_text_material_dark = 0x7f0b008a;
	public static final int abc_secondary_text_material_light = 0x7f0b008b;
	public static final int alert = 0x7f0b0006;
	/**
	 * The seven ame_default_cluster_* constants run 0x0007 to 0x000d in declaration order,
	 * followed directly by apptheme_color at 0x000e.
	 */
	public static final int ame_default_cluster_circle_color_extra_large = 0x7f0b0007;
	public static final int ame_default_cluster_circle_color_large = 0x7f0b0008;
	public static final int ame_default_cluster_circle_color_medium = 0x7f0b0009;
	public static final int ame_default_cluster_circle_color_small = 0x7f0b000a;
	public static final int ame_default_cluster_circle_shadow_color = 0x7f0b000b;
	public static final int ame_default_cluster_text_color = 0x7f0b000c;
	public static final int ame_default_cluster_text_shadow_color = 0x7f0b000d;
	public static final int apptheme_color = 0x7f0b000e;
	public static final int bluButton = 0x7f0b0014;
	public static final int blue = 0x7f0b0015;
	public static final int blueChar = 0x7f0b0016;
	public static final int bright_foreground_disabled_material_dark = 0x7f0b0017;
	public static final int bright_foreground_disabled_material_light = 0x7f0b0018;
	public static final int bright_foreground_inverse_material_dark = 0x7f0b0019;
	public static final int bright_foreground_inverse_material_light = 0x7f0b001a;
	public static final int bright_foreground_material_dark = 0x7f0b001b;
	public static final int bright_foreground_material_light = 0x7f0b001c;
	/**
	 * From this constant to the end, values climb from 0x008c to 0x0093 in declaration order.
	 */
	public static final int btn_tranparent_text = 0x7f0b008c;
	public static final int common_signin_btn_text_dark = 0x7f0b008d;
	public static final int common_signin_btn_text_light = 0x7f0b008e;
	public static final int radio_colors = 0x7f0b008f;
	public static final int switch_thumb_material_dark = 0x7f0b0090;
	public static final int switch_thumb_material_light = 0x7f0b0091;
	public static final int textview_text_color = 0x7f0b0092;
	/**
	 * Because the top byte of every value is 0x7f, the sign bit is clear, so all constants are
	 * positive ints. Every value is also at least 0x7f0b0000, above every DimensionResources value
	 * (those share the upper half 0x7f08), so the two tables never overlap.
	 */
	public static final int textview_text_color_blue = 0x7f0b0093;

}
