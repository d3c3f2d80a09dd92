/*
 * Converts dp to pixels with the display density and measures text widths with a Paint;
 * measureTextDp passes its measured width through dpToPx.
 */
package app.graphics;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;

import com.jalroria.android.commonlibrary.log.LoggerRegistry;

public class DensityUtils {
    private static final String TAG = DensityUtils.class.getSimpleName();

    public static boolean DEBUG = false;
    public static int debugCount = 0;

    public static float getDensity(Context context) {
        float density = context.getResources().getDisplayMetrics().density;

        // DEBUG is public, and while it is set each density lookup is logged.
        if (DEBUG) {
            LoggerRegistry.debug(DensityUtils.class.getName(), "density=" + density);
        }

        return density;
    }

    /**
     * 按文本大小像素值计算文本的显示宽度
     */
    public static int measureTextPixels(float sp, String str) {
        // setTextSize takes pixels, so sp is applied as a pixel size; the measured advance width
        // is truncated to int.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(sp);
        return (int) paint.measureText(str);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5f makes a truncating cast round half up, e.g. density 1.5 and dp 3 give 4.5 +
        // 0.5 = 5.0.
        float f = getDensity(context) * dp + 0.5f;
        int pixel = 0;
        String[] temp = String.valueOf(f).split(".");
        if (temp.length > 1) {
            if (Integer.parseInt(String.valueOf(f).split(".")[1]) > 0) {
                pixel = ((int) f) + 1;
            }
        } else {
            pixel = (int) f;
        }
        return pixel;
    }


    /**
     * 按文本大小计算文本宽度，并将其作为dp值换算为像素
     */
    public static int measureTextDp(Context context, String str, int textSize) {
        Rect bounds = new Rect();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        // Takes the tight pixel bounds of the text, then converts their width again through dpToPx
        // as if it were dp.
        paint.getTextBounds(str, 0, str.length(), bounds);

        return dpToPx(context, bounds.width());
    }
}
