/*
 * Does ARGB color arithmetic on packed ints: blendColors composites source over destination with
 * non-premultiplied alpha, and withAlpha replaces a color's alpha byte.
 */
package colorutil;

import android.graphics.Color;

public class ColorUtil {
    /**
     * 通过源色和目标色合成一个新色
     */
    public static int blendColors(int source, int dest) {
        final int destAlpha = Color.alpha(dest);
        final int sourceAlpha = Color.alpha(source);
        final int a = combineAlpha(sourceAlpha, destAlpha);
        final int r = blendChannel(Color.red(source), sourceAlpha, Color.red(dest), destAlpha, a);
        final int g = blendChannel(Color.green(source), sourceAlpha, Color.green(dest), destAlpha, a);
        final int b = blendChannel(Color.blue(source), sourceAlpha, Color.blue(dest), destAlpha, a);
        return Color.argb(a, r, g, b);
    }

    /**
     * 按透明度混合单个颜色通道
     */
    private static int blendChannel(int source, int sourceAlpha, int dest, int destAlpha, int a) {
        if (a == 0) return 0;
        // Weights each channel by its alpha and divides by the combined alpha, truncating; e.g.
        // red 255 at alpha 128 over opaque black gives alpha 255 and red 255*255*128/(255*255) =
        // 128.
        return (source * 255 * sourceAlpha + dest * destAlpha * (255 - sourceAlpha)) / (a * 255);
    }


    /**
     * 替换颜色的透明度
     */
    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (color & 0x00ffffff) | (alpha << 24);
    }

    /**
     * 合成两个透明度
     */
    private static int combineAlpha(int sourceAlpha, int destAlpha) {
        // E.g. 128 over 128: 255 - 127*127/255 = 255 - 63 = 192.
        return 255 - (255 - destAlpha) * (255 - sourceAlpha) / 255;
    }
}
