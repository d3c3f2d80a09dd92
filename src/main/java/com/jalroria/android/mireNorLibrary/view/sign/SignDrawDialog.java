/*
 * Non-cancelable dialog that hosts ExtDrawViewEnter with save and cancel buttons. The owner widget
 * supplies the paint colour, keys and handler, and SaveSignListener uses the fields here to store
 * the image and report the result.
 */
package com.jalroria.android.mireNorLibrary.view.sign;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import com.jalroria.android.commonlibrary.changeskin.SkinManager;

public class SignDrawDialog extends Dialog {
	Context context;
	/**
	 * Set by SaveSignListener to the path of the JPEG it wrote.
	 */
	String savedPath;
	ExtDrawViewEnter drawView;
    final ExtCustomSignViewEnter owner;
	Handler handler;

	public SignDrawDialog(ExtCustomSignViewEnter owner, Context context, Handler handler) {
		super(context);
		this.owner = owner;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v = LayoutInflater.from(this.owner.context).inflate(LayoutIds.enter_widget_sign_draw, null);
		this.setContentView(v);
		// The back key and outside taps do not close the dialog, so the user leaves it with the
		// save or cancel button.
		this.setCancelable(false);
		
		SkinManager.getInstance().refreshSkin(v);
		
    	TextView titleTxt = ((TextView) findViewById(ViewIds.sign_title));
		titleTxt.setText("签名");
		drawView = (ExtDrawViewEnter) findViewById(ViewIds.dv);
		Paint paint = this.drawView.getPaint();
		// The draw view uses this same Paint in onDraw and when a finger lifts, so the new colour
		// applies to every stroke drawn afterwards.
		if (owner.getPanitColor() != 0) {
			paint.setColor(owner.getPanitColor());
		}

		Button saveButton = (Button) findViewById(ViewIds.write_name_savebutton);
		//保存按钮监听器
		saveButton.setOnClickListener(new SaveSignListener(this));

		Button cancelButton = (Button) findViewById(ViewIds.write_name_cancelbutton);
		cancelButton.setOnClickListener(new CancelSignListener(this));
	}
}
