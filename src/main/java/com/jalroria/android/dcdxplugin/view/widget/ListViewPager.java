package com.jalroria.android.dcdxplugin.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ListViewPager extends ViewPager {
	public ListViewPager(Context context) {
		super(context);
	}

	public ListViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    private boolean viewTouchMode = false;

	// Arrow paging: only left and right, and none while touch mode is on.
	@Override
	public boolean arrowScroll(int direction) {
        if (viewTouchMode)
            return false;
        else if (direction == FOCUS_LEFT || direction == FOCUS_RIGHT) {
            return super.arrowScroll(direction);
        }
        else
            return false;
    }

	/**
	 * Exceptions thrown by the base pager's touch handling are logged, and the event is reported
	 * as unhandled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean hasTouch = false;
		try {
			hasTouch = super.onTouchEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return hasTouch;
    }

    /**
     * While touch mode is on the pager never intercepts, so child views get every gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (viewTouchMode)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

	/**
	 * beginFakeDrag() runs only when switching on while isFakeDragging() is false, and endFakeDrag()
	 * only when switching off while isFakeDragging() is true.
	 */
	public void setViewTouchMode(boolean mode) {
		if (mode && !isFakeDragging()) {
			beginFakeDrag();
		} else if (!mode && isFakeDragging()) {
			endFakeDrag();
		}
        viewTouchMode = mode;
    }
}
