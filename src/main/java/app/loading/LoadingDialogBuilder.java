/*
 * Collects what LoadingDialog reads from its package-private fields: the dialog's context, the
 * resource context, the size in pixels, cancel flags and an optional skin drawable id. Both
 * constructors resolve these up front. Each build call creates a new dialog sharing this builder.
 */
package app.loading;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;

import app.resources.Dimens;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;
import com.jalroria.android.commonlibrary.changeskin.SkinResources;

public class LoadingDialogBuilder {

    private int gravity = Gravity.BOTTOM;
    Context activity;
    Context context;
    int width;
    int height;
    boolean cancelable = false;
    boolean canceledOnTouchOutside = false;
    private String skinKey = "";
    int skinResId = 0;
    protected LayoutInflater inflater;

    /**
     * 使用默认的加载图
     *
     * @param activity 对话框所属的Context
     * @param context  用于加载资源的Context
     */
    public LoadingDialogBuilder(Context activity, Context context) {
        this.activity = activity;
        this.context = context;
        // The default size is the dimension Dimens.common_length_line_height_70dp in whole pixels,
        // read through context rather than activity.
        width = context.getResources().getDimensionPixelOffset(Dimens.common_length_line_height_70dp);
        height = context.getResources().getDimensionPixelOffset(Dimens.common_length_line_height_70dp);
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 使用皮肤中的加载图
     *
     * @param activity      对话框所属的Context
     * @param context       用于加载资源的Context
     * @param skinKey       皮肤资源名
     * @param width         宽度，为0时使用默认值
     * @param height        高度，为0时使用默认值
     */
    public LoadingDialogBuilder(Context activity, Context context, String skinKey, int width, int height) {
        this.activity = activity;
        this.context = context;
        this.skinKey = skinKey;
        // If either size is 0, both take the default, so a 0×200 request gives default width and
        // height.
        if (width == 0 || height == 0) {
            this.width = context.getResources().getDimensionPixelOffset(Dimens.common_length_line_height_70dp);
            this.height = context.getResources().getDimensionPixelOffset(Dimens.common_length_line_height_70dp);
        } else {
            this.width = width;
            this.height = height;
        }

        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        SkinResources skinResources = SkinManager.getInstance().getSkinResources();
        // Without skin resources, skinResId stays 0 and the dialog uses the app's "loading_gif"
        // drawable.
        if (skinResources != null) {
            this.skinResId = skinResources.getDrawableId(this.skinKey);
        }
    }

    public LoadingDialog build() {
        return new LoadingDialog(this);
    }
}
