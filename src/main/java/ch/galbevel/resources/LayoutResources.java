/*
 * Maps layout names to integer resource ids as public static final int fields that callers read by
 * name. The ids lie between 2130903040 and 2130903119, and each field holds its own value. Fields
 * assigned inline are compile-time constants, which Java copies into the classes that use them.
 * Fields declared without a value get theirs in the static initializer, which runs once when the
 * class is first initialized. Those cannot be used as switch case labels or annotation values, and
 * a changed number there reaches callers without recompiling them.
 */
package ch.galbevel.resources;

/**
 * Use this class to have access to resources id.
 */
public final class LayoutResources {
    /**
     * The abc_ block runs in steps of one from 2130903040 to 2130903064 in declaration order, and
     * the static block continues the numbering from 2130903065.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_button_bar_material = 2130903049;
    public static final int abc_alert_dialog_material = 2130903050;
    public static final int abc_dialog_title_material = 2130903051;
    public static final int abc_expanded_menu_layout = 2130903052;
    public static final int abc_list_menu_item_checkbox = 2130903053;
    public static final int abc_list_menu_item_icon = 2130903054;
    public static final int abc_list_menu_item_layout = 2130903055;
    public static final int abc_list_menu_item_radio = 2130903056;
    public static final int abc_popup_menu_item_layout = 2130903057;
    public static final int abc_screen_content_include = 2130903058;
    public static final int abc_screen_simple = 2130903059;
    public static final int abc_screen_simple_overlay_action_mode = 2130903060;
    public static final int abc_screen_toolbar = 2130903061;
    public static final int abc_search_dropdown_item_icons_2line = 2130903062;
    public static final int abc_search_view = 2130903063;
    public static final int abc_select_dialog_material = 2130903064;
    /**
     * Blank final: Java requires exactly one assignment to it in the static block below, so
     * deleting that line or adding a second one fails to compile.
     */
    public static final int account_detail;
    public static final int account_layout;
    public static final int accounts_layout;
    public static final int authorization_code_layout;
    public static final int authorization_codes_layout;
    public static final int capture;
    public static final int check_mobile_number_layout;
    public static final int customer_registration_by_address_layout;
    public static final int customer_registration_by_card_number_layout;
    public static final int customer_registration_success_layout;
    /**
     * Inline values resume at 2130903076, right after the 2130903075 that the static block gives
     * customer_registration_success_layout, so both groups share one numbering and reading either
     * alone hides which numbers are taken.
     */
    public static final int design_layout_snackbar = 2130903076;
    public static final int design_layout_snackbar_include = 2130903077;
    public static final int design_layout_tab_icon = 2130903078;
    public static final int design_layout_tab_text = 2130903079;
    public static final int design_menu_item_action_area = 2130903080;
    public static final int design_navigation_item = 2130903081;
    public static final int design_navigation_item_header = 2130903082;
    public static final int design_navigation_item_separator = 2130903083;
    public static final int design_navigation_item_subheader = 2130903084;
    public static final int design_navigation_menu = 2130903085;
    public static final int design_navigation_menu_item = 2130903086;
    public static final int drawer_list_item = 2130903087;
    public static final int empty_card_layout = 2130903088;
    public static final int key_preview_layout = 2130903089;
    /**
     * This field and the next two are blank finals whose values, 2130903090 to 2130903092, sit
     * between key_preview_layout and notification_media_action in the numbering.
     */
    public static final int loading_layout;
    public static final int mobile_transaction;
    public static final int notification_layout;
    public static final int notification_media_action = 2130903093;
    public static final int notification_media_cancel_action = 2130903094;
    public static final int notification_template_big_media = 2130903095;
    public static final int notification_template_big_media_narrow = 2130903096;
    public static final int notification_template_lines = 2130903097;
    public static final int notification_template_media = 2130903098;
    public static final int notification_template_part_chronometer = 2130903099;
    public static final int notification_template_part_time = 2130903100;
    /**
     * The five blank finals from here to rights_layout take values between 2130903101 and
     * 2130903106 from the static block.
     */
    public static final int password_dialog_layout;
    public static final int pin_change_layout;
    public static final int pin_dialog_layout;
    public static final int pin_layout;
    public static final int rights_layout;
    public static final int select_dialog_item_material = 2130903107;
    public static final int select_dialog_multichoice_material = 2130903108;
    public static final int select_dialog_singlechoice_material = 2130903109;
    /**
     * short_code_layout through supercard_registration_layout take 2130903110 to 2130903114 in
     * order, assigned below.
     */
    public static final int short_code_layout;
    public static final int start_layout;
    public static final int supercard_layout;
    public static final int supercard_registration_info_layout;
    public static final int supercard_registration_layout;
    public static final int support_simple_spinner_dropdown_item = 2130903115;
    public static final int transaction_bubble = 2130903116;
    public static final int transaction_list;
    public static final int transaction_map_layout;
    /**
     * Highest id in the class, 2130903119.
     */
    public static final int wallet_adaptable_layout = 2130903119;

    static {
        // Runs once, when the class is first initialized and before any of these blank finals can
        // be read from outside; each assignment here must stay the only one for its field.
        account_detail = 2130903065;
        account_layout = 2130903066;
        accounts_layout = 2130903067;
        authorization_code_layout = 2130903069;
        authorization_codes_layout = 2130903070;
        capture = 2130903071;
        check_mobile_number_layout = 2130903072;
        customer_registration_by_address_layout = 2130903073;
        customer_registration_by_card_number_layout = 2130903074;
        customer_registration_success_layout = 2130903075;
        loading_layout = 2130903090;
        mobile_transaction = 2130903091;
        notification_layout = 2130903092;
        password_dialog_layout = 2130903101;
        pin_change_layout = 2130903103;
        pin_dialog_layout = 2130903104;
        pin_layout = 2130903105;
        rights_layout = 2130903106;
        short_code_layout = 2130903110;
        start_layout = 2130903111;
        supercard_layout = 2130903112;
        supercard_registration_info_layout = 2130903113;
        supercard_registration_layout = 2130903114;
        // These two fill 2130903117 and 2130903118, between transaction_bubble and
        // wallet_adaptable_layout.
        transaction_list = 2130903117;
        transaction_map_layout = 2130903118;
    }
}
