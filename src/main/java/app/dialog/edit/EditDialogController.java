/*
 * Drives an edit form: the constructor merges the request's source and extra values into
 * baseValues and builds an EditFieldView whose question views come from the callback. submit opens
 * the form at once or after a DCTYPE is chosen. initEditView gathers the fields, runs a permission
 * check whose result toggles the callback, and hands the fields to onLoadOptions. onConfirm and
 * submitSilently walk the same chain over the flag and title params, but report through
 * onShowMessage and onSearch respectively. The confirm callbacks read this class's fields
 * directly.
 */
package app.dialog.edit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import action.ActionDispatcher;
import app.dialog.model.DialogDataSource;
import app.task.BaseTaskRunner;
import app.task.MainThreadPoster;
import app.task.ThreadPoolTaskExecutor;
import app.zaldaro.DcdxService;
import callback.Callback;
import com.jalroria.android.commonlibrary.db.PAD_PZ_QX_Util;
import com.jalroria.android.commonlibrary.db.QxResult;
import com.jalroria.android.commonlibrary.widget.DialogStyler;
import dcdx.model2.DialogState;
import dcdx.model2.OperateRequest;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class EditDialogController extends BaseTaskRunner {

    /**
     * Holds source values overlaid by extra values, and later the chosen DCTYPE. Checks copy it
     * and lay the form input over the copy, while onPick receives it and the input as separate
     * sets.
     */
    ContentValues baseValues;
    Context context;
    DialogDataSource dataSource;
    Callback callback;
    String editKey;
    /**
     * Its source values gain DCTYPE and default edits in onDctypeSelected, and its extra values
     * gain form values in initEditView, so it changes while the dialog lives.
     */
    OperateRequest config;


    public EditDialogController(Callback callback, OperateRequest config, Context context) {
        super(new ThreadPoolTaskExecutor(), new MainThreadPoster());
        this.context = context;
        this.callback = callback;
        baseValues = new ContentValues();
        // Extra values are put second, so on a shared key the extra value wins: source {A=1} and
        // extra {A=2} give A=2.
        baseValues.putAll(config.getSourceValues());
        baseValues.putAll(config.getExtraValues());
        this.editKey = config.getKey();
        this.config = config;
        // The view builds each question view through owner.callback, which is assigned above.
        dataSource = new EditFieldView(this, this.context, config);
    }

    public void submit() {
        // If StringUtils.isNotEmpty accepts the source DCTYPE the view opens at once. Otherwise exactly one
        // selected item supplies DCTYPE, and any other count, zero included, goes to the callback
        // instead.
        if (StringUtils.isNotEmpty(config.getSourceValues().getAsString("DCTYPE"))) {
            initEditView();
        } else {
            List<ContentValues> srcDatas = dataSource.getSelectedItems();
            if (srcDatas.size() == 1) {
                onDctypeSelected(srcDatas.get(0).getAsString("DCTYPE"));
            } else {
                callback.setData(srcDatas);
            }
        }
    }

    /**
     * The chosen type goes into the request's source values, which the form reads its fields and
     * remembered input by, with the type's fixed values (as the data source does for a given type),
     * and into the base values the permission checks and onPick use; then the form is built for it.
     */
    public void onDctypeSelected(String dctype) {
        config.getSourceValues().put("DCTYPE", dctype);
        new DcdxService().applyDefaultEdits(config.getSourceValues());
        baseValues.put("DCTYPE", dctype);
        initEditView();
    }

    public void setDialogValues(ContentValues values) {
        dataSource.setFormValues(values);
    }

    public void onConfirm(Context context) {
        try {
            // A non-empty flag with a title starting with either marker fills, and a non-empty
            // flag otherwise shows the flag text. An empty flag with a title asks for
            // confirmation, and when both are empty the permission check runs at once.
            Map<String, String> params = dataSource.getParams();
            String res = params.get("flag");
            String message = params.get("title");
            if (StringUtils.isNotEmpty(res)) {
                // A null title with a non-empty flag throws here, and the catch below reports the
                // fixed configuration message.
                if (message.startsWith("%#%") || message.startsWith("%@%")) {
                    ContentValues cv = dataSource.getInputValues();
                    ContentValues total = new ContentValues();
                    total.putAll(baseValues);
                    // Input is put last so typed values replace base values on shared keys.
                    total.putAll(cv);
                    callback.onFill(params, total);
                } else {
                    callback.onShowMessage(context, res);
                }
            } else if (StringUtils.isNotEmpty(message)) {
                CancelConfirmCallback confirmCallback = new CancelConfirmCallback(this, context);
                AlertDialog dialog = DialogStyler.showConfirmDialogNoActivity(this.context, "提示", message, confirmCallback);
                // Not cancelable, so a back press or an outside touch cannot dismiss it without a
                // choice.
                dialog.setCancelable(false);
                dialog.show();
            } else {
                ContentValues values = dataSource.getInputValues();
                ContentValues postValues = new ContentValues();
                postValues.putAll(baseValues);
                // Same merge as above; onPick still gets the base values and the input apart.
                postValues.putAll(values);
                QxResult qxResult = PAD_PZ_QX_Util.checkPermission(postValues, config.getKey(), postValues.getAsString("DCTYPE"));
                ActionDispatcher actionDispatcher = ActionDispatcher.getInstance();
                ContentValues actionValues = actionDispatcher.findAction(qxResult);
                // A matching dispatcher action takes precedence over the check's success flag, and
                // it needs this.context to be an Activity.
                if (actionValues != null) {
                    actionDispatcher.performAction((Activity) this.context, actionValues, null, postValues);
                } else {
                    if (qxResult.isSuccess()) {
                        callback.onPick(baseValues, values);
                    } else {
                        callback.onShowMessage(context, qxResult.getMessage());
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception above, from the params, the data source or the checks, lands here.
            ex.printStackTrace();
            callback.onShowMessage(context, "验证配置有误，请联系开发人员");
        }
    }

    public void initEditView() {
        // Fetched before form values are merged into the extra values; this is what onLoadOptions
        // receives at the end.
        ContentValues srcValues = dataSource.getOriginalValues();
        ContentValues ccValues = dataSource.getFormValues();
        if (config.getExtraValues() != null) {
            ContentValues rsValues = new ContentValues();
            rsValues.putAll(ccValues);
            // Extra values go in after form values, so existing extras win and the copy back only
            // adds the form's other keys: form {A=1,B=2} with extras {B=9} becomes {A=1,B=9}.
            rsValues.putAll(config.getExtraValues());
            config.getExtraValues().putAll(rsValues);
        } else {
            config.getExtraValues().putAll(ccValues);
        }
        // Times getFieldList in milliseconds, for the log only.
        long start = System.currentTimeMillis();
        List<DialogState> fields = dataSource.getFieldList();
        long s = System.currentTimeMillis();
        Log.i("DcdxEditDialogThis", "the initEditUnitView time is : " + (s - start));
        ContentValues cv = new ContentValues();
        cv.putAll(config.getSourceValues());
        // Only field values that StringUtils.isNotEmpty accepts override the source values.
        for (DialogState field : fields) {
            if (StringUtils.isNotEmpty(field.getAnswer())) {
                cv.put(field.getCode(), field.getAnswer());
            }
        }
        // The permission key gets the suffix _SC, so key EDIT checks EDIT_SC, with DCTYPE taken
        // from the merged values.
        QxResult result = PAD_PZ_QX_Util.checkPermissionOrDefault(cv, config.getKey() + "_SC", cv.getAsString("DCTYPE"), false, "");
        ActionDispatcher actionDispatcher = ActionDispatcher.getInstance();
        ContentValues actionValues = actionDispatcher.findAction(result);
        // When no action matches, the check's success alone decides whether the callback is
        // toggled on or off.
        if (actionValues != null) {
            actionDispatcher.performAction((Activity) context, actionValues, null, cv);
        } else {
            if (result.isSuccess()) {
                callback.onToggle(true);
            } else {
                callback.onToggle(false);
            }
        }
        // Runs on every path, including after a dispatcher action.
        callback.onLoadOptions(srcValues, fields);
    }

    public void submitSilently() {
        try {
            Map<String, String> params = dataSource.getParams();
            String res = params.get("flag");
            String message = params.get("title");
            if (StringUtils.isNotEmpty(res)) {
                if (message.startsWith("%#%") || message.startsWith("%@%")) {
                    ContentValues cv = dataSource.getInputValues();
                    ContentValues total = new ContentValues();
                    total.putAll(baseValues);
                    total.putAll(cv);
                    callback.onFill(params, total);
                } else {
                    // Here the flag text goes to onSearch instead of being shown as a message.
                    callback.onSearch(res);
                }
            } else if (StringUtils.isNotEmpty(message)) {
                // This callback holds no context, and its messages also go to onSearch.
                PromptConfirmCallback confirmCallback = new PromptConfirmCallback(this);
                AlertDialog dialog = DialogStyler.showConfirmDialogNoActivity(this.context, "提示", message, confirmCallback);
                dialog.setCancelable(false);
                dialog.show();
            } else {
                ContentValues values = dataSource.getInputValues();
                ContentValues postValues = new ContentValues();
                postValues.putAll(baseValues);
                postValues.putAll(values);
                QxResult qxResult = PAD_PZ_QX_Util.checkPermission(postValues, config.getKey(), postValues.getAsString("DCTYPE"));
                ActionDispatcher actionDispatcher = ActionDispatcher.getInstance();
                ContentValues actionValues = actionDispatcher.findAction(qxResult);
                if (actionValues != null) {
                    actionDispatcher.performAction((Activity) this.context, actionValues, null, postValues);
                } else {
                    if (qxResult.isSuccess()) {
                        callback.onPick(baseValues, values);
                    } else {
                        callback.onSearch(qxResult.getMessage());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            callback.onSearch("验证配置有误，请联系开发人员");
        }
    }
}
