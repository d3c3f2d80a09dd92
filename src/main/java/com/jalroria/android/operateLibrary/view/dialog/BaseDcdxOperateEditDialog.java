/*
 * Abstract base of a non-cancelable edit dialog that an EditDialogController drives through the
 * Callback methods. initData stores the request and listener, onCreate builds the presenter from
 * them, and onViewCreated hands the root view to the subclass's bindViews to fill the view fields.
 * The presenter fills the radio row of types with setData and the question rows with
 * onLoadOptions, and onPick passes the result to the listener and closes the dialog. radioButtons,
 * dctypeLayout and pleaseText are public so the click listeners can reach them.
 */
package com.jalroria.android.operateLibrary.view.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import callback.Callback;

import com.jalroria.android.commonlibrary.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dcdx.model2.DialogState;
import dcdx.model2.OperateRequest;

import org.apache.commons.lang3.StringUtils;

import app.dialog.edit.EditDialogController;
import app.resource.DimenRes;
import app.graphics.DensityUtils;

@SuppressLint("ValidFragment")
public abstract class BaseDcdxOperateEditDialog extends DialogFragment implements Callback {
    public static final String TAG = BaseDcdxOperateEditDialog.class.getSimpleName();
    public RadioGroup dctypeLayout;
    public TextView pleaseText;
    protected String title;
    protected String describe;

    protected LinearLayout questionLayout;
    protected ScrollView questionScrollLayout;
    protected ScrollView dctypeDescribeLayout;
    protected TextView dctypeDescribe;
    protected OperateRequest editItem;

    /**
     * Filled by the subclass's createRadioItem and cleared by setData, so it holds only the
     * buttons currently shown.
     */
    public List<RadioButton> radioButtons = new ArrayList<>();
    public EditCallback listener;

    public EditDialogController presenter;

    @Override
    public void onPick(ContentValues fields, ContentValues options) {
        fields.putAll(options);
        listener.onConfirm(fields, options);
        dismiss();
    }

    @Override
    public void onFill(Map<String, String> fields, ContentValues options) {

    }

    @Override
    public View createView(DialogState options) {
        return createInputItem(options);
    }

    @Override
    public void onLoadOptions(ContentValues fields, List<DialogState> items) {
        pleaseText.setVisibility(View.GONE);
        if (fields != null) {
            hideDescribe(fields);
        }
        layoutItems(items);
    }

    @Override
    public void onShowMessage(Context context, String message) {
        if (StringUtils.isNotEmpty(message)) {
            ToastUtil.showToastWithDuration(context, message, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onSearch(String message) {
        if (StringUtils.isNotEmpty(message)) {
            ToastUtil.showToastWithDuration(getActivity().getApplicationContext(),
                    message, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void setData(List<ContentValues> requsetTipInfo) {
        radioButtons.clear();
        dctypeLayout.removeAllViews();
        dctypeLayout.setVisibility(View.VISIBLE);
        questionLayout.setVisibility(View.GONE);

        for (ContentValues requestTip : requsetTipInfo) {
            // Width 0 with weight 1 gives every radio an equal share of the row; with three types,
            // each gets a third.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1);
            dctypeLayout.addView(createRadioItem(requestTip), params);
        }
    }

    /**
     * Ignores its argument; it only hides and empties the description area.
     */
    private void hideDescribe(ContentValues contentValues) {
        dctypeDescribeLayout.setVisibility(View.GONE);
        dctypeDescribe.setText("");
    }

    protected abstract View createRadioItem(ContentValues requestTip);

    protected abstract View createInputItem(DialogState options);

    /**
     * This must run before onCreate, because the presenter is built there from editItem and would
     * otherwise get null. The instance is retained, so a turned screen keeps these.
     */
    public void initData(OperateRequest item, EditCallback listener) {
        this.title = item.getDescription();
        this.editItem = item;
        this.describe = item.getKey();
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new EditDialogController(this, editItem, getActivity());
        // Retaining keeps title, editItem, listener and presenter across a configuration change
        // instead of losing them with a new instance.
        setRetainInstance(true);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog);
        // Back presses and outside taps can't close the dialog, so only an explicit dismiss, as in
        // onPick, closes it.
        setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        // A turned screen only hides the retained dialog: its dismissal must not remove it.
        if (getDialog() != null && getActivity().isChangingConfigurations()) getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    protected abstract void bindViews(View view);

    protected void layoutItems(List<DialogState> options) {
        int lineCount = 0;
        // getDimension returns pixels, so 40 pixels are taken off the dialog width; a 600px width
        // gives rows 560px wide.
        int width = (int) (getActivity().getResources().getDimension(DimenRes.custom_dialog_width) - 40.0F);
        questionLayout.removeAllViews();
        // Every option is added to the layout; the show value only affects how many lines count
        // toward the scroll height.
        for (DialogState control : options) {
            // Only options whose show value is exactly "1" count as a line.
            if (StringUtils.isNotEmpty(control.getShow()) && "1".equals(control.getShow())) {
                lineCount++;
            }
            questionLayout.addView(control.getView(),
                    new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        questionLayout.setVisibility(View.VISIBLE);
        // The scroll area grows by 70dp per shown line, up to three lines
        int lineHeight;
        // For example, 0 shown lines give a height of 0 and 5 lines give 210dp.
        if (lineCount < 4) {
            lineHeight = lineCount * 70;
        } else {
            lineHeight = 210;
        }
        // The scroll view's parent must be a LinearLayout, or this cast fails.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) questionScrollLayout.getLayoutParams();
        linearParams.height = DensityUtils.dpToPx(getActivity(), lineHeight);
    }

    public void hideKeyboard(View view) {
        // Any exception here, such as one from a missing activity, is only printed, so hiding the
        // keyboard never throws to the caller.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
