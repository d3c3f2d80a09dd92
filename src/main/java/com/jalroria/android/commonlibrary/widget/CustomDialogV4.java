/*
 * Shows the same kind of titled message dialog as CustomDialog for the support-library fragment
 * API, with a single layout and no skin-dependent button wrappers. Texts set by newInstance
 * survive recreation through the saved string array. onViewCreated runs bindViews, showContent and
 * bindListeners in that order, so every part starts hidden and only parts with text are shown. The
 * width is applied in onStart once the dialog exists.
 */
package com.jalroria.android.commonlibrary.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.AbstractDialogV4Closer;
import app.resources.Dimens;
import app.res.ResourceIds;
import app.res.ResourceLayouts;
import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.commonlibrary.changeskin.SkinManager;

import org.apache.commons.lang3.StringUtils;

public class CustomDialogV4 extends DialogFragment {

	public static final String TAG = CustomDialogV4.class.getSimpleName();

	/**
	 * Read only by bindListeners. A null callback leaves the three buttons without click
	 * listeners.
	 */
	AbstractDialogV4Closer callback;

	private TextView titleView;
	private TextView contentView;
    private LinearLayout customViewContainer;
	private Button button1;
	private Button button2;
	private Button button3;
	private String title = "";
	private String content = "";
	private String button1Text = "";
	private String button2Text = "";
	private String button3Text = "";

	/**
	 * Handed to setDialogWidth in onStart. A value of 0 means the width from
	 * Dimens.custom_dialog_width.
	 */
	private int width = 0;
	private View customView = null;

	/**
	 * Values go straight into fields, as in CustomDialog.newInstance, and onSaveInstanceState keeps
	 * the texts likewise; an empty text hides its part.
	 */
	public static CustomDialogV4 newInstance(String title, String content, String button1Text, String button2Text, String button3Text, AbstractDialogV4Closer callback) {
		CustomDialogV4 dialog = new CustomDialogV4();
		dialog.title = title;
		dialog.content = content;
		dialog.button1Text = button1Text;
		dialog.button2Text = button2Text;
		dialog.button3Text = button3Text;
		dialog.callback = callback;
		return dialog;
	}

	private void bindViews(View view) {
		titleView = (TextView) view.findViewById(ResourceIds.custom_dialog_title);
		contentView = (TextView) view.findViewById(ResourceIds.custom_dialog_content_msg);
		customViewContainer = (LinearLayout) view.findViewById(ResourceIds.custom_dialog_content_customview);
		button1 = (Button) view.findViewById(ResourceIds.custom_dialog_button_1);
		button2 = (Button) view.findViewById(ResourceIds.custom_dialog_button_2);
		button3 = (Button) view.findViewById(ResourceIds.custom_dialog_button_3);

		titleView.setVisibility(View.GONE);
		contentView.setVisibility(View.GONE);
        customViewContainer.setVisibility(View.GONE);
		button1.setVisibility(View.GONE);
		button2.setVisibility(View.GONE);
		button3.setVisibility(View.GONE);
	}

	private void showContent() {
		// Unlike CustomDialog, only the exact empty string hides a part. A null text is not equal
		// to StringUtils.EMPTY, so its view is made visible and given that null.
		if (!(StringUtils.EMPTY.equals(title))) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}

		if (!(StringUtils.EMPTY.equals(content))) {
			contentView.setVisibility(View.VISIBLE);
			contentView.setText(content);
		}

		if (!(StringUtils.EMPTY.equals(button1Text))) {
			button1.setVisibility(View.VISIBLE);
			button1.setText(button1Text);
		}

        if (!(StringUtils.EMPTY.equals(button2Text))) {
            button2.setVisibility(View.VISIBLE);
            button2.setText(button2Text);
        }

        if (!(StringUtils.EMPTY.equals(button3Text))) {
            button3.setVisibility(View.VISIBLE);
            button3.setText(button3Text);
        }

        // Detaches the view from any current group before adding it, since a view that has a
        // parent cannot be added again. Clearing the container keeps repeated calls from stacking
        // it.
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

	private void bindListeners() {

			if (callback != null) {
				button1.setOnClickListener(new CustomDialogV4Button1Listener(
						this));
				button2.setOnClickListener(new CustomDialogV4Button2Listener(
						this));
				button3.setOnClickListener(new CustomDialogV4Button3Listener(
						this));
			}
	}

	/**
	 * No-op while getDialog is null. A width of 0 becomes the dimension resource, other values are
	 * pixels, and the height wraps the content.
	 */
	public void setDialogWidth(int width) {
		Dialog dialog = getDialog();
		if (dialog != null) {
			if (width == 0) {
				width = getResources().getDimensionPixelOffset(
						Dimens.custom_dialog_width);
			}
			dialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
		}
	}

  @Override
  public void setStyle(int style, int theme) {
		super.setStyle(style, theme);
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// Plain delegation, so unlike CustomDialog.show this commits normally and throws if called
		// after the host's state is saved.
		super.show(manager, tag);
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The same layout is used whatever the skin; the skin is applied afterwards by refreshSkin
		// in onViewCreated.
		return inflater.inflate(ResourceLayouts.custom_dialog, container,
				false);
	}

	@Override
	public void onStart() {
		super.onStart();
		setDialogWidth(width);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		SkinManager.getInstance().refreshSkin(view);
		super.onViewCreated(view, savedInstanceState);
		// Order matters, because showContent and bindListeners use the view fields that bindViews
		// sets.
		bindViews(view);
		showContent();
		bindListeners();
	}
}
