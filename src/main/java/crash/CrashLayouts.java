/*
 * Integer constants naming the layouts used by the crash activity, its release and debug
 * fragments, and its list rows.
 */
package crash;

/** 布局文件的常量映射类*/
public final class CrashLayouts {

	public static final int activity_crash = 2130903067;
	public static final int fragment_release_crash = 2130903140;
	public static final int fragment_debug_crash = 2130903138;
	public static final int bottom_layout = 2130903081;
	public static final int top_layout = 2130903176;
	public static final int listview_items_two_textview = 2130903146;
	
}
