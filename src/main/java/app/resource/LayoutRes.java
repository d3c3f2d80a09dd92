/*
 * Holds int identifiers for layouts as public static final fields, in the form
 * ViewInflater.inflateOrReuse takes as its layoutId. Most fields are compile-time constants.
 * dctype_radio, the two common_spinner_item *_no_key layouts, the two
 * report_widget_edittext_autocomplete layouts and the seven widget_input_dialog layouts are blank
 * finals set in the static block, so they are read at run time and cannot be switch case labels.
 */
package app.resource;

public final class LayoutRes {
    
    public static final int action_bar_layout = 2130903065;
    
    public static final int common_toast_tv = 2130903090;

    public static final int common_spinner_item_for_actionbar = 2130903087;

    public static final int common_spinner_item_no_key_for_actionbar = 2130903089;

    public static final int common_spinner_item = 2130903084;

    public static final int common_spinner_item_no_key;

    public static final int common_spinner_item_dropdown = 2130903085;

    public static final int common_spinner_item_dropdown_no_key;

    public static final int dcdx_add_spinner_item = 2130903096;

    public static final int custom_actionbar_layout = 2130903091;

    public static final int custom_dialog = 2130903092;

    public static final int custom_dialog_new_skin = 2130903093;

    public static final int common_guide_viewpage_item = 2130903083;

    public static final int custom_guide_dialog = 2130903094;

    public static final int activity_log = 2130903072;

    /**
     * Shares its name with IdRes.dctype_radio but is a separate field with a different value,
     * 2130903113 here against 2131689766 there, so the layout id and the view id must not be mixed
     * up.
     */
    public static final int  dctype_radio;

    public static final int activity_filelist_dialog = 2130903070;

    public static final int activity_filelist_dialog_newskin = 2130903071;

    public static final int activity_openfile_listitem = 2130903074;

    public static final int log_listview_item = 2130903147;

    public static final int custom_loading_dialog = 2130903095;

    public static final int report_widget_edittext_autocomplete_item_dropdown_key_value;

    public static final int report_widget_edittext_autocomplete_item_key_value;

    public static final int widget_input_dialog;

    public static final int widget_input_dialog_autocompletetext;

    public static final int widget_input_dialog_checkbox;

    public static final int widget_input_dialog_edittext;

    public static final int widget_input_dialog_spinner;

    public static final int widget_input_dialog_spinner_checkbox;

    public static final int widget_input_dialog_textview;

    public static final int pick_time_dialog_view = 2130903158;

    static {
        // Gives each of the twelve blank finals its single value; the seven widget_input_dialog
        // layouts take the consecutive values 2130903177 to 2130903183 in declaration order.
        common_spinner_item_dropdown_no_key = 2130903086;
        common_spinner_item_no_key = 2130903088;
        dctype_radio = 2130903113;
        report_widget_edittext_autocomplete_item_dropdown_key_value = 2130903160;
        report_widget_edittext_autocomplete_item_key_value = 2130903161;
        widget_input_dialog = 2130903177;
        widget_input_dialog_autocompletetext = 2130903178;
        widget_input_dialog_checkbox = 2130903179;
        widget_input_dialog_edittext = 2130903180;
        widget_input_dialog_spinner = 2130903181;
        widget_input_dialog_spinner_checkbox = 2130903182;
        widget_input_dialog_textview = 2130903183;
    }
}
