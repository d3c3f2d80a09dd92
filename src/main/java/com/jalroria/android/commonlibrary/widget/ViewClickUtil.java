/*
 * Detects repeat clicks by storing the time of the last accepted click as a View tag under
 * repeat_click.
 */
package com.jalroria.android.commonlibrary.widget;

import android.util.Log;
import android.view.View;

import app.res.ResourceIds;

public class ViewClickUtil {

	public static boolean isFastClick(View v) {
		return isRepeatClick(v, 1000);
	}

	/**
	 * 判断是否重复快速点击（防止暴力点击，或者双击）
	 * @param v 作为tag
	 * @param timeout 多少毫秒不重复
	 * @return boolean
	 */
	public static boolean isRepeatClick(View v, long timeout) {
		if(v == null) {
			throw new IllegalArgumentException("需要一个有效的 View 对象");
		}

		//上次点击时间记录在repeat_click的tag中
		Long last = (Long)v.getTag(ResourceIds.repeat_click);
		Long cur = System.currentTimeMillis();
		
		Log.i("viewUtil","the lastClick time is: " + last);
		Log.i("viewUtil","the currentClick time is: " + cur);
		
		// A repeat does not refresh the stored time, so the window runs from the last accepted
		// click: with a 1000 ms timeout, clicks at 0, 600 and 1200 ms give false, true, false.
		if (last != null && (cur - last) < timeout) {
			//当前点击和上一次点击的时间间隔小于超时阈值
			return true;
		}

		//替换成新的
		v.setTag(ResourceIds.repeat_click,cur);
		return false;
	}
}
