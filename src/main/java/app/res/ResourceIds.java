/*
 * Holds integer identifiers, one public static final int per name, which other code reads by field
 * name rather than by value. Each field is a compile-time constant, so the Java compiler copies
 * its number into every class that reads it, and an edited value here reaches only callers that
 * are recompiled. Every value begins with 0x7f0f, and no two fields share a value.
 */
package app.res;

/**
 * The class holds only static fields, so callers write ResourceIds.name without an instance.
 * Because each value is a constant expression, a field can serve as a switch case label, and two
 * labels with equal values in one switch would fail to compile.
 */
public final class ResourceIds {
	/**
	 * Fields are not kept in numeric order: actionBarLayout is 0x7f0f009f while the next field is
	 * 0x7f0f0090, so find an id by its name, not by its place in this list.
	 */
	public static final int actionBarLayout = 0x7f0f009f;
	public static final int action_bar = 0x7f0f0090;
	/**
	 * The lowest value in the class is 0x7f0f0000, which is 2131689472 in decimal. Every value
	 * starts with the byte 0x7f, which is below 0x80, so each one stays a positive int.
	 */
	public static final int action_bar_activity_content = 0x7f0f0000;
	public static final int action_bar_container = 0x7f0f008f;
	public static final int action_bar_root = 0x7f0f008b;
	public static final int action_bar_spinner = 0x7f0f0001;
	public static final int action_bar_subtitle = 0x7f0f0071;
	public static final int action_bar_title = 0x7f0f0070;
	public static final int action_context_bar = 0x7f0f0091;
	public static final int action_divider = 0x7f0f016b;
	public static final int action_menu_divider = 0x7f0f0002;
	public static final int action_menu_presenter = 0x7f0f0003;
	public static final int action_mode_bar = 0x7f0f008d;
	public static final int action_mode_bar_stub = 0x7f0f008c;
	public static final int action_mode_close_button = 0x7f0f0072;
	public static final int actionbar_button_layout = 0x7f0f00e9;
	/**
	 * The seven actionbar_button_ ids from screen to text fill 0x7f0f00f2 through 0x7f0f00f8 with
	 * no gap, but in a different order from these declarations: zc is 0x7f0f00f4, shbbc is
	 * 0x7f0f00f5 and plsh is 0x7f0f00f6.
	 */
	public static final int actionbar_button_more = 0x7f0f00f7;
	public static final int actionbar_button_plsh = 0x7f0f00f6;
	public static final int actionbar_button_screen = 0x7f0f00f2;
	public static final int actionbar_button_search = 0x7f0f00f3;
	public static final int actionbar_button_shbbc = 0x7f0f00f5;
	public static final int actionbar_button_text = 0x7f0f00f8;
	public static final int actionbar_button_zc = 0x7f0f00f4;
	public static final int actionbar_custom_layout = 0x7f0f00f1;
	public static final int actionbar_directory = 0x7f0f00eb;
	public static final int actionbar_return = 0x7f0f00ea;
	public static final int actionbar_search_layout = 0x7f0f00ed;
	public static final int actionbar_search_layout_button = 0x7f0f00ef;
	public static final int actionbar_search_layout_input = 0x7f0f00ee;
	public static final int actionbar_spinner = 0x7f0f00f0;
	public static final int actionbar_title = 0x7f0f00ec;
	public static final int activity_chooser_view_content = 0x7f0f0073;
	public static final int activity_custom_dialog = 0x7f0f00f9;
	public static final int activity_custom_guide_dialog = 0x7f0f0104;
	public static final int alertTitle = 0x7f0f007f;
	public static final int always = 0x7f0f0068;
	public static final int beginning = 0x7f0f0064;
	public static final int buttonPanel = 0x7f0f007a;
	public static final int checkbox = 0x7f0f0088;
	public static final int chronometer = 0x7f0f016e;
	public static final int collapseActionView = 0x7f0f0069;
	
	//对话框
	public static final int custom_dialog_button_1_layout = 0x7f0f0103;
	/**
	 * The dialog button layout ids count down as the suffix counts up: _1 is 0x7f0f0103, _2 is
	 * 0x7f0f0102 and _3 is 0x7f0f0101. Adding the suffix number to a base value therefore does not
	 * give the matching id.
	 */
	public static final int custom_dialog_button_2_layout = 0x7f0f0102;
	public static final int custom_dialog_button_3_layout = 0x7f0f0101;
	public static final int custom_dialog_content_layout = 0x7f0f00fb;
	/**
	 * Its neighbours lie between 0x7f0f00fa and 0x7f0f0103, but this title layout id sits at
	 * 0x7f0f00c7, next to logListView at 0x7f0f00c8.
	 */
	public static final int custom_dialog_title_layout = 0x7f0f00c7;

	
	public static final int contentPanel = 0x7f0f0080;
	public static final int custom = 0x7f0f0086;
	public static final int customPanel = 0x7f0f0085;
	public static final int customloadingdialog_layout = 0x7f0f0109;
	public static final int decor_content_parent = 0x7f0f008e;
	public static final int default_activity_button = 0x7f0f0076;
	public static final int disableHome = 0x7f0f0042;
	public static final int edit_query = 0x7f0f0092;
	public static final int end = 0x7f0f0052;
	public static final int end_padder = 0x7f0f0173;
	public static final int expand_activities_button = 0x7f0f0074;
	public static final int expanded_menu = 0x7f0f0087;
	public static final int filelist_layout = 0x7f0f00c2;
	public static final int home = 0x7f0f000f;
	public static final int homeAsUp = 0x7f0f0043;
	public static final int icon = 0x7f0f0078;
	public static final int ifRoom = 0x7f0f006a;
	public static final int image = 0x7f0f0075;
	public static final int info = 0x7f0f0172;
	public static final int line1 = 0x7f0f016c;
	public static final int line3 = 0x7f0f0170;
	public static final int listMode = 0x7f0f003f;
	public static final int list_item = 0x7f0f0077;
	public static final int media_actions = 0x7f0f016a;
	public static final int middle = 0x7f0f0065;
	public static final int multiply = 0x7f0f0058;
	public static final int never = 0x7f0f006b;
	public static final int normal = 0x7f0f0040;
	public static final int none = 0x7f0f0034;
	public static final int parentPanel = 0x7f0f007c;
	public static final int progress_circular = 0x7f0f0015;
	public static final int progress_horizontal = 0x7f0f0016;
	public static final int radio = 0x7f0f008a;
	public static final int screen = 0x7f0f0059;
	public static final int scrollIndicatorDown = 0x7f0f0084;
	public static final int scrollIndicatorUp = 0x7f0f0081;
	public static final int scrollView = 0x7f0f0082;
	public static final int search_badge = 0x7f0f0094;
	public static final int search_bar = 0x7f0f0093;
	public static final int search_button = 0x7f0f0095;
	public static final int search_close_btn = 0x7f0f009a;
	public static final int search_edit_frame = 0x7f0f0096;
	public static final int search_go_btn = 0x7f0f009c;
	public static final int search_mag_icon = 0x7f0f0097;
	public static final int search_plate = 0x7f0f0098;
	public static final int search_src_text = 0x7f0f0099;
	public static final int search_voice_btn = 0x7f0f009d;
	public static final int select_dialog_listview = 0x7f0f009e;
	public static final int shortcut = 0x7f0f0089;
	public static final int showCustom = 0x7f0f0044;
	public static final int showHome = 0x7f0f0045;
	public static final int showTitle = 0x7f0f0046;
	
	public static final int split_action_bar = 0x7f0f002d;
	
	/**
	 * action0 and cancel_action are consecutive values (0x7f0f0167 and 0x7f0f0168), directly below
	 * status_bar_latest_event_content at 0x7f0f0169.
	 */
	public static final int action0 = 0x7f0f0167;
	public static final int cancel_action = 0x7f0f0168;
	
	public static final int spacer = 0x7f0f007b;
	public static final int src_atop = 0x7f0f005a;
	public static final int src_in = 0x7f0f005b;
	public static final int src_over = 0x7f0f005c;
	public static final int status_bar_latest_event_content = 0x7f0f0169;
	public static final int submit_area = 0x7f0f009b;
	public static final int tabMode = 0x7f0f0041;
	public static final int text = 0x7f0f0171;
	public static final int text2 = 0x7f0f016f;
	public static final int textSpacerNoButtons = 0x7f0f0083;
	public static final int time = 0x7f0f016d;
	public static final int title = 0x7f0f0079;
	public static final int title_template = 0x7f0f007e;
	public static final int title_txt = 0x7f0f00c1;
	public static final int topPanel = 0x7f0f007d;
	public static final int up = 0x7f0f002e;
	public static final int useLogo = 0x7f0f0047;
	public static final int withText = 0x7f0f006c;
	public static final int wrap_content = 0x7f0f006f;
	
	public static final int titleTv = 0x7f0f00a2;
	/**
	 * The open-document dialog ids run in declaration order from docopen_dialog_filelist at
	 * 0x7f0f00c3, through filename_tv and docopen_dialog_ok, to docopen_dialog_cancel at
	 * 0x7f0f00c6.
	 */
	public static final int docopen_dialog_filelist = 0x7f0f00c3;
	public static final int filename_tv = 0x7f0f00c4;
	public static final int docopen_dialog_ok = 0x7f0f00c5;
	public static final int docopen_dialog_cancel = 0x7f0f00c6;
	public static final int logMessage = 0x7f0f0165;
	public static final int guide_item_tv = 0x7f0f00e2;
	public static final int guide_image = 0x7f0f00e1;
	public static final int common_toast_textview = 0x7f0f00e7;
	
	public static final int spinner_item_connect = 0x7f0f00e4;
	public static final int spinner_item_value = 0x7f0f00e5;
	public static final int spinner_item_key = 0x7f0f00e3;
	public static final int spinner_item_arrow = 0x7f0f00e6;
	public static final int custom_dialog_title = 0x7f0f00fa;
	public static final int custom_dialog_content_msg = 0x7f0f00fc;
	public static final int custom_dialog_content_customview = 0x7f0f00fd;
	/**
	 * The buttons follow the same reversed order as their layouts, and each button id is exactly 3
	 * below its layout id. For example, custom_dialog_button_1 is 0x7f0f0100, and 0x7f0f0100 + 3 =
	 * 0x7f0f0103, which is custom_dialog_button_1_layout. Button 3 follows the same rule:
	 * 0x7f0f00fe + 3 = 0x7f0f0101.
	 */
	public static final int custom_dialog_button_3 = 0x7f0f00fe;
	public static final int custom_dialog_button_2 = 0x7f0f00ff;
	public static final int custom_dialog_button_1 = 0x7f0f0100;
	
	/**
	 * The guide dialog ids run without a gap from activity_custom_guide_dialog at 0x7f0f0104 to
	 * point_linear_layout at 0x7f0f0108, but they are declared in a different order here.
	 */
	public static final int guide_finish_button = 0x7f0f0107;
	public static final int guide_view_pager = 0x7f0f0106;
	public static final int host_guide_layout = 0x7f0f0105;
	public static final int point_linear_layout = 0x7f0f0108;
	
	public static final int loading_tv = 0x7f0f010a;
	public static final int skin_tag = 0x7f0f002c;
	public static final int repeat_click = 0x7f0f001b;
	public static final int logTag = 0x7f0f0164;
	public static final int custom_actionbar_mainlayout = 0x7f0f00e8;
	public static final int logListView = 0x7f0f00c8;
	
	/**
	 * These three take 0x7f0f0177 through 0x7f0f0179, the highest values in the class.
	 */
	public static final int time_pick = 0x7f0f0177;
	public static final int confirm_btn = 0x7f0f0178;
	public static final int cancel_btn = 0x7f0f0179;
	
	
	/**
	 * Together with titleTv (0x7f0f00a2), these button ids fill 0x7f0f00a0 through 0x7f0f00a8 with
	 * no gap. backBtn is the lowest and saveTvBtn the highest, although neither is declared at an
	 * end of this group.
	 */
	public static final int flagBtn = 0x7f0f00a7;
	public static final int reportMlBtn = 0x7f0f00a4;
	public static final int closeBtn = 0x7f0f00a1;
	public static final int verifyBtn = 0x7f0f00a6;
	public static final int backBtn = 0x7f0f00a0;
	public static final int saveBtn = 0x7f0f00a5;
	public static final int saveTvBtn = 0x7f0f00a8;
	/**
	 * The field name is spelled serachBtn, and every reference must use that exact spelling to
	 * compile.
	 */
	public static final int serachBtn = 0x7f0f00a3;

}
