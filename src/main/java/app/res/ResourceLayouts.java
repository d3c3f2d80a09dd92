/*
 * Holds layout identifiers as compile-time int constants, which callers read by field name. Every
 * value begins with 0x7f03, so none can equal an id from ResourceIds, whose values all begin with
 * 0x7f0f. No two fields here share a value. As with the id constants, each number is copied into a
 * calling class when that class compiles.
 */
package app.res;

/**
 * The class holds only static fields, so callers write ResourceLayouts.name without an instance.
 */
public final class ResourceLayouts {
	/**
	 * The abc_ entries take 0x7f030000 through 0x7f030018 with no gap, and action_bar_layout
	 * follows at 0x7f030019. The first value equals 2130903040 in decimal.
	 */
	public static final int abc_action_bar_title_item = 0x7f030000;
	public static final int abc_action_bar_up_container = 0x7f030001;
	public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;
	public static final int abc_action_menu_item_layout = 0x7f030003;
	public static final int abc_action_menu_layout = 0x7f030004;
	public static final int abc_action_mode_bar = 0x7f030005;
	public static final int abc_action_mode_close_item_material = 0x7f030006;
	public static final int abc_activity_chooser_view = 0x7f030007;
	public static final int abc_activity_chooser_view_list_item = 0x7f030008;
	public static final int abc_alert_dialog_button_bar_material = 0x7f030009;
	public static final int abc_alert_dialog_material = 0x7f03000a;
	public static final int abc_dialog_title_material = 0x7f03000b;
	public static final int abc_expanded_menu_layout = 0x7f03000c;
	public static final int abc_list_menu_item_checkbox = 0x7f03000d;
	public static final int abc_list_menu_item_icon = 0x7f03000e;
	public static final int abc_list_menu_item_layout = 0x7f03000f;
	public static final int abc_list_menu_item_radio = 0x7f030010;
	public static final int abc_popup_menu_item_layout = 0x7f030011;
	public static final int abc_screen_content_include = 0x7f030012;
	public static final int abc_screen_simple = 0x7f030013;
	public static final int abc_screen_simple_overlay_action_mode = 0x7f030014;
	public static final int abc_screen_toolbar = 0x7f030015;
	public static final int abc_search_dropdown_item_icons_2line = 0x7f030016;
	public static final int abc_search_view = 0x7f030017;
	public static final int abc_select_dialog_material = 0x7f030018;
	public static final int action_bar_layout = 0x7f030019;
	/**
	 * From here on the values jump and are not sorted: activity_filelist_dialog is 0x7f03001e,
	 * while its newskin variant, declared further down, is 0x7f03001f.
	 */
	public static final int activity_filelist_dialog = 0x7f03001e;
	public static final int custom_actionbar_layout = 0x7f030033;
	public static final int notification_media_action = 0x7f03006d;
	public static final int notification_media_cancel_action = 0x7f03006e;
	public static final int notification_template_big_media = 0x7f03006f;
	public static final int notification_template_big_media_narrow = 0x7f030070;
	public static final int notification_template_lines = 0x7f030071;
	public static final int notification_template_media = 0x7f030072;
	public static final int notification_template_part_chronometer = 0x7f030073;
	public static final int notification_template_part_time = 0x7f030074;
	/**
	 * The notification_ layouts run from 0x7f03006d to 0x7f030074, and pick_time_dialog_view skips
	 * ahead to 0x7f030076.
	 */
	public static final int pick_time_dialog_view = 0x7f030076;
	public static final int select_dialog_item_material = 0x7f03007f;
	public static final int select_dialog_multichoice_material = 0x7f030080;
	public static final int select_dialog_singlechoice_material = 0x7f030081;
	public static final int support_simple_spinner_dropdown_item = 0x7f030086;
	public static final int activity_filelist_dialog_newskin = 0x7f03001f;
	public static final int activity_log = 0x7f030020;
	public static final int common_spinner_item_for_actionbar = 0x7f03002f;
	public static final int common_toast_tv = 0x7f030032;
	/**
	 * The six common_spinner_item variants fill 0x7f03002c through 0x7f030031, though they are
	 * declared out of that order. common_toast_tv follows at 0x7f030032.
	 */
	public static final int common_spinner_item = 0x7f03002c;
	public static final int common_spinner_item_dropdown = 0x7f03002d;
	public static final int common_spinner_item_dropdown_no_key = 0x7f03002e;
	public static final int common_spinner_item_no_key = 0x7f030030;
	public static final int common_spinner_item_no_key_for_actionbar = 0x7f030031;
	
	public static final int activity_openfile_listitem = 0x7f030022;
	public static final int common_guide_viewpage_item = 0x7f03002b;

	public static final int custom_dialog = 0x7f030034;
	public static final int custom_dialog_new_skin = 0x7f030035;
	/**
	 * custom_loading_dialog (0x7f030037) is declared before custom_guide_dialog (0x7f030036),
	 * another case where declaration order does not match numeric order.
	 */
	public static final int custom_loading_dialog = 0x7f030037;
	public static final int custom_guide_dialog = 0x7f030036;
	public static final int log_listview_item = 0x7f03006b;
	
}
