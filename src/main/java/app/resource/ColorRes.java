/*
 * Holds int identifiers for the app's colours as public static final fields, with no methods. Most
 * fields are constant expressions, which javac copies into each class that reads them, so a
 * changed value reaches those classes only when they are recompiled. black_color, red_color and
 * text_color_gray_uneable_simple have no initializer and are set in the static block instead, so
 * readers fetch them at run time and that read initialises this class.
 */
package app.resource;

public final class ColorRes {

    /**
     * Values do not follow declaration order: colorAccent, declared later, is 2131623973, which is
     * below colorPrimary at 2131623977, so no id should be worked out from another by arithmetic.
     */
    public static final int colorPrimary = 2131623977;

    public static final int colorPrimaryDark = 2131623978;

    public static final int colorAccent = 2131623973;

    public static final int colorActionBar = 2131623974;

    public static final int cardview_light_background = 2131623970;

    public static final int cardview_dark_background = 2131623969;

    public static final int cardview_shadow_start_color = 2131623972;

    public static final int cardview_shadow_end_color = 2131623971;
    
    public static final int main_color = 2131624048;

    public static final int main_color_deep = 2131624049;

    public static final int main_color_light = 2131624050;

    public static final int text_color_maincolor = 2131624108;

    public static final int text_color_secondcolor = 2131624110;
    
    public static final int text_color_black = 2131624103;

    public static final int text_color_black_title = 2131624104;

    public static final int text_color_white = 2131624111;

    public static final int text_color_gray = 2131624105;
    
    public static final int text_color_gray_uneable = 2131624106;
    
    public static final int text_color_red = 2131624109;
    
    /**
     * Blank final whose only value comes from the static block; because it is not a constant
     * expression it cannot be a switch case label or an annotation value, unlike the
     * literal-initialised fields around it.
     */
    public static final int black_color;

    public static final int gray_color = 2131624034;

    public static final int gray_deep_color = 2131624038;

    public static final int gray_cover_color = 2131624036;

    public static final int gray_cover_color2 = 2131624037;

    public static final int gray_color_1 = 2131624035;
    
    public static final int white_color = 2131624117;
    
    /**
     * Also a blank final assigned in the static block, to 2131624080, so its value is not inlined
     * where it is read.
     */
    public static final int red_color;
    
    public static final int green_color = 2131624040;

    public static final int white_transparent = 2131624118;

    public static final int yellow_color = 2131624122;

    public static final int already_finish_color = 2131623944;

    public static final int un_finish_color = 2131624114;

    public static final int un_entering_color = 2131624113;

    public static final int already_upload_color = 2131623946;

    public static final int blue_color = 2131623957;

    public static final int text_color_selector = 2131624143;

    public static final int question_title_textcolor = 2131624140;

    public static final int question_content_textcolor = 2131624139;

    public static final int fragment_left_item_textcolor_selector = 2131624138;

    public static final int background_color = 2131623949;

    public static final int background_color_light = 2131623950;
    
    public static final int background_color_white = 2131623951;

    public static final int gray_simple_color = 2131624039;
    
    /**
     * Same blank-final form as black_color; its value, 2131624107, lies between
     * text_color_gray_uneable at 2131624106 and text_color_maincolor at 2131624108.
     */
    public static final int text_color_gray_uneable_simple;

    public static final int actionbar_background_color = 2131623942;

    public static final int actionbar_textcolor = 2131623943;
    
    public static final int custom_actionbar_background_color = 2131623990;

    public static final int custom_actionbar_textcolor = 2131623991;

    public static final int button_style_background_color = 2131623967;

    public static final int button_style_textcolor = 2131623968;

    public static final int edittext_style_textcolor = 2131624027;

    public static final int edittext_style_textcolorhint = 2131624028;

    public static final int spinner_item_background_color = 2131624096;

    public static final int spinner_item_textcolor = 2131624097;

    public static final int report_background_color = 2131624081;

    public static final int dcdx_dctype_describe_height_background_color = 2131623999;

    public static final int dctype_text_color_selector = 2131624137;

    public static final int popup_window_button_background_color = 2131624067;

    public static final int popup_window_button_textcolor = 2131624068;

    public static final int popup_window_title_background_color = 2131624069;

    public static final int popup_window_title_textcolor = 2131624070;

    public static final int popup_window_background_color = 2131624066;

    public static final int customdialog_button_cancel_bgcolor = 2131623992;

    static {
        // Runs once during class initialisation; each of the three blank finals must be assigned
        // here exactly once or the class does not compile.
        black_color = 2131623956;
        red_color = 2131624080;
        text_color_gray_uneable_simple = 2131624107;
    }
}
