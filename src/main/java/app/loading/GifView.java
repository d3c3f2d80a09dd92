/*
 * Plays a GIF raw resource as a view. The constructor decodes it into a Movie from
 * fallbackContext's resources when one is given, else from context's, and records the movie size.
 * Each onDraw picks the frame for the elapsed time and scales it to fit the constructor's view
 * size. It then calls invalidate to request the next frame. If decoding failed, the resource is
 * drawn as a still bitmap instead.
 */
package app.loading;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import java.math.BigDecimal;

/*
 * 显示Gif动画的View
 */
public class GifView extends View {

    private Context fallbackContext = null;
    private Movie movie;
    private int movieWidth, movieHeight;
    private long startTime;
    private Context context;
    private int gifResId;
    private int viewWidth, viewHeight;

    public GifView(Context context, Context fallbackContext, int gifResId, int viewWidth, int viewHeight) {
        super(context);
        this.gifResId = gifResId;
        this.context = context;
        this.fallbackContext = fallbackContext;
        // Software rendering is used because Movie.draw does not draw on a hardware-accelerated
        // canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (fallbackContext != null) {
            this.movie = Movie.decodeStream(fallbackContext.getResources().openRawResource(gifResId));
        } else {
            this.movie = Movie.decodeStream(context.getResources().openRawResource(gifResId));
        }
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        if (movie != null) {
            this.movieWidth = movie.width();
            this.movieHeight = movie.height();
        } else {
            this.movieWidth = 0;
            this.movieHeight = 0;
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        long currentTime = SystemClock.uptimeMillis();

        // startTime is set on the first draw, so playback starts when the view first draws.
        if (startTime == 0) {
            startTime = currentTime;
        }

        if (movie != null) {
            int duration = movie.duration();
            if (duration == 0) {
                // A zero duration would make the modulo below divide by zero, so 1000 ms is used.
                duration = 1000;
            }

            // Elapsed time modulo duration loops the animation, e.g. 2500 ms into a 1000 ms GIF
            // shows the frame at 500 ms.
            int relTime = (int) ((currentTime - startTime) % duration);
            movie.setTime(relTime);

            BigDecimal bigViewWidth = new BigDecimal(viewWidth);
            BigDecimal bigViewHeight = new BigDecimal(viewHeight);
            BigDecimal bigMovieWidth = new BigDecimal(movieWidth);
            BigDecimal bigMovieHeight = new BigDecimal(movieHeight);
            // Each ratio is rounded to one decimal place and the smaller is used on both axes so
            // the frame fits, e.g. a 210×140 view and 100×100 movie give 2.1 and 1.4, so 1.4.
            BigDecimal bigScaleWidth = bigViewWidth.divide(bigMovieWidth, 1, BigDecimal.ROUND_HALF_UP);
            BigDecimal bigScaleHeight = bigViewHeight.divide(bigMovieHeight, 1, BigDecimal.ROUND_HALF_UP);

            double scaleWidth = bigScaleWidth.doubleValue();
            double scaleHeight = bigScaleHeight.doubleValue();

            if (scaleWidth > scaleHeight) {
                scaleWidth = scaleHeight;
            }

            canvas.scale(Float.valueOf("" + scaleWidth), Float.valueOf("" + scaleWidth));
            movie.draw(canvas, 0, 0);
            // Invalidating from onDraw schedules another draw, keeping the animation running.
            invalidate();
        } else {
            if (fallbackContext != null) {
                canvas.drawBitmap(BitmapFactory.decodeResource(fallbackContext.getResources(),
                        gifResId), getMatrix(), new Paint());
            } else {
                canvas.drawBitmap(BitmapFactory.decodeResource(context.getResources(),
                        gifResId), getMatrix(), new Paint());
            }
        }
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {

        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
    }
}
