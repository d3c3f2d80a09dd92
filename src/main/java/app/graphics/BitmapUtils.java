/*
 * Builds, decodes and saves bitmaps. drawableToBitmap paints a drawable resource into a new
 * ARGB_8888 bitmap of the requested size. It uses computeScaleMatrix, which sets the drawable's
 * bounds and returns the matrix that places it for an ImageView.ScaleType, or null when the bounds
 * alone suffice. decodeSmallBitmap and decodeBitmap wrap BitmapFactory.decodeFile, and
 * saveBitmapAsJpeg writes a bitmap to a file.
 */
package app.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {

    /**
     * Indexed by ScaleType.ordinal() − 1, so FIT_START, FIT_CENTER and FIT_END (ordinals 2–4) map
     * to START, CENTER and END; FIT_XY is handled before this table is used.
     */
    private static final Matrix.ScaleToFit[] SCALE_TO_FIT_MODES = new Matrix.ScaleToFit[] { Matrix.ScaleToFit.FILL,
            Matrix.ScaleToFit.START, Matrix.ScaleToFit.CENTER, Matrix.ScaleToFit.END };

    public static Bitmap drawableToBitmap(Context context, int imageResourceId, int width,
                                          int height) {

        Bitmap resultBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Drawable drawable = context.getResources().getDrawable(
                imageResourceId);
        // save and restore bracket the concat, so the matrix affects only this drawable's draw.
        canvas.save();
        Matrix matrix = computeScaleMatrix(context, drawable, width,
                height, ImageView.ScaleType.CENTER_CROP);// 具体缩放方式
        if (matrix != null) {
            canvas.concat(matrix);// 缩放、裁剪
        }
        drawable.draw(canvas);
        canvas.restore();

        return resultBitmap;

    }

    public static Bitmap decodeSmallBitmap(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A sample size of 4 keeps one pixel in four along each axis, e.g. a 4000×3000 image
        // decodes as 1000×750.
        opts.inSampleSize = 4;
        opts.inPurgeable = true;// 设置为可清除
        opts.inInputShareable = true;
        return decodeBitmap(path, opts);
    }

    public static Bitmap decodeBitmap(String mFilePath,
                                      BitmapFactory.Options options) {
        // BitmapFactory returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(mFilePath, options);
    }


    /**
     * 保存bitmap到figureFilePath
     */
    public static boolean saveBitmapAsJpeg(String figureFilePath, Bitmap bitmap,
                                            int quality) {
        // Becomes true only when compress, flush and close all finish without an exception;
        // quality is the 0–100 JPEG quality passed to compress.
        boolean result = false;
        try (FileOutputStream fos = new FileOutputStream(new File(
                    figureFilePath))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            fos.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static Matrix computeScaleMatrix(Context context, Drawable drawable, int width,
                                             int height, ImageView.ScaleType scaleType) {
        Matrix m = new Matrix();
        final int intrinsicWidth = drawable.getIntrinsicWidth();
        final int intrinsicHeight = drawable.getIntrinsicHeight();
        // A negative intrinsic size means the drawable has none, so that axis counts as fitting;
        // if both axes fit, no matrix is needed.
        final boolean fits = (intrinsicWidth < 0 || width == intrinsicWidth)
                && (intrinsicHeight < 0 || height == intrinsicHeight);
        // With no positive intrinsic size, or with FIT_XY, the drawable is stretched to the target
        // bounds.
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0 || ImageView.ScaleType.FIT_XY == scaleType) {
            drawable.setBounds(0, 0, width, height);
            m = null;
        } else {
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            if (ImageView.ScaleType.MATRIX == scaleType) {
                // m was just created as the identity, so MATRIX returns null here.
                if (m.isIdentity()) {
                    m = null;
                }
            } else {
                if (fits) {
                    m = null;
                } else {
                    if (ImageView.ScaleType.CENTER == scaleType) {
                        // CENTER does not scale; it shifts by half the size difference, rounded
                        // half up, e.g. 60×40 in 100×100 moves by (20, 30).
                        m.setTranslate((int) (((width - intrinsicWidth) * 0.5f) + 0.5f),
                                (int) (((height - intrinsicHeight) * 0.5f) + 0.5f));
                    } else {
                        if (ImageView.ScaleType.CENTER_CROP == scaleType) {
                            float scale;
                            float dx = 0, dy = 0;
                            // Cross products compare aspect ratios without division. For a
                            // relatively wider source, the height is matched and the width
                            // overflow is split on both sides. E.g. 400×200 into 100×100 gives
                            // scale 0.5 and dx = (100 − 200) × 0.5 = −50.
                            if (intrinsicWidth * height > width * intrinsicHeight) {
                                scale = (float) height / (float) intrinsicHeight;
                                dx = (width - intrinsicWidth * scale) * 0.5f;
                            } else {
                                scale = (float) width / (float) intrinsicWidth;
                                dy = (height - intrinsicHeight * scale) * 0.5f;
                            }
                            m.setScale(scale, scale);
                            m.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
                        } else {
                            if (ImageView.ScaleType.CENTER_INSIDE == scaleType) {
                                float scale;
                                float dx;
                                float dy;

                                // CENTER_INSIDE never enlarges: an image that fits keeps scale 1,
                                // otherwise the smaller ratio shrinks it. E.g. 200×100 into
                                // 100×100 gives min(0.5, 1.0) = 0.5 and dy = (100 − 50) × 0.5 =
                                // 25.
                                if (intrinsicWidth <= width && intrinsicHeight <= height) {
                                    scale = 1.0f;
                                } else {
                                    scale = Math.min((float) width / (float) intrinsicWidth,
                                            (float) height / (float) intrinsicHeight);
                                }
                                dx = (int) ((width - intrinsicWidth * scale) * 0.5f + 0.5f);
                                dy = (int) ((height - intrinsicHeight * scale) * 0.5f + 0.5f);

                                m.setScale(scale, scale);
                                m.postTranslate(dx, dy);
                            } else {
                                RectF mTempSrc = new RectF();
                                RectF mTempDst = new RectF();
                                mTempSrc.set(0, 0, intrinsicWidth,
                                        intrinsicHeight);
                                mTempDst.set(0, 0, width, height);

                                // Only FIT_START, FIT_CENTER and FIT_END reach here; setRectToRect
                                // scales the whole image into the target with the matching
                                // alignment.
                                m.setRectToRect(mTempSrc, mTempDst, SCALE_TO_FIT_MODES[scaleType.ordinal() - 1]);
                            }
                        }
                    }
                }
            }
        }
        return m;
    }
}
