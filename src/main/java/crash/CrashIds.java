/*
 * Holds integer constants naming UI controls used by the crash screens and their list items.
 */
package crash;

/** UI控件的常量映射类 */
public final class CrashIds {
	
	/**
	 * Static final ints set from constants are inlined into callers at compile time, so changing a
	 * value requires recompiling the code that uses it.
	 */
	public static final int crash_fragment = 2131689647;
	public static final int left_button = 2131689692;
	public static final int right_button = 2131689693;
	public static final int scrollView_crash_content = 2131689813;
	public static final int crash_webview = 2131689812;
	public static final int linearLayout1 = 2131689811;
	public static final int execption_content_listview = 2131689815;
	public static final int crash_content = 2131689814;
	public static final int crash_image = 2131689818;
	public static final int execption_content = 2131689819;
	public static final int title_textview = 2131689874;
	public static final int items_title = 2131689826;
	public static final int items_content = 2131689827;

}
