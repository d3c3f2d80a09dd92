/*
 * Sizes values to the screen from the default display's metrics. getScreenScale scales by the
 * short side relative to 720 pixels. getPercentSize takes a percentage of the short or long side.
 * getTextSizeByLevel picks a base size by level and scales it.
 */
package app.graphics;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {
    /**
     * 以720为基准，按屏幕短边缩放target
     */
    public static float getScreenScale(Context context, float target) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.heightPixels;
        int height = dm.widthPixels;
        float density = dm.density;
        int densityDPI = dm.densityDpi;
        float scale = dm.scaledDensity;
        float xdpi = dm.xdpi;
        float ydpi = dm.ydpi;
        // The names are swapped, so width holds heightPixels; this keeps the smaller side, e.g.
        // 1080×1920 gives 1080 and target 24 becomes 24 × 1080 / 720 = 36.
        if (width >= height) width = height;
        return target * width / 720;
    }

    /**
     * @param isWidth true 则是获取相对于width的比例，false则是相对于height的比例
     */
    public static float getPercentSize(Context context, float percent, boolean isWidth) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // width becomes the short side and height the long side in either orientation, e.g. 50
        // percent with isWidth on a 1080×1920 screen gives 540.
        if (height < width) {
            width = dm.heightPixels;
            height = dm.widthPixels;
        }
        if (isWidth) {
            percent = width * percent / 100;
        } else {
            percent = height * percent / 100;
        }

        return percent;
    }

    /**
     * 根据字符大小获取不同比例
     */
    public static float getTextSizeByLevel(Context context, String level) {
        // Any level other than "0" to "4", null included, returns 24 without screen scaling.
        float textSize = 24;

        if ("0".equals(level)) {
            textSize = ScreenUtils.getScreenScale(context, 24);
        } else if ("1".equals(level)) {
            textSize = ScreenUtils.getScreenScale(context, 32);
        } else if ("2".equals(level)) {
            textSize = ScreenUtils.getScreenScale(context, 48);
        } else if ("3".equals(level)) {
            textSize = ScreenUtils.getScreenScale(context, 60);
        } else if ("4".equals(level)) {
            textSize = ScreenUtils.getScreenScale(context, 72);
        }

        return textSize;
    }
}
