/*
 * Full-screen edit dialog that lays out input rows and type radio buttons for a dctype and can
 * fill fields from a scanned code. The scan path runs ScanClickListener, then CaptureActivity with
 * request 923, then onActivityResult, then matchScanResult. matchScanResult reloads the regex
 * rules for the current dctype, takes the first rule whose EXPRESSIONS pattern finds a match, maps
 * its PARAMETER names to capture groups and hands editable non-empty values to the presenter.
 * initData sets dctype and dctypeFlag, which the rule query and the edit check read. onFill shows
 * rule messages that start with %#% or %@%, and onDismiss notifies the DialogCallback given to
 * create.
 */
package com.jalroria.android.dcdxplugin.view.dialog;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;
import com.jalroria.android.commonlibrary.db.AppDatabase;
import com.jalroria.android.commonlibrary.util.MainProcessChecker;
import com.jalroria.android.commonlibrary.util.SpecialCharFilter;
import com.jalroria.android.commonlibrary.widget.AsyncDialogTask;
import com.jalroria.android.commonlibrary.widget.DialogStyler;
import com.jalroria.android.commonlibrary.widget.CustomActionBar;
import com.jalroria.android.dcdxplugin.R;
import com.jalroria.android.dcdxplugin.view.activity.DcdxMainActivity;
import com.jalroria.android.operateLibrary.view.dialog.BaseDcdxOperateEditDialog;
import com.jalroria.android.operateLibrary.view.dialog.EditCallback;

import app.dorlara.db.DcdxDao;
import app.storage.AppConfig;
import dcdx.model2.DialogState;
import dcdx.model2.OperateRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 编辑弹窗，支持扫码后按规则填充字段
 */
public class DcdxEditDialogThis extends BaseDcdxOperateEditDialog {
    /**
     * Holds the most recent dialog made by create; each call replaces it.
     */
    protected static DcdxEditDialogThis instance;
    CustomActionBar buttonBar;
    /**
     * Gets onEditDismissed when the dialog is dismissed.
     */
    DialogCallback callback;

    /**
     * Builds a new dialog, stores it as instance and attaches the listener that onDismiss will
     * notify.
     */
    public static DcdxEditDialogThis create(DialogCallback listener) {
        instance = new DcdxEditDialogThis();
        instance.callback = listener;
        return instance;
    }

    /**
     * Maps a parameter name to the text captured by the last scan match; reloadRules clears it, so
     * values from earlier scans do not carry over.
     */
    private LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
    /**
     * Scan template rows for dctype; expressions and parameters are filled from these rows in the
     * same order, so index i in all three lists is the same rule.
     */
    List<ContentValues> ruleRecords = new ArrayList<>();
    List<String> expressions = new ArrayList<>();
    List<String> parameters = new ArrayList<>();
    /**
     * The selected type: initData sets it from the request, and DctypeRadioClickListener replaces
     * it when a type radio is tapped.
     */
    String dctype;
    /**
     * Taken from the request key; hasDcdxEdit reads it together with dctype and a field name.
     */
    String dctypeFlag;

    /**
     * The context that ConfirmClickListener passes to the presenter; onCreate sets it, and it
     * stays null if the host package cannot be found.
     */
    Context packageContext;

    /**
     * Rebuilds the rule lists from the scan templates of the current dctype; expressions and
     * parameters are appended to, so they must be cleared first, while ruleRecords is replaced by
     * the query result.
     */
    final void reloadRules() {
        ruleRecords.clear();
        dataMap.clear();
        expressions.clear();
        parameters.clear();

        ruleRecords = DcdxDao.getInstance().queryScanTemplates(dctype);
        for (ContentValues record : ruleRecords) {
            expressions.add(record.getAsString("EXPRESSIONS"));
            parameters.add(record.getAsString("PARAMETER"));
        }

    }

    /**
     * 提交表单字段填入的数据
     */
    private void submitValues(LinkedHashMap<String, String> dataMap) {
        Log.i("DATA MAP:", "" + Arrays.toString(this.dataMap.keySet().toArray()));
        Log.i("DATA MAP:", "" + Arrays.toString(this.dataMap.values().toArray()));
        StringBuffer sb = new StringBuffer();
        ContentValues values = new ContentValues();
        // Only keys that hasDcdxEdit reports as editable for this dctype and flag, and whose value
        // is non-empty, go into the values; for example {A=12, B=} with both keys editable yields
        // only A=12.
        for (String k : this.dataMap.keySet()) {
            sb.append(k + " --> ");
            sb.append(this.dataMap.get(k) + "\n");
            if (DcdxDao.getInstance().hasDcdxEdit(dctype, dctypeFlag, k)) {
                if (org.apache.commons.lang3.StringUtils.isNotEmpty(this.dataMap.get(k))) {
                    values.put(k, dataMap.get(k));
                    Log.i("DATA MAP:", k + ":" + dataMap.get(k));
                }
            }
        }
        // The presenter gets the filtered values even when none passed.
        presenter.setDialogValues(values);
    }


    /**
     * 实现radioItem
     */
    @Override
    protected View createRadioItem(ContentValues rowData) {
        // Each radio is inflated from dctype_radio, labelled with DCTYPE_CN_DESCRIBE and added to
        // radioButtons, so DctypeRadioClickListener can uncheck the others.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dctype_radio, null);
        SkinManager.getInstance().refreshSkin(view);
        final RadioButton radioButton = (RadioButton) view.findViewById(R.id.dctype_radio);
        radioButton.setText(rowData.getAsString("DCTYPE_CN_DESCRIBE"));

        radioButton.setOnClickListener(new DctypeRadioClickListener(this, radioButton, rowData));
        super.radioButtons.add(radioButton);
        return view;
    }

    @Override
    protected View createInputItem(DialogState state) {
        // Input type "0" is text, "1" spinner, "2" autocomplete, "3" checkbox and "4" spinner with
        // checkbox. Any other input type returns null.
        View view = null;
        if ("0".equals(state.getInputType())) {
            // With enabled "2" the text field uses a TextView layout; otherwise it uses an
            // EditText whose SpecialCharFilter limits the characters that can be typed.
            if (org.apache.commons.lang3.StringUtils.equals(state.getEnabled(), "2")) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.widget_input_dialog_textview, null);
            } else {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.widget_input_dialog_edittext, null);
                EditText valueView = (EditText) view.findViewById(R.id.input_edittext);
                valueView.setFilters(new InputFilter[]{new SpecialCharFilter()});
            }
        } else if ("1".equals(state.getInputType())) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.widget_input_dialog_spinner, null);
        } else if ("2".equals(state.getInputType())) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.widget_input_dialog_autocompletetext, null);
        } else if ("3".equals(state.getInputType())) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.widget_input_dialog_checkbox, null);
        } else if ("4".equals(state.getInputType())) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.widget_input_dialog_spinner_checkbox, null);
        }

        SkinManager.getInstance().refreshSkin(view);

        // The field name goes into the input_zwms label of whichever layout was inflated.
        if (view != null) {
            TextView nameView = (TextView) view.findViewById(R.id.input_zwms);
            nameView.setText(state.getName());
        }
        return view;
    }

    @Override
    public void bindViews(View v) {
        // Wires the action bar (return to CancelClickListener, QR icon to ScanClickListener, 确定 to
        // ConfirmClickListener), then binds the inherited layout fields that layoutItems and the
        // radio listener use.
        View actionBar = v.findViewById(R.id.dcdx_add_input_actionbar);
        buttonBar = new CustomActionBar(getActivity(), actionBar);
        buttonBar.setReturnListener(new CancelClickListener(this));
        buttonBar.setTitle(title);

        buttonBar.setZcIcon(R.drawable.common_icon_ewm, "common_icon_ewm", new ScanClickListener(this));
        buttonBar.setTextButton("确定", new ConfirmClickListener(this));
        questionLayout = (LinearLayout) v.findViewById(R.id.question_layout);
        questionScrollLayout = (ScrollView) v.findViewById(R.id.question_scrolllayout);
        dctypeLayout = (RadioGroup) v.findViewById(R.id.dctype_layout);
        pleaseText = (TextView) v.findViewById(R.id.pleaseButton);
        dctypeDescribeLayout = (ScrollView) v.findViewById(R.id.dctype_describe_layout);
        dctypeDescribe = (TextView) v.findViewById(R.id.dctype_describe);
        // Times presenter.submit, which runs on this thread between showing and hiding the loading
        // GIF; the host activity must be a DcdxMainActivity for the casts to work.
        long startTime = System.currentTimeMillis();

        ((DcdxMainActivity) getActivity()).showLoading(getActivity(), getActivity(), "loading_gif", 100, 100);
        presenter.submit();
        ((DcdxMainActivity) getActivity()).dismissLoading();

        long endTime = System.currentTimeMillis();
        Log.i(DcdxEditDialogThis.class.getSimpleName(), "the initDctypeView time is : " + (endTime - startTime));
    }

    @Override
    public void initData(OperateRequest request, EditCallback callback) {
        super.initData(request, callback);
        // DCTYPE from the request's source values and the request key are kept for the rule query
        // and the editable-field check.
        dctype = request.getSourceValues().getAsString("DCTYPE");
        dctypeFlag = request.getKey();
    }

    /**
     * Tries the rules in stored order and stops at the first pattern found anywhere in result;
     * with no match dataMap stays empty and nothing is submitted. Parameter j gets capture group
     * j+1 and empty names are skipped, so PARAMETER "A,,C" on a match with groups X, Y, Z gives
     * A=X and C=Z.
     */
    public void matchScanResult(final String result) {
        reloadRules();

        for (int i = 0; i < expressions.size(); i++) {
            String flagPattern = expressions.get(i);
            Pattern pattern = Pattern.compile(flagPattern);
            Matcher matcher = pattern.matcher(result);

            Log.i("DATA MAP:", "the result is " + result);
            Log.i("DATA MAP:", "pattern is " + flagPattern);

            if (matcher.find()) {
                String parameters[] = this.parameters.get(i).split(",");
                Log.i("DATA MAP:", "" + Arrays.toString(parameters));
                for (int j = 0; j < parameters.length; j++) {
                    if (!parameters[j].equals("")) {
                        dataMap.put(parameters[j], matcher.group(j + 1));
                    }
                }

                ContentValues contentValues = ruleRecords.get(i);
                // A rule whose IS_USE is "0" is set to "1" and written back on its first match, so
                // later matches do not write it again.
                if (contentValues.getAsString("IS_USE").equals("0")) {
                    contentValues.put("IS_USE", "1");
                    DcdxDao.getInstance().updateScanTemplate(contentValues);
                }

                submitValues(dataMap);
                break;
            }
        }
    }



    @Override
    protected void layoutItems(List<DialogState> states) {
        // Replaces all rows: it removes the old views, then adds each state's view at full width
        // in list order and shows the layout.
        questionLayout.removeAllViews();
        for (DialogState state : states) {
            View itemView = state.getView();
            questionLayout.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        questionLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onFill(Map<String, String> addInputParams, ContentValues contentValues) {
        // The title prefix picks the case: %#% runs a check query and offers the found record, %@%
        // only shows the message, and any other title does nothing. For %#% the flag must read
        // name=value, so "BH=123" gives the name BH and the value 123.
        String ruleFlag = addInputParams.get("flag");
        String ruleMessage = addInputParams.get("title");
        if (ruleMessage.startsWith("%#%")) {
            ruleMessage = ruleMessage.replace("%#%", "");
            ContentValues values = new ContentValues();
            String[] rules = ruleFlag.split("=");
            values.put(rules[0], rules[1]);

            AppDatabase db = AppDatabase.getInstance();
            // Loads the XYGZ check SQL stored for this DCTYPE and field ZD, then replaces @name
            // with the quoted value, so @BH becomes '123'.
            String checkSql = db.queryFirstRow("select XYGZ from TB_PDA_DCDX_EDIT where DCTYPE = ? and ZD = ?",
                    new String[]{contentValues.getAsString("DCTYPE"), rules[0]}).getAsString("XYGZ");
            Log.w("校验", checkSql);
            // 输入值作为SQL字符串字面量代入，需转义单引号
            checkSql = checkSql.replaceAll("@" + rules[0],
                    Matcher.quoteReplacement("'" + rules[1].replace("'", "''") + "'"));
            Log.w("校验", checkSql);
            // The check query's first row must give DCDXXTM, which is used to fetch the
            // TB_PDA_DCDX record handed to SubmitCallback.
            String dcdxxtm = db.queryFirstRow(checkSql, null).getAsString("DCDXXTM");
            Log.w("校验", dcdxxtm);
            ContentValues cv = db.queryFirstRow("select * from TB_PDA_DCDX where DCDXXTM = ? order by DCDXXTM DESC", new String[]{dcdxxtm});
            Log.w("校验", cv.toString());
            AsyncDialogTask callback = new SubmitCallback(this, cv);
            AlertDialog dialog = DialogStyler.showConfirmDialogNoActivity(getActivity(), "提示", ruleMessage, callback);
            // Not cancelable, so the user has to answer the confirm dialog.
            dialog.setCancelable(false);
            dialog.show();
        } else if (ruleMessage.startsWith("%@%")) {
            ruleMessage = ruleMessage.replace("%@%", "");

            AsyncDialogTask listener = new CancelCallback(this);
            DialogStyler.showConfirmDialogWithText(getActivity(), "提示", ruleMessage, "确定", listener);
        }
    }


    @Override
    public void onToggle(boolean enableScan) {
        // Shows or hides the function_zc scan button in the action bar.
        if (enableScan) {
            buttonBar.setFunctionVisibility("function_zc", View.VISIBLE);
        } else {
            buttonBar.setFunctionVisibility("function_zc", View.GONE);
        }
    }

    /**
     * 扫描结果处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 923 is the request code ScanClickListener uses to start CaptureActivity; a result code
        // equal to R.id.return_scan_result carries the scanned text in the Result extra.
        if (requestCode == 923 && resultCode == R.id.return_scan_result) {
            String result = data.getCharSequenceExtra("Result").toString();
            matchScanResult(result);
        }
    }

    /**
     * 设置窗口样式并确定后续使用的上下文
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A frameless full_dialog style; onCreateView then makes the window transparent and
        // full-screen.
        setStyle(STYLE_NO_FRAME, R.style.full_dialog);
        setCancelable(true);
        // 检查通过时使用当前Activity，否则按配置中保存的包名创建上下文
        SharedPreferences sp = AppConfig.getAppPreferences(getActivity());
        if (MainProcessChecker.isCurrentProcess(getActivity(), "com.jalroria.android.dcdxplugin")) {
            packageContext = getActivity();
        } else {
            try {
                // Falls back to this plugin's own package name when no host package is saved.
                String hostPackageName = sp.getString(AppConfig.HOST_PACKAGE_NAME_KEY, "com.jalroria.android.dcdxplugin");
                packageContext = getActivity().createPackageContext(hostPackageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // Inflates against the content view only for layout params and does not attach, since the
        // DialogFragment attaches the returned view.
        View v = inflater.inflate(R.layout.widget_input_dialog, (ViewGroup) window.findViewById(android.R.id.content), false);
        // A transparent window with a MATCH_PARENT layout fills the screen.
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(colorDrawable);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        SkinManager.getInstance().refreshSkin(v);
        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Notifies the callback from create before the base class handles the dismiss.
        callback.onEditDismissed();
        super.onDismiss(dialog);
    }

}
