/*
 * Drawing surface for the signature: finger strokes build up in a Path, shown live over an
 * off-screen bitmap that starts as the sign background drawable, and are merged into that bitmap
 * when the finger lifts. SaveSignListener writes the bitmap from getBigmap to disk and uses
 * isDrawn to refuse an empty signature.
 */
package com.jalroria.android.mireNorLibrary.view.sign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.graphics.BitmapUtils;
import app.resources.Dimens;
import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.commonlibrary.log.LoggerRegistry;

public class ExtDrawViewEnter extends View {
	float lastX;
	float lastY;
	private Paint paint = null;
	private Bitmap bigmap = null;
	private Canvas canvas = null;
	/**
	 * Set only on a move, so a tap without dragging does not count as a signature.
	 */
	private boolean drawn = false;
	private Path path;
	
	public ExtDrawViewEnter(Context context, AttributeSet atset) {
		super(context, atset);
		int width = context.getResources().getDimensionPixelSize(Dimens.report_sign_width);
		int height = context.getResources().getDimensionPixelSize(Dimens.report_sign_height);
		setMeasuredDimension(width, height);
		LoggerRegistry.info("Constants", width + " X " + height);
		try {
			bigmap = BitmapUtils.drawableToBitmap(context, R.drawable.enter_sign_bg, width, height);
		} catch (Exception e) {
			LoggerRegistry.info("Constants", e.getMessage());
		}
		canvas = new Canvas(bigmap);
		path = new Path();
		canvas.setBitmap(bigmap);
		paint = new Paint(Paint.DITHER_FLAG);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setAntiAlias(true);
		paint.setDither(true);
	}

	public boolean isDrawn() {
		return drawn;
	}

	public Bitmap getBigmap() {
		return bigmap;
	}

	public Paint getPaint() {
		return paint;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint bmapPaint = new Paint();
		canvas.drawBitmap(bigmap, 0, 0, bmapPaint);
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			path.moveTo(x, y);
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			drawn = true;
			//反锯齿.
			path.quadTo(lastX, lastY, x, y);
			lastX = x;
			lastY = y;
			break;		
		case MotionEvent.ACTION_UP:
			// Drawing the stroke into the bitmap before resetting the path keeps it in the saved
			// image; onDraw then paints the bitmap plus only the stroke in progress.
			canvas.drawPath(path, paint);
			path.reset();
			break;
		default:
			break;
		}
		invalidate();
		// Returning true claims the gesture, so MOVE and UP events keep arriving.
		return true;
	}

	public void setColor(int color) {
		paint.setColor(color);
	}
}
