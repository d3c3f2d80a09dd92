/*
 * A loading dialog configured by a LoadingDialogBuilder. onCreate inflates the layout and sizes
 * its container to the builder's width and height. It then adds a GifView playing either the
 * skin's image or the app's "loading_gif" drawable. Finally it makes the window full-screen and
 * transparent.
 */
package app.loading;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ResourceIds;
import app.res.ResourceLayouts;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;
import com.jalroria.android.commonlibrary.util.TextSizeManager;

public class LoadingDialog extends Dialog {
    public static final String TAG = LoadingDialog.class.getSimpleName();

    TextView loadingText;
    private LoadingDialogBuilder builder;

    /**
     * Package-private, so dialogs come from LoadingDialogBuilder.build, whose cancel flags default
     * to false.
     */
    LoadingDialog(LoadingDialogBuilder builder) {
        super(builder.activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        this.builder = builder;
        setCancelable(this.builder.cancelable);
        setCanceledOnTouchOutside(this.builder.canceledOnTouchOutside);
    }

    private void initLayout(View layout) {
        LinearLayout linearLayout = (LinearLayout) layout.findViewById(ResourceIds.customloadingdialog_layout);
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        params.width = builder.width;
        params.height = builder.height;
        linearLayout.setLayoutParams(params);
        GifView gif = null;

        // Without a skin image, the id is looked up by name and stored back on the builder, so
        // another dialog from this builder takes the skin branch.
        if (builder.skinResId == 0) {
            if (builder.context != null) {
                builder.skinResId = builder.context.getResources()
                        .getIdentifier("loading_gif", "drawable", builder.context.getPackageName());
                gif = new GifView(builder.context, null, builder.skinResId, builder.width, builder.height);
            }
        } else {
            // A skin image is loaded through SkinManager.context, which GifView prefers over
            // builder.context.
            gif = new GifView(builder.context, SkinManager.context, builder.skinResId, builder.width, builder.height);
        }

        linearLayout.addView(gif);
    }

    public void setupWindow() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View layout = builder.inflater.inflate(ResourceLayouts.custom_loading_dialog, null, false);
        loadingText = (TextView) layout.findViewById(ResourceIds.loading_tv);
        TextSizeManager.getInstance().applyTextSize21sp(loadingText, builder.context);
        setContentView(layout);

        initLayout(layout);
        setupWindow();
    }

    @Override
    public void show() {
        super.show();
        // onCreate runs only on the first show, so the text size is applied again on each show.
        TextSizeManager.getInstance().applyTextSize21sp(loadingText, builder.context);
    }
}
