/*
 * Integer constants naming the text resources used by the crash screens: title, summary text, and
 * button labels for release and debug modes.
 */
package crash;

/** 文本字符串的常量映射类*/
public final class CrashStrings {

	public static final int title_activity_crash = 2131231099;
	public static final int crash_simple_content = 2131230940;
	public static final int button_left_release = 2131230931;
	public static final int button_right_release = 2131230933;
	public static final int button_left_debug = 2131230930;
	public static final int app_name = 2131230770;
	public static final int button_right_debug = 2131230932;
	
}
