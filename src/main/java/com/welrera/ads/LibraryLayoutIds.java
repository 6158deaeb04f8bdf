/*
 * Fixed int layout resource ids, one constant per layout name. Code that inflates by these ids
 * needs them to match the packaged resources.
 */
package com.welrera.ads;

public final class LibraryLayoutIds {
    /**
     * The ids run upward by one per entry in name order, starting at 2131296256.
     */
    public static final int abc_action_bar_title_item = 2131296256;
    public static final int abc_action_bar_up_container = 2131296257;
    public static final int abc_action_menu_item_layout = 2131296258;
    public static final int abc_action_menu_layout = 2131296259;
    public static final int abc_action_mode_bar = 2131296260;
    public static final int abc_action_mode_close_item_material = 2131296261;
    public static final int abc_activity_chooser_view = 2131296262;
    public static final int abc_activity_chooser_view_list_item = 2131296263;
    public static final int abc_alert_dialog_button_bar_material = 2131296264;
    public static final int abc_alert_dialog_material = 2131296265;
    public static final int abc_alert_dialog_title_material = 2131296266;
    public static final int abc_cascading_menu_item_layout = 2131296267;
    public static final int abc_dialog_title_material = 2131296268;
    public static final int abc_expanded_menu_layout = 2131296269;
    public static final int abc_list_menu_item_checkbox = 2131296270;
    public static final int abc_list_menu_item_icon = 2131296271;
    public static final int abc_list_menu_item_layout = 2131296272;
    public static final int abc_list_menu_item_radio = 2131296273;
    public static final int abc_popup_menu_header_item_layout = 2131296274;
    public static final int abc_popup_menu_item_layout = 2131296275;
    public static final int abc_screen_content_include = 2131296276;
    public static final int abc_screen_simple = 2131296277;
    public static final int abc_screen_simple_overlay_action_mode = 2131296278;
    public static final int abc_screen_toolbar = 2131296279;
    public static final int abc_search_dropdown_item_icons_2line = 2131296280;
    public static final int abc_search_view = 2131296281;
    public static final int abc_select_dialog_material = 2131296282;
    public static final int abc_tooltip = 2131296283;
    /**
     * The run has gaps here (2131296283 to 2131296452, then 2131296453 to 2131296460), so the
     * values cannot be derived from each other.
     */
    public static final int notification_action = 2131296452;
    public static final int notification_action_tombstone = 2131296453;
    public static final int notification_template_custom_big = 2131296460;
    public static final int notification_template_icon_group = 2131296461;
    public static final int notification_template_part_chronometer = 2131296465;
    public static final int notification_template_part_time = 2131296466;
    /**
     * Because this final is assigned in the static block rather than inline, it is not a
     * compile-time constant. Other classes read it at run time instead of having it copied in, and
     * it cannot be used as a switch case label.
     */
    public static final int permission_dialog_layout;
    public static final int select_dialog_item_material = 2131296471;
    public static final int select_dialog_multichoice_material = 2131296472;
    public static final int select_dialog_singlechoice_material = 2131296473;
    public static final int support_simple_spinner_dropdown_item = 2131296474;

    static {
        // It must be assigned exactly once here, or the class does not compile.
        permission_dialog_layout = 2131296470;
    }
}
