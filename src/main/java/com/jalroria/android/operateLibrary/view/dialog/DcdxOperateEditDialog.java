/*
 * Concrete dialog that inflates the layouts the base class needs: the frame in onCreateView, one
 * radio per type and one input row per option. bindViews finds the views, wires the cancel and
 * confirm handlers, and then starts the presenter with submit. A type chosen in the radio row goes
 * to the presenter through RadioClickListener, using the DCTYPE code kept in each button's tag.
 */
package com.jalroria.android.operateLibrary.view.dialog;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;

import dcdx.model2.DialogState;

import org.apache.commons.lang3.StringUtils;

import app.resource.IdRes;
import app.resource.LayoutRes;

@SuppressLint("ValidFragment")
public class DcdxOperateEditDialog extends BaseDcdxOperateEditDialog {


    @Override
    protected View createRadioItem(ContentValues requestTip) {
        // Inflated without a parent; setData supplies the layout params when it adds the returned
        // root to the RadioGroup.
        View root = LayoutInflater.from(getActivity()).inflate(LayoutRes.dctype_radio, null);
        RadioButton rb = (RadioButton) root.findViewById(IdRes.dctype_radio);
        rb.setText(requestTip.getAsString("DCTYPE_CN_DESCRIBE"));
        // The tag carries the type code that RadioClickListener hands to the presenter, while the
        // label shows the description.
        rb.setTag(requestTip.getAsString("DCTYPE"));
        rb.setOnClickListener(new RadioClickListener(this, rb));
        // Registered in radioButtons because the button sits inside its own root view, not
        // directly in the RadioGroup, so the click listener has to uncheck the others itself.
        radioButtons.add(rb);
        return root;
    }

    @Override
    protected View createInputItem(DialogState options) {
        View root = null;
        // The input type picks the widget layout. "0" gives a textview or edittext depending on enabled,
        // "1" a spinner, "2" autocomplete, "3" a checkbox and "4" a spinner with checkbox. Any
        // other input type returns null.
        if ("0".equals(options.getInputType())) {
            if (StringUtils.equals(options.getEnabled(), "2")) {
                root = LayoutInflater.from(getActivity()).inflate(LayoutRes.widget_input_dialog_textview, null);
            } else {
                root = LayoutInflater.from(getActivity()).inflate(LayoutRes.widget_input_dialog_edittext, null);
            }
        } else if ("1".equals(options.getInputType())) {
            root = LayoutInflater.from(getActivity()).inflate(LayoutRes.widget_input_dialog_spinner, null);
        } else if ("2".equals(options.getInputType())) {
            root = LayoutInflater.from(getActivity()).inflate(
                    LayoutRes.widget_input_dialog_autocompletetext, null);
        } else if ("3".equals(options.getInputType())) {
            root = LayoutInflater.from(getActivity()).inflate(LayoutRes.widget_input_dialog_checkbox, null);
        } else if ("4".equals(options.getInputType())) {
            root = LayoutInflater.from(getActivity()).inflate(LayoutRes.widget_input_dialog_spinner_checkbox, null);
        }
        // Every known layout must contain the input_zwms label, which gets the option's name; the
        // skin refresh follows so the new row matches the current theme.
        if (root != null) {
            TextView tv_input_name = (TextView) root.findViewById(IdRes.input_zwms);
            tv_input_name.setText(options.getName());
            SkinManager.getInstance().refreshSkin(root);
        }
        return root;
    }

    @Override
    public void bindViews(View view) {
        TextView titleView = (TextView) view.findViewById(IdRes.input_title);
        RadioButton btnConfirm = (RadioButton) view.findViewById(IdRes.btnConfirm);
        RadioButton btnCancel = (RadioButton) view.findViewById(IdRes.btnCancel);
        questionLayout = (LinearLayout) view.findViewById(IdRes.question_layout);
        questionScrollLayout = (ScrollView) view.findViewById(IdRes.question_scrolllayout);

        dctypeLayout = (RadioGroup) view.findViewById(IdRes.dctype_layout);
        pleaseText = (TextView) view.findViewById(IdRes.pleaseButton);
        dctypeDescribeLayout = (ScrollView) view.findViewById(IdRes.dctype_describe_layout);
        dctypeDescribe = (TextView) view.findViewById(IdRes.dctype_describe);

        SkinManager.getInstance().refreshSkin(view);
        titleView.setText(title);

        btnCancel.setOnClickListener(new CancelClickListener(this));

        btnConfirm.setOnClickListener(new ConfirmClickListener(this, titleView));
        // Runs last, after every view field is set, because the Callback methods the presenter
        // invokes use those fields.
        presenter.submit();
    }

    @Override
    public void onToggle(boolean visible) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        return layoutInflater.inflate(LayoutRes.widget_input_dialog, container, false);
    }

}
