/*
 * Shows a titled message dialog with up to three buttons as a DialogFragment, inflating one of two
 * layouts depending on SkinManager.useNewSkin. Texts set by newInstance are saved as a five-string
 * array, so a recreated fragment restores them in onCreate. When the view is created, bindViews
 * hides every part, showContent reveals only the parts that have content, and bindListeners wires
 * the buttons to listener objects that receive this dialog. The window width is applied in
 * onStart, once the dialog exists.
 */
package com.jalroria.android.commonlibrary.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.AbstractDialogCloser;
import app.resources.Dimens;
import app.res.ResourceIds;
import app.res.ResourceLayouts;
import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.commonlibrary.changeskin.SkinManager;

import org.apache.commons.lang3.StringUtils;

public class CustomDialog extends DialogFragment {
	public static final String TAG = CustomDialog.class.getSimpleName();

	/**
	 * Read only by bindListeners. A null callback leaves every button without a click listener.
	 */
	AbstractDialogCloser callback;
	private TextView titleView;
	private TextView contentView;
	private LinearLayout customViewContainer;
	private Button button1;
	private Button button2;
	private Button button3;

	/**
	 * Card wrappers around the buttons. They are looked up and toggled only when
	 * SkinManager.useNewSkin is true, so they stay null under the old skin.
	 */
	private CardView button1Layout;
	private CardView button2Layout;
	private LinearLayout button3Layout;

	private String title = "";
	private String content = "";
	private String button1Text = "";
	private String button2Text = "";
	private String button3Text = "";
	/**
	 * Passed to setDialogWidth in onStart. A value of 0 selects the width from
	 * Dimens.custom_dialog_width.
	 */
	private int width = 0;
	private View customView = null;

	/**
	 * Values go straight into fields rather than an arguments Bundle; onSaveInstanceState keeps the
	 * texts for a recreated dialog, while the callback is not kept. The third button text and the
	 * custom view keep their defaults, so those parts stay hidden.
	 */
	public static CustomDialog newInstance(String title, String content, String button1Text, String button2Text, AbstractDialogCloser callback) {
		CustomDialog dialog = new CustomDialog();
		dialog.title = title;
		dialog.content = content;
		dialog.button1Text = button1Text;
		dialog.button2Text = button2Text;
		dialog.callback = callback;
		return dialog;
	}

	/**
	 * Same as above, with a text for the third button.
	 */
	public static CustomDialog newInstance(String title, String content, String button1Text, String button2Text, String button3Text, AbstractDialogCloser callback) {
		CustomDialog dialog = newInstance(title, content, button1Text, button2Text, callback);
		dialog.button3Text = button3Text;
		return dialog;
	}

	/**
	 * Runs after bindViews has hidden everything, so a part becomes visible only if it has
	 * content. isNotEmpty treats both null and "" as empty, so a null text from newInstance hides
	 * its part too.
	 */
	private void showContent() {
		if (StringUtils.isNotEmpty(title)) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}

		if (StringUtils.isNotEmpty(content)) {
			contentView.setVisibility(View.VISIBLE);
			contentView.setText(content);
		}

		if (StringUtils.isNotEmpty(button1Text)) {
			// The wrapper must be shown as well, since bindViews hid it and a visible button
			// inside a gone parent still does not appear.
			if (SkinManager.useNewSkin) {
				button1Layout.setVisibility(View.VISIBLE);
			}

			button1.setVisibility(View.VISIBLE);
			button1.setText(button1Text);
		}

		if (StringUtils.isNotEmpty(button2Text)) {
			if (SkinManager.useNewSkin) {
				button2Layout.setVisibility(View.VISIBLE);
			}

			button2.setVisibility(View.VISIBLE);
			button2.setText(button2Text);
		}

		if (StringUtils.isNotEmpty(button3Text)) {
			if (SkinManager.useNewSkin) {
				button3Layout.setVisibility(View.VISIBLE);
			}

			button3.setVisibility(View.VISIBLE);
			button3.setText(button3Text);
		}

		// A view can have only one parent, and addView throws if it already has one, so the view
		// is first detached by clearing whatever group holds it. Clearing the container keeps
		// repeated calls from stacking copies.
		if(customView != null){
			customViewContainer.setVisibility(View.VISIBLE);
			customViewContainer.removeAllViews();
			ViewGroup parent = (ViewGroup) customView.getParent();
			if (parent != null) {
				parent.removeAllViews();
			}
			customViewContainer.addView(customView);
		}

	}

	/**
	 * Must run before showContent and bindListeners, which use the fields set here. Hiding every
	 * part first is what lets showContent only ever switch parts on.
	 */
	private void bindViews(View view) {
		titleView = (TextView) view.findViewById(ResourceIds.custom_dialog_title);
		contentView = (TextView) view.findViewById(ResourceIds.custom_dialog_content_msg);
		customViewContainer = (LinearLayout) view.findViewById(ResourceIds.custom_dialog_content_customview);
		button1 = (Button) view.findViewById(ResourceIds.custom_dialog_button_1);
		button2 = (Button) view.findViewById(ResourceIds.custom_dialog_button_2);
		button3 = (Button) view.findViewById(ResourceIds.custom_dialog_button_3);

		// These ids are looked up only in the new-skin layout that onCreateView inflates under the
		// same flag, so the flag must keep its value between view creation and binding.
		if (SkinManager.useNewSkin) {
			button1Layout = (CardView) view.findViewById(ResourceIds.custom_dialog_button_1_layout);

			button2Layout = (CardView) view.findViewById(ResourceIds.custom_dialog_button_2_layout);

			button3Layout = (LinearLayout) view.findViewById(ResourceIds.custom_dialog_button_3_layout);
		}

		titleView.setVisibility(View.GONE);
		contentView.setVisibility(View.GONE);
		customViewContainer.setVisibility(View.GONE);
		button1.setVisibility(View.GONE);
		button2.setVisibility(View.GONE);
		button3.setVisibility(View.GONE);

		if (SkinManager.useNewSkin) {
			button1Layout.setVisibility(View.GONE);
			button2Layout.setVisibility(View.GONE);
			button3Layout.setVisibility(View.GONE);
		}
	}

	private void bindListeners() {
		if (callback != null) {
			button1.setOnClickListener(new CustomDialogButton1Listener(this));
			button2.setOnClickListener(new CustomDialogButton2Listener(this));
			button3.setOnClickListener(new CustomDialogButton3Listener(this));
		}
	}

	/**
	 * Does nothing while getDialog returns null, which is why onStart calls it. A width of 0 is
	 * replaced by the dimension resource; any other value is used in pixels, e.g. 600 gives a
	 * 600-pixel-wide window. The height wraps the content.
	 */
	public void setDialogWidth(int width) {
		Dialog dialog = getDialog();
		if (dialog != null) {
			if (width == 0) {
				width = getResources().getDimensionPixelOffset(Dimens.custom_dialog_width);
			}
			dialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_style);
		// Indices 0 to 4 follow the order written in onSaveInstanceState and must change together
		// with it.
		if (savedInstanceState != null) {
			String[] texts = savedInstanceState.getStringArray(TAG);
			title = texts[0];
			content = texts[1];
			button1Text = texts[2];
			button2Text = texts[3];
			button3Text = texts[4];
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArray(TAG, new String[]{title, content, button1Text, button2Text, button3Text});
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    if (SkinManager.useNewSkin) {
	        return inflater.inflate(ResourceLayouts.custom_dialog_new_skin, container, false);
	    } else {
	        return inflater.inflate(ResourceLayouts.custom_dialog, container, false);
	    }
    }

	@Override
	public void onStart() {
		super.onStart();
		setDialogWidth(width);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	    // The skin is refreshed on the inflated tree before binding, so the later steps only
	    // change visibility, text and listeners.
	    SkinManager.getInstance().refreshSkin(view);
	    super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		showContent();
		bindListeners();
	}

	@Override
    public void setStyle(int style, int theme) {
	    super.setStyle(style, theme);
    }

	@Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss does not throw when the host's state is already saved, but this
        // add can then be lost if the activity is recreated.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();  
        ft.show(this);  
    }  
	
}
