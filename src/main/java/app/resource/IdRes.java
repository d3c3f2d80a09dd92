/*
 * Holds int identifiers for views as public static final fields, in the form ViewHelper.findView
 * passes on to findViewById, which returns the view carrying that id or null when the hierarchy
 * has none. Fields given a value where they are declared are compile-time constants copied into
 * the classes that read them. The eighteen declared without a value are blank finals that the
 * static block assigns, so readers fetch those at run time and that read initialises this class.
 */
package app.resource;

public final class IdRes {
    
    public static final int title = 2131689593;
    
    public static final int skin_tag= 2131689516;

    public static final int checkbox = 2131689608;

    public static final int titleTv = 2131689634;
    
    /**
     * backBtn through saveTvBtn run from 2131689632 to 2131689640, with titleTv at 2131689634
     * among them; looking one of them up in a hierarchy that lacks it gives null, which findView
     * passes through its cast unchanged.
     */
    public static final int backBtn = 2131689632;
    
    public static final int closeBtn = 2131689633;
    
    public static final int serachBtn = 2131689635;
    
    public static final int reportMlBtn = 2131689636;
    
    public static final int saveBtn = 2131689637;
    
    public static final int verifyBtn = 2131689638;

    public static final int flagBtn = 2131689639;

    public static final int saveTvBtn = 2131689640;

    public static final int actionbar_return = 2131689706;

    public static final int actionbar_title = 2131689708;

    public static final int actionbar_directory = 2131689707;

    public static final int actionbar_search_layout = 2131689709;

    public static final int actionbar_search_layout_input = 2131689710;

    public static final int actionbar_search_layout_button = 2131689711;

    public static final int actionbar_spinner = 2131689712;

    public static final int actionbar_custom_layout = 2131689713;

    public static final int actionbar_button_screen = 2131689714;

    public static final int actionbar_button_search = 2131689715;

    public static final int actionbar_button_zc = 2131689716;

    public static final int actionbar_button_shbbc = 2131689717;

    public static final int actionbar_button_plsh = 2131689718;

    public static final int actionbar_button_more = 2131689719;

    public static final int actionbar_button_text = 2131689720;

    public static final int actionbar_button_layout = 2131689705;

    public static final int custom_actionbar_mainlayout = 2131689704;

    public static final int common_toast_textview = 2131689703;

    /**
     * Blank final set in the static block to 2131689699, one below spinner_item_connect; being
     * non-constant, it cannot label a switch case, while spinner_item_connect can.
     */
    public static final int spinner_item_key;

    public static final int spinner_item_connect = 2131689700;

    public static final int spinner_item_value;

    public static final int spinner_item_arrow = 2131689702;

    public static final int activity_custom_dialog = 2131689721;

    public static final int custom_dialog_title = 2131689722;

    public static final int custom_dialog_content_layout = 2131689723;

    public static final int custom_dialog_content_msg = 2131689724;

    public static final int custom_dialog_content_customview = 2131689725;

    /**
     * custom_dialog_button_3 has the lowest value of the three buttons, 2131689726, and button_1
     * has the highest, 2131689728; the _layout fields repeat that 3-2-1 order, so the number
     * suffix and the value run in opposite directions.
     */
    public static final int custom_dialog_button_3 = 2131689726;

    public static final int custom_dialog_button_2 = 2131689727;

    public static final int custom_dialog_button_1 = 2131689728;

    public static final int custom_dialog_button_3_layout = 2131689729;

    public static final int custom_dialog_button_2_layout = 2131689730;

    public static final int custom_dialog_button_1_layout = 2131689731;

    public static final int activity_custom_guide_dialog = 2131689732;

    public static final int host_guide_layout = 2131689733;

    public static final int guide_view_pager = 2131689734;

    public static final int guide_finish_button = 2131689735;

    public static final int point_linear_layout = 2131689736;

    public static final int guide_item_tv = 2131689698;

    public static final int guide_image = 2131689697;

    public static final int logTag = 2131689828;

    public static final int logMessage = 2131689829;

    /**
     * Declared below logMessage but valued 2131689631, just under backBtn, so neighbouring
     * declarations need not hold neighbouring values.
     */
    public static final int  actionBarLayout= 2131689631;

    public static final int  dctype_describe;

    public static final int  dctype_describe_layout;

    public static final int  dctype_layout;

    public static final int  dctype_radio;

    public static final int filelist_layout = 2131689666;

    public static final int title_txt = 2131689665;

    public static final int docopen_dialog_filelist = 2131689667;

    public static final int docopen_dialog_ok= 2131689669;

    public static final int docopen_dialog_cancel= 2131689670;

    public static final int filename_tv = 2131689668;

    public static final int logListView = 2131689672;

    public static final int custom_dialog_title_layout = 2131689671;

    public static final int customloadingdialog_layout = 2131689737;

    public static final int loading_tv = 2131689738;

    public static final int pleaseButton;

    public static final int input_zwms;

    public static final int repeat_click = 2131689499;

    public static final int question_layout;

    public static final int remember;

    public static final int question_scrolllayout;

    public static final int input_autocompletetext;

    public static final int input_edittext;

    public static final int input_spinner;

    public static final int input_textview;

    public static final int confirm_btn = 2131689848;

    public static final int time_pick = 2131689847;

    public static final int cancel_btn = 2131689849;

    // the edit dialog's title and its two buttons (widget_input_dialog)
    public static final int input_title;

    public static final int btnConfirm;

    public static final int btnCancel;

    static {
        // Assigns all eighteen blank finals once during class initialisation; leaving one out or
        // assigning one twice stops compilation.
        dctype_describe = 2131689878;
        dctype_describe_layout = 2131689877;
        dctype_layout = 2131689876;
        dctype_radio = 2131689766;
        input_autocompletetext = 2131689883;
        input_edittext = 2131689884;
        input_spinner = 2131689886;
        input_textview = 2131689887;
        input_zwms = 2131689882;
        pleaseButton = 2131689881;
        question_layout = 2131689880;
        question_scrolllayout = 2131689879;
        remember = 2131689885;
        spinner_item_key = 2131689699;
        spinner_item_value = 2131689701;
        // input_title, btnConfirm and btnCancel get the consecutive values 2131689906 to
        // 2131689908, matching their declaration order.
        input_title = 2131689906;
        btnConfirm = 2131689907;
        btnCancel = 2131689908;
    }
}
