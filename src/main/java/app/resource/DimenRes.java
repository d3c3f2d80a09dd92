/*
 * Holds int identifiers for dimensions such as spacing, text sizes, button lengths and card view
 * metrics, as public static final fields with no methods. A field's number is an identifier rather
 * than a size: common_space_10dp is 2131361890 and common_space_12dp is 2131361891, so the value
 * says nothing of the dp in the name and must be resolved through the resources before it is used
 * as a length. Every field except custom_dialog_width is a compile-time constant inlined into the
 * classes that read it; that one is set in the static block.
 */
package app.resource;

public final class DimenRes {
    public static final int activity_horizontal_margin = 2131361817;

    public static final int activity_vertical_margin = 2131361868;

    /**
     * The common_space_*dp values do not rise with the dp in the name: 1dp is 2131361894 while
     * 10dp is 2131361890 and 15dp is 2131361893, so comparing or sorting these ints gives no
     * ordering of sizes.
     */
    public static final int common_space_1dp = 2131361894;

    public static final int common_space_2dp = 2131361902;

    public static final int common_space_5dp = 2131361910;

    public static final int common_space_6dp = 2131361911;

    public static final int common_space_8dp = 2131361912;

    public static final int common_space_12dp = 2131361891;

    public static final int common_space_13dp = 2131361892;

    public static final int common_space_10dp = 2131361890;

    public static final int common_space_15dp = 2131361893;

    public static final int common_space_20dp = 2131361895;
    
    public static final int common_space_25dp = 2131361896;

    public static final int common_space_27dp = 2131361897;

    public static final int common_space_28dp = 2131361898;

    /**
     * The _big, _custom and _middle variants are separate identifiers from the plain name: 28dp is
     * 2131361898 and 28dp_big is 2131361899, so picking one over the other selects a different
     * entry even though the name carries the same size.
     */
    public static final int common_space_28dp_big = 2131361899;

    public static final int common_space_28dp_custom = 2131361900;

    public static final int common_space_28dp_middle = 2131361901;

        public static final int common_space_30dp = 2131361903;

    public static final int common_space_30dp_big = 2131361904;

    public static final int common_space_30dp_custom = 2131361905;

    public static final int common_space_30dp_middle = 2131361906;

    public static final int common_space_50dp = 2131361907;

    public static final int common_space_50dp_big = 2131361908;

    public static final int common_space_50dp_middle = 2131361909;

    /**
     * Each text size from 14sp up to 53sp comes in plain, _big, _custom and _middle forms with
     * four consecutive values in that order; for example, 14sp runs from 2131361913 to 2131361916.
     */
    public static final int common_text_size_14sp = 2131361913;

    public static final int common_text_size_14sp_big = 2131361914;

    public static final int common_text_size_14sp_custom = 2131361915;

    public static final int common_text_size_14sp_middle = 2131361916;

    public static final int common_text_size_15sp = 2131361917;

    public static final int common_text_size_15sp_big = 2131361918;

    public static final int common_text_size_15sp_custom = 2131361919;

    public static final int common_text_size_15sp_middle = 2131361920;

    public static final int common_text_size_16sp = 2131361921;

    public static final int common_text_size_16sp_big = 2131361922;

    public static final int common_text_size_16sp_custom = 2131361923;

    public static final int common_text_size_16sp_middle = 2131361924;

    public static final int common_text_size_18sp = 2131361925;

    public static final int common_text_size_18sp_big = 2131361926;

    public static final int common_text_size_18sp_custom = 2131361927;

    public static final int common_text_size_18sp_middle = 2131361928;

    public static final int common_text_size_21sp = 2131361929;

    public static final int common_text_size_21sp_big = 2131361930;

    public static final int common_text_size_21sp_custom = 2131361931;

    public static final int common_text_size_21sp_middle = 2131361932;

    public static final int common_text_size_23sp = 2131361933;

    public static final int common_text_size_23sp_big = 2131361934;

    public static final int common_text_size_23sp_custom = 2131361935;

    public static final int common_text_size_23sp_middle = 2131361936;

    public static final int common_text_size_25sp = 2131361937;

    public static final int common_text_size_25sp_big = 2131361938;

    public static final int common_text_size_25sp_custom = 2131361939;

    public static final int common_text_size_25sp_middle = 2131361940;

    public static final int common_text_size_27sp = 2131361941;

    public static final int common_text_size_27sp_big = 2131361942;

    public static final int common_text_size_27sp_custom = 2131361943;

    public static final int common_text_size_27sp_middle = 2131361944;

    public static final int common_text_size_53sp = 2131361945;

    public static final int common_text_size_53sp_big = 2131361946;

    public static final int common_text_size_53sp_custom = 2131361947;

    public static final int common_text_size_53sp_middle = 2131361948;
    
    /**
     * The sp_ fields are separate from the common_text_size_*sp fields: sp_16 is 2131362035 and
     * common_text_size_16sp is 2131361921, so swapping one for the other changes which entry is
     * resolved.
     */
    public static final int sp_16 = 2131362035;

    public static final int sp_18 = 2131362036;

    public static final int sp_22 = 2131362037;
    
    /**
     * The dp_ values follow the name's text, not its number: dp_1 is 2131361999, dp_10 is
     * 2131362000, dp_100 is 2131362001 and dp_12 is 2131362002, and only then does dp_2 come at
     * 2131362004, so adding one to a value does not give the next larger size.
     */
    public static final int dp_1 = 2131361999;

    public static final int dp_2 = 2131362004;

    public static final int dp_3 = 2131362007;

    public static final int dp_4 = 2131362009;

    public static final int dp_5 = 2131362011;

    public static final int dp_7 = 2131362013;

    public static final int dp_8 = 2131362014;

    public static final int dp_9 = 2131362015;

    public static final int dp_10 = 2131362000;

    public static final int dp_12 = 2131362002;

    public static final int dp_16 = 2131362003;

    public static final int dp_20 = 2131362005;

    public static final int dp_24 = 2131362006;

    public static final int dp_30 = 2131362008;

    public static final int dp_48 = 2131362010;

    public static final int dp_50 = 2131362012;

    public static final int dp_100 = 2131362001;

    /**
     * Declared last but lowest in the dp_ group at 2131361998, so declaration order carries no
     * meaning for the values.
     */
    public static final int dp_0 = 2131361998;
    
    public static final int cardview_default_elevation = 2131361872;

    public static final int cardview_default_radius = 2131361873;

    public static final int cardview_compat_inset_shadow = 2131361871;

    public static final int common_length_line_height_70dp = 2131361884;

    public static final int common_length_line_height_70dp_custom = 2131361885;

    public static final int common_length_float_button_size_75dp = 2131361878;

    public static final int common_length_float_button_size_75dp_custom = 2131361879;

    public static final int common_length_actionbar_button_size_30dp = 2131361874;

    public static final int common_length_actionbar_button_size_30dp_custom = 2131361875;

    public static final int common_length_actionbar_height = 2131361876;

    public static final int common_length_actionbar_height_custom = 2131361877;

    public static final int common_length_little_button_size_16dp = 2131361886;

    public static final int common_length_little_button_size_16dp_custom = 2131361887;

    public static final int common_length_little_button_size_27dp = 2131361888;

    public static final int common_length_little_button_size_27dp_custom = 2131361889;

    /**
     * Declared in the order plain, _custom, _big, _middle but valued 2131361880, 2131361882,
     * 2131361881 and 2131361883, so the value order is plain, big, custom, middle, which is the
     * same order the text sizes use.
     */
    public static final int common_length_function_button_size_60dp = 2131361880;

    public static final int common_length_function_button_size_60dp_custom = 2131361882;

    public static final int common_length_function_button_size_60dp_big = 2131361881;

    public static final int common_length_function_button_size_60dp_middle = 2131361883;

    /**
     * Blank final that the static block sets to 2131361949, one below custom_dialog_width_custom;
     * because it is not a constant expression, other classes read it at run time after this class
     * initialises, and it cannot serve as a switch case label.
     */
    public static final int custom_dialog_width;

    public static final int custom_dialog_width_custom = 2131361950;

    public static final int global_textsize = 2131362016;

    public static final int report_sign_height = 2131362032;

    /**
     * The dcdx_ values jump from 2131361953 to 2131361961, so fields that are grouped by name do
     * not always have consecutive values.
     */
    public static final int dcdx_add_textsize = 2131361951;

    public static final int dcdx_dcid_radiobutton_textsize = 2131361952;

    public static final int dcdx_dctype_describe_height = 2131361953;

    public static final int dcdx_listitem_textsize_large = 2131361961;

    public static final int dcdx_listitem_textsize_middle = 2131361962;

    public static final int dcdx_listitem_textsize_small = 2131361963;

    public static final int dcdx_listview_item_delete = 2131361964;

    public static final int dcdx_listview_item_icon = 2131361965;

    public static final int dcdx_listview_item_texthide_height = 2131361966;

    public static final int dcdx_listview_item_texthide_textsize = 2131361967;

    static {
        // The only assignment to custom_dialog_width; javac rejects the class if this line is
        // removed or repeated.
        custom_dialog_width = 2131361949;
    }
}
