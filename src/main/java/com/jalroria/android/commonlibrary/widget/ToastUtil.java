/*
 * Keeps one shared Toast with a custom view, inflated from a layout and TextView looked up by name
 * in the caller's package. makeToast builds a new Toast when there is none or the Context differs
 * from the stored one; otherwise it hands the existing Toast to updateToast to swap its text. The
 * stored context, toast, view and last duration are static and shared by every caller, and
 * measureTextWidth falls back to the stored context.
 */
package com.jalroria.android.commonlibrary.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.graphics.DensityUtils;
import app.resources.Dimens;

import com.jalroria.android.commonlibrary.util.TextSizeManager;

import org.apache.commons.lang3.StringUtils;

/**
 * Toast的Utility类.
 */
public class ToastUtil {

	private static Context context;
	private static Toast toast;
	private static View toastView;

	/**
	 * Last duration applied by makeToast; showToast reuses it, so it starts as LENGTH_SHORT and
	 * then follows the latest explicit duration.
	 */
	private static int duration = Toast.LENGTH_SHORT;

	/**
	 * measure text size.
	 * @param v view
	 * @param text text with the view
	 * @param textSize textSize
	 */
	public static int measureTextWidth(View v, String text, float textSize) {

		int dimen;
		// The size comes from the TextView, or else from the 21sp dimension of the context stored
		// by makeToast.
		if (v != null && v instanceof TextView) {
			dimen = (int) ((TextView)v).getTextSize();
		} else {
			dimen = (int) context.getResources().getDimension(
					Dimens.common_text_size_21sp);
		}

		// Any textSize of zero or more overrides that; updateToast passes -1 to keep the view's
		// own size.
		if(textSize >= 0) {
			dimen = (int) textSize;
		}		
		Rect bounds = new Rect();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(dimen);
		paint.getTextBounds(text, 0, text.length(), bounds);
		return DensityUtils.measureTextPixels(dimen, text);
	}

	/**
	 * 创建Toast
	 * 
	 * @param context
	 */
	public static Toast makeToast(Context context, CharSequence text,
			int duration) {
		// Contexts are compared with equals, so a different Context rebuilds both the Toast and
		// its view.
		if (toast == null || ToastUtil.context == null
				|| (!ToastUtil.context.equals(context))) {
			ToastUtil.context = context;
			toast = Toast.makeText(context, text, duration);
			//获取自定义layout
			int layoutId = context.getResources().getIdentifier("common_toast_tv", "layout", context.getPackageName());
			int textviewId = context.getResources().getIdentifier("common_toast_textview", "id", context.getPackageName());
			//赋值
			toastView = LayoutInflater.from(context).inflate(layoutId, null);
			TextView tv = (TextView)toastView.findViewById(textviewId);
			// If the custom TextView is not found, the Toast keeps the default view from makeText,
			// which already holds the text.
			if(toastView != null && tv != null ) {
				tv.setText(text);
				TextSizeManager.getInstance().applyTextSize21sp(tv,context);
				//赋值
				toast.setView(toastView);
			}
			
		} else {
			updateToast(toast, text, context);
		}
		// setDuration is called only when the requested duration differs from the stored one.
		if (ToastUtil.duration != duration) {
			ToastUtil.duration = duration;
			toast.setDuration(duration);
		}
		return toast;
	}

	/**
	 * 显示Toast
	 */
	public static void showToast(Context context, String text) {

		showToastWithDuration(context, text, duration);

	}


	/**
	 * 显示Toast
	 */
	public static void showToastWithDuration(Context context, String text,
			int duration) {
		toast = makeToast(context, text, duration);
		toast.show();
	}

	/**
	 * 更新Toast
	 */
	public static void updateToast(Toast toast, CharSequence text,
			Context context) {
		//根据自定义的布局查找TextView
		int textviewId = context.getResources().getIdentifier("common_toast_textview", "id", context.getPackageName());

		TextView tv = (TextView) toast.getView().findViewById(
				textviewId);

		// Blank text (null, empty or whitespace) leaves the Toast unchanged in both branches.
		if (tv != null && StringUtils.isNotBlank(text)) {

			TextSizeManager.getInstance().applyTextSize21sp(tv,context);

			int textWidth = measureTextWidth(tv, text.toString(), -1) + tv.getPaddingLeft() + tv.getPaddingRight() + 5;

			// Height wraps the content. Width fills the parent.
			tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			tv.setText(text);
		} else if (StringUtils.isNotBlank(text)) {			
			//重新加载自定义布局并赋值
			int layoutId = context.getResources().getIdentifier("common_toast_tv", "layout", context.getPackageName());
			// Reached when the current view lacks the custom TextView: a fresh inflate is tried,
			// and the code falls back to setText on the existing view if the layout still lacks
			// it.
			int textviewId2 = context.getResources().getIdentifier("common_toast_textview", "id", context.getPackageName());
			View toastView = LayoutInflater.from(context).inflate(layoutId, null);
			if(toastView == null || toastView.findViewById(textviewId2) == null ) {
				toast.setText(text);
				return;
			}
			TextView tv2 = (TextView)toastView.findViewById(textviewId2);			
			tv2.setText(text);
			TextSizeManager.getInstance().applyTextSize21sp(tv2,context);
			//设置到传入的Toast上
			toast.setView(toastView);

		}
	}

}
