/*
 * Read-only dialog that shows a saved signature file at full resolution, with a close button;
 * PreviewClickListener opens it with the owner's current signPath.
 */
package com.jalroria.android.mireNorLibrary.view.sign;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.graphics.BitmapUtils;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import com.jalroria.android.commonlibrary.changeskin.SkinManager;

public class SignPreviewDialog extends Dialog {
	private Context context;
    final ExtCustomSignViewEnter owner;
    /**
     * Captured when the dialog is built, so it keeps showing that file even if the owner's
     * signPath changes later.
     */
    private String imagePath;

	public SignPreviewDialog(ExtCustomSignViewEnter extCustomSignViewEnter, Context context, String imagePath) {
		super(context);
		this.owner = extCustomSignViewEnter;
		this.context = context;
		this.imagePath = imagePath;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects feature requests once content is
		// set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v = LayoutInflater.from(this.owner.context).inflate(LayoutIds.enter_widget_sign_preview, null);
		this.setContentView(v);
		TextView titleTxt = ((TextView) findViewById(ViewIds.sign_title));
		titleTxt.setText("签名查看");
		SkinManager.getInstance().refreshSkin(v);
		
		ImageView previewView = (ImageView) findViewById(ViewIds.write_name_preview_img);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A sample size of 1 decodes every pixel; inPurgeable and inInputShareable let older
		// Android versions reclaim the pixel memory and are ignored from Android 5.0 on.
		opts.inSampleSize = 1;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		Bitmap bitmap = BitmapUtils.decodeBitmap(imagePath, opts);
		previewView.setImageBitmap(bitmap);
		
		Button btnClose = (Button) findViewById(ViewIds.close_preview_btn);
		btnClose.setOnClickListener(new ClosePreviewListener(this));
	}
}
