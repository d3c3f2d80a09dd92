/*
 * Gives each layout name a fixed int as a public static final field; the class declares no methods
 * and holds no mutable state. Most fields get their value in the declaration, so they are
 * compile-time constants that the compiler copies into every class reading them. Eleven are blank
 * finals assigned in the static block at the end, so reading one loads and initializes this class
 * first and then yields the value stored there.
 */
package app.resources;

/**
 * Final, so no subclass can add to or hide these constants; they are read as LayoutIds.name.
 */
public final class LayoutIds {
	/**
	 * The abc_ entries run one apart in declaration order, from 2130903040 here to 2130903064 at
	 * abc_select_dialog_material, and action_bar_layout continues the run with 2130903065.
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
	public static final int action_bar_layout = 2130903065;
	/**
	 * Values skip here: after 2130903065 the next is 2130903070, so no field in this class holds
	 * 2130903066 through 2130903069.
	 */
	public static final int activity_filelist_dialog = 2130903070;
	public static final int activity_filelist_dialog_newskin = 2130903071;
	public static final int activity_log = 2130903072;
	public static final int activity_openfile_listitem = 2130903074;
	public static final int common_guide_viewpage_item = 2130903083;
	public static final int common_spinner_item = 2130903084;
	public static final int common_spinner_item_dropdown = 2130903085;
	public static final int common_spinner_item_dropdown_no_key = 2130903086;
	public static final int common_spinner_item_for_actionbar = 2130903087;
	public static final int common_spinner_item_no_key = 2130903088;
	public static final int common_spinner_item_no_key_for_actionbar = 2130903089;
	public static final int common_toast_tv = 2130903090;
	public static final int custom_actionbar_layout = 2130903091;
	public static final int custom_dialog = 2130903092;
	public static final int custom_dialog_new_skin = 2130903093;
	public static final int custom_guide_dialog = 2130903094;
	public static final int custom_loading_dialog = 2130903095;
	public static final int dcdx_add_spinner_item = 2130903096;
	/**
	 * ViewIds also declares dctype_radio, with 2131689766, so the class qualifier decides which of
	 * the two numbers a reader gets.
	 */
	public static final int dctype_radio = 2130903113;
	/**
	 * Blank final: with no initializer it is not a compile-time constant and cannot be a switch
	 * case label; its value, 2130903126, comes from the static block, and the class compiles only
	 * if that block assigns it exactly once.
	 */
	public static final int enter_widget_sign_draw;
	public static final int enter_widget_sign_preview;
	public static final int enter_widget_sign_view;
	/**
	 * Jumps from 2130903128, the last enter_widget_sign_ value, to 2130903147, leaving the numbers
	 * in between unbound in this class.
	 */
	public static final int log_listview_item = 2130903147;
	public static final int notification_media_action = 2130903149;
	public static final int notification_media_cancel_action = 2130903150;
	public static final int notification_template_big_media = 2130903151;
	public static final int notification_template_big_media_narrow = 2130903152;
	public static final int notification_template_lines = 2130903153;
	public static final int notification_template_media = 2130903154;
	public static final int notification_template_part_chronometer = 2130903155;
	public static final int notification_template_part_time = 2130903156;
	public static final int pick_time_dialog_view = 2130903158;
	public static final int report_widget_edittext_autocomplete_item_dropdown_key_value = 2130903160;
	public static final int report_widget_edittext_autocomplete_item_key_value = 2130903161;
	public static final int select_dialog_item_material = 2130903167;
	public static final int select_dialog_multichoice_material = 2130903168;
	public static final int select_dialog_singlechoice_material = 2130903169;
	public static final int support_simple_spinner_dropdown_item = 2130903174;
	public static final int widget_input_dialog = 2130903177;
	public static final int widget_input_dialog_autocompletetext = 2130903178;
	public static final int widget_input_dialog_checkbox = 2130903179;
	public static final int widget_input_dialog_edittext = 2130903180;
	public static final int widget_input_dialog_spinner = 2130903181;
	public static final int widget_input_dialog_spinner_checkbox = 2130903182;
	public static final int widget_input_dialog_textview = 2130903183;
	/**
	 * The eight widget_table_dialog fields are blank finals too, set in the static block to
	 * 2130903184 through 2130903191, one above widget_input_dialog_textview at 2130903183.
	 */
	public static final int widget_table_dialog;
	public static final int widget_table_dialog_item_pt;
	public static final int widget_table_dialog_item_pt_newskin;
	public static final int widget_table_dialog_item_xm;
	public static final int widget_table_dialog_item_xm_item;
	public static final int widget_table_dialog_item_xm_item_newskin;
	public static final int widget_table_dialog_item_xm_newskin;
	public static final int widget_table_dialog_newskin;

	static {
		// Runs once when the class is initialized, before another class can observe any of these
		// eleven fields; each gets exactly one assignment, since a second write to a final field
		// fails to compile.
		enter_widget_sign_draw = 2130903126;
		enter_widget_sign_preview = 2130903127;
		enter_widget_sign_view = 2130903128;
		// These eight values follow on without a gap and end at 2130903191, the largest number in
		// the class.
		widget_table_dialog = 2130903184;
		widget_table_dialog_item_pt = 2130903185;
		widget_table_dialog_item_pt_newskin = 2130903186;
		widget_table_dialog_item_xm = 2130903187;
		widget_table_dialog_item_xm_item = 2130903188;
		widget_table_dialog_item_xm_item_newskin = 2130903189;
		widget_table_dialog_item_xm_newskin = 2130903190;
		widget_table_dialog_newskin = 2130903191;
	}
}
