/*
 * Gives each view name a fixed int as a public static final field, with no methods and no mutable
 * state. The values lie between 2131689472 and 2131689905, a range apart from the numbers in
 * LayoutIds, and names such as dctype_radio and custom_actionbar_layout appear in both classes
 * with different values. Most fields are compile-time constants that are inlined into the classes
 * that read them. Twenty-five are blank finals assigned in the static block at the end, so reading
 * one of those initializes this class first.
 */
package app.resources;

/**
 * Final, so the constants cannot be extended or hidden by a subclass; they are read as
 * ViewIds.name.
 */
public final class ViewIds {
	/**
	 * Declarations follow the names, not the values: action0 holds 2131689831, while
	 * action_bar_activity_content three lines below holds 2131689472, the smallest value in the
	 * class.
	 */
	public static final int action0 = 2131689831;
	public static final int actionBarLayout = 2131689631;
	public static final int action_bar = 2131689616;
	public static final int action_bar_activity_content = 2131689472;
	public static final int action_bar_container = 2131689615;
	public static final int action_bar_root = 2131689611;
	public static final int action_bar_spinner = 2131689473;
	public static final int action_bar_subtitle = 2131689585;
	public static final int action_bar_title = 2131689584;
	public static final int action_context_bar = 2131689617;
	public static final int action_divider = 2131689835;
	public static final int action_menu_divider = 2131689474;
	public static final int action_menu_presenter = 2131689475;
	public static final int action_mode_bar = 2131689613;
	public static final int action_mode_bar_stub = 2131689612;
	public static final int action_mode_close_button = 2131689586;
	public static final int actionbar_button_layout = 2131689705;
	public static final int actionbar_button_more = 2131689719;
	public static final int actionbar_button_plsh = 2131689718;
	public static final int actionbar_button_screen = 2131689714;
	public static final int actionbar_button_search = 2131689715;
	public static final int actionbar_button_shbbc = 2131689717;
	/**
	 * Blank final set to 2131689720 in the static block, one above actionbar_button_more at
	 * 2131689719, which places it next to the other actionbar_button_ values.
	 */
	public static final int actionbar_button_text;
	public static final int actionbar_button_zc = 2131689716;
	public static final int actionbar_custom_layout = 2131689713;
	public static final int actionbar_directory = 2131689707;
	public static final int actionbar_return = 2131689706;
	public static final int actionbar_search_layout = 2131689709;
	public static final int actionbar_search_layout_button = 2131689711;
	public static final int actionbar_search_layout_input = 2131689710;
	public static final int actionbar_spinner = 2131689712;
	public static final int actionbar_title = 2131689708;
	public static final int activity_chooser_view_content = 2131689587;
	public static final int activity_custom_dialog = 2131689721;
	public static final int activity_custom_guide_dialog = 2131689732;
	public static final int alertTitle = 2131689599;
	/**
	 * always, collapseActionView, ifRoom, never and withText hold the consecutive values
	 * 2131689576 to 2131689580, although their declarations are spread through the file.
	 */
	public static final int always = 2131689576;
	public static final int backBtn = 2131689632;
	public static final int beginning = 2131689572;
	/**
	 * Blank final; its value, 2131689898, comes from the static block.
	 */
	public static final int bh_zwms;
	public static final int buttonPanel = 2131689594;
	/**
	 * Both are blank finals: button_delete gets 2131689784 and button_sign gets 2131689783, so
	 * their numbers run opposite to their declaration order.
	 */
	public static final int button_delete;
	public static final int button_sign;
	public static final int cancel_action = 2131689832;
	public static final int cancel_btn = 2131689849;
	public static final int checkbox = 2131689608;
	public static final int chronometer = 2131689838;
	public static final int closeBtn = 2131689633;
	public static final int close_preview_btn;
	public static final int collapseActionView = 2131689577;
	public static final int common_toast_textview = 2131689703;
	public static final int confirm_btn = 2131689848;
	public static final int contentPanel = 2131689600;
	public static final int custom = 2131689606;
	public static final int customPanel = 2131689605;
	/**
	 * Same name as LayoutIds.custom_actionbar_layout, which holds 2130903091; this blank final
	 * gets 2131689888 in the static block, so the two are never interchangeable.
	 */
	public static final int custom_actionbar_layout;
	public static final int custom_actionbar_mainlayout = 2131689704;
	/**
	 * The numbers run against the digit in the name: button_1 is 2131689728, button_2 is
	 * 2131689727 and button_3 is 2131689726, and the matching _layout fields go 2131689731,
	 * 2131689730 and 2131689729.
	 */
	public static final int custom_dialog_button_1 = 2131689728;
	public static final int custom_dialog_button_1_layout = 2131689731;
	public static final int custom_dialog_button_2 = 2131689727;
	public static final int custom_dialog_button_2_layout = 2131689730;
	public static final int custom_dialog_button_3 = 2131689726;
	public static final int custom_dialog_button_3_layout = 2131689729;
	public static final int custom_dialog_content_customview = 2131689725;
	public static final int custom_dialog_content_layout = 2131689723;
	public static final int custom_dialog_content_msg = 2131689724;
	public static final int custom_dialog_title = 2131689722;
	public static final int custom_dialog_title_layout = 2131689671;
	public static final int customloadingdialog_layout = 2131689737;
	public static final int dctype_describe = 2131689878;
	public static final int dctype_describe_layout = 2131689877;
	public static final int dctype_layout = 2131689876;
	/**
	 * Differs from LayoutIds.dctype_radio, which holds 2130903113; only the qualifying class tells
	 * the two apart.
	 */
	public static final int dctype_radio = 2131689766;
	public static final int decor_content_parent = 2131689614;
	public static final int default_activity_button = 2131689590;
	/**
	 * disableHome, homeAsUp, showCustom, showHome, showTitle and useLogo hold the six consecutive
	 * values 2131689538 through 2131689543.
	 */
	public static final int disableHome = 2131689538;
	public static final int docopen_dialog_cancel = 2131689670;
	public static final int docopen_dialog_filelist = 2131689667;
	public static final int docopen_dialog_ok = 2131689669;
	/**
	 * Blank final set to 2131689777 in the static block, between sign_title at 2131689776 and
	 * write_name_savebutton at 2131689778.
	 */
	public static final int dv;
	public static final int edit_query = 2131689618;
	public static final int end = 2131689554;
	public static final int end_padder = 2131689843;
	public static final int expand_activities_button = 2131689588;
	public static final int expanded_menu = 2131689607;
	public static final int filelist_layout = 2131689666;
	public static final int filename_tv = 2131689668;
	public static final int flagBtn = 2131689639;
	public static final int guide_finish_button = 2131689735;
	public static final int guide_image = 2131689697;
	public static final int guide_item_tv = 2131689698;
	public static final int guide_view_pager = 2131689734;
	public static final int home = 2131689487;
	public static final int homeAsUp = 2131689539;
	public static final int host_guide_layout = 2131689733;
	public static final int icon = 2131689592;
	public static final int ifRoom = 2131689578;
	public static final int image = 2131689589;
	public static final int info = 2131689842;
	public static final int input_autocompletetext = 2131689883;
	public static final int input_delete = 2131689901;
	public static final int input_edittext = 2131689884;
	public static final int input_new = 2131689900;
	/**
	 * Blank final set to 2131689902, one above input_delete at 2131689901.
	 */
	public static final int input_new_btn;
	public static final int input_spinner = 2131689886;
	public static final int input_textview = 2131689887;
	public static final int input_zwms = 2131689882;
	public static final int item_xn_item_icon;
	public static final int line1 = 2131689836;
	public static final int line3 = 2131689840;
	/**
	 * listMode, normal and tabMode hold 2131689535, 2131689536 and 2131689537, directly below
	 * disableHome at 2131689538.
	 */
	public static final int listMode = 2131689535;
	public static final int list_item = 2131689591;
	public static final int loading_tv = 2131689738;
	public static final int logListView = 2131689672;
	public static final int logMessage = 2131689829;
	public static final int logTag = 2131689828;
	public static final int media_actions = 2131689834;
	public static final int middle = 2131689573;
	/**
	 * multiply, screen, src_atop, src_in and src_over hold the consecutive values 2131689560
	 * through 2131689564.
	 */
	public static final int multiply = 2131689560;
	public static final int never = 2131689579;
	public static final int none = 2131689524;
	public static final int normal = 2131689536;
	public static final int parentPanel = 2131689596;
	public static final int pleaseButton = 2131689881;
	public static final int point_linear_layout = 2131689736;
	public static final int progress_circular = 2131689493;
	public static final int progress_horizontal = 2131689494;
	public static final int question_layout = 2131689880;
	public static final int question_scrolllayout = 2131689879;
	public static final int radio = 2131689610;
	public static final int remember = 2131689885;
	public static final int repeat_click = 2131689499;
	public static final int reportMlBtn = 2131689636;
	public static final int saveBtn = 2131689637;
	public static final int saveTvBtn = 2131689640;
	public static final int screen = 2131689561;
	public static final int scrollIndicatorDown = 2131689604;
	public static final int scrollIndicatorUp = 2131689601;
	public static final int scrollView = 2131689602;
	public static final int search_badge = 2131689620;
	public static final int search_bar = 2131689619;
	public static final int search_button = 2131689621;
	public static final int search_close_btn = 2131689626;
	public static final int search_edit_frame = 2131689622;
	public static final int search_go_btn = 2131689628;
	public static final int search_mag_icon = 2131689623;
	public static final int search_plate = 2131689624;
	public static final int search_src_text = 2131689625;
	public static final int search_voice_btn = 2131689629;
	public static final int select_dialog_listview = 2131689630;
	public static final int serachBtn = 2131689635;
	public static final int shortcut = 2131689609;
	public static final int showCustom = 2131689540;
	public static final int showHome = 2131689541;
	public static final int showTitle = 2131689542;
	/**
	 * Although they share a prefix, sign gets 2131689896 and sign_describe 2131689895, while
	 * sign_title gets 2131689776 in the static block, far from the other two.
	 */
	public static final int sign;
	public static final int sign_describe;
	public static final int sign_title;
	public static final int skin_tag = 2131689516;
	public static final int spacer = 2131689595;
	public static final int spinner_item_arrow = 2131689702;
	public static final int spinner_item_connect = 2131689700;
	public static final int spinner_item_key = 2131689699;
	public static final int spinner_item_value = 2131689701;
	public static final int split_action_bar = 2131689517;
	public static final int src_atop = 2131689562;
	public static final int src_in = 2131689563;
	public static final int src_over = 2131689564;
	public static final int status_bar_latest_event_content = 2131689833;
	public static final int submit_area = 2131689627;
	public static final int tabMode = 2131689537;
	/**
	 * The table_ fields are all blank finals: the title and legend group takes 2131689889 through
	 * 2131689894, while the pt and xm input icons take 2131689899 and 2131689904.
	 */
	public static final int table_dialog_icon;
	public static final int table_dialog_title;
	public static final int table_dialog_title_layout;
	public static final int table_enter_legend;
	public static final int table_enter_legend_middle;
	public static final int table_enter_pt_input_icon;
	public static final int table_enter_xm_input_icon;
	public static final int table_layout;
	public static final int text = 2131689841;
	public static final int text2 = 2131689839;
	public static final int textSpacerNoButtons = 2131689603;
	public static final int time = 2131689837;
	public static final int time_pick = 2131689847;
	public static final int title = 2131689593;
	public static final int titleTv = 2131689634;
	public static final int title_template = 2131689598;
	public static final int title_txt = 2131689665;
	public static final int topPanel = 2131689597;
	public static final int up = 2131689518;
	public static final int useLogo = 2131689543;
	public static final int verifyBtn = 2131689638;
	/**
	 * Blank final set to 2131689782, between close_preview_btn at 2131689781 and button_sign at
	 * 2131689783.
	 */
	public static final int viewport;
	public static final int widget_table_dialog_xm_item_line = 2131689905;
	public static final int withText = 2131689580;
	public static final int wrap_content = 2131689583;
	/**
	 * The three write_name_ blank finals get 2131689779, 2131689780 and 2131689778, so savebutton,
	 * declared last, holds the lowest of the three.
	 */
	public static final int write_name_cancelbutton;
	public static final int write_name_preview_img;
	public static final int write_name_savebutton;
	/**
	 * Blank final set to 2131689903, just below table_enter_xm_input_icon at 2131689904 and
	 * widget_table_dialog_xm_item_line at 2131689905, the largest value in the class.
	 */
	public static final int xm_item_layout;

	static {
		// Runs once at class initialization and makes twenty-five assignments, each to a different
		// blank final declared above; leaving one out or assigning one twice stops the class from
		// compiling.
		actionbar_button_text = 2131689720;
		bh_zwms = 2131689898;
		button_delete = 2131689784;
		button_sign = 2131689783;
		close_preview_btn = 2131689781;
		// This write targets ViewIds.custom_actionbar_layout only; the same-named field in
		// LayoutIds keeps its own declared value.
		custom_actionbar_layout = 2131689888;
		dv = 2131689777;
		input_new_btn = 2131689902;
		item_xn_item_icon = 2131689897;
		sign = 2131689896;
		sign_describe = 2131689895;
		sign_title = 2131689776;
		table_dialog_icon = 2131689890;
		table_dialog_title = 2131689891;
		table_dialog_title_layout = 2131689889;
		table_enter_legend = 2131689893;
		table_enter_legend_middle = 2131689894;
		table_enter_pt_input_icon = 2131689899;
		table_enter_xm_input_icon = 2131689904;
		table_layout = 2131689892;
		viewport = 2131689782;
		write_name_cancelbutton = 2131689779;
		write_name_preview_img = 2131689780;
		write_name_savebutton = 2131689778;
		xm_item_layout = 2131689903;
	}
}
