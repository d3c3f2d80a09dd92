/*
 * Presenter for a list of table records tied to the current record held in values. Reads and
 * background updates go through VerifyService, and worker tasks post their results back via
 * getMainPoster. addItem and deleteItem first pass PAD_PZ_QX_Util permission checks and
 * ActionDispatcher, then call submitWithType with a type key, which runs a DcdxEditHelper
 * operation and refreshes the list. Batch verification starts a service, polls shared preferences
 * until it finishes, then posts VerifyResultTask or VerifyFailTask. addItem, deleteItem and
 * submitWithType all mutate values, which worker tasks also read.
 */
package mirenor.presenter;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.jalroria.android.commonlibrary.db.PAD_PZ_QX_Util;
import com.jalroria.android.commonlibrary.db.QxResult;
import com.jalroria.android.commonlibrary.widget.DialogStyler;
import com.jalroria.android.commonlibrary.widget.ToastUtil;
import com.jalroria.android.mireNorLibrary.dbManager.dto.TableValueDto;

import action.ActionDispatcher;
import dcdx.model2.OperateRequest;
import dcdx.model2.OperateResult;
import app.concurrent.AppThreads;
import mirenor.dialog.DcdxEditHelper;
import mirenor.dialog.SharedPrefsHelper;
import mirenor.view.TableListView;
import verify.VerifyService;
import verify.impl.VerifyServiceImpl;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

public class MireNorPresenter extends AppThreads {
    TableListView view;
    Activity activity;
    Context context;
    VerifyService service;
    FragmentManager fragmentManager;
    /**
     * Holds the current record. Permission checks temporarily overwrite its BH and DCDXXTM, and
     * submitWithType's synchronous path replaces the whole map.
     */
    ContentValues values;

    public MireNorPresenter(TableListView view, ContentValues contentValues, FragmentManager fragmentManager, Context context, Activity activity) {
        super();
        this.view = view;
        this.context = context;
        this.activity = activity;
        this.service = new VerifyServiceImpl();
        this.fragmentManager = fragmentManager;
        this.values = contentValues;
    }

    final void submitWithType(ContentValues testValues, String type) {
        OperateRequest request = new OperateRequest();
        // A copy is sent, so the operation cannot alter testValues, which callers often pass as
        // values itself.
        request.setSourceValues(new ContentValues(testValues));
        request.setKey(type);
        if (fragmentManager == null) {
            // 无 FragmentManager 时同步执行，结果沿用当前记录的 DCTYPE 和 DCID
            DcdxEditHelper helper = new DcdxEditHelper(context, fragmentManager);
            OperateResult result = helper.runOperate(request);
            ContentValues contentValues = result.getResultValues();
            contentValues.put("DCTYPE", values.getAsString("DCTYPE"));
            contentValues.put("DCID", values.getAsString("DCID"));
            // values now points at the operation's result map plus the two copied keys, so
            // refreshList and later calls query with it.
            values = contentValues;
            refreshList();
        } else {
            // Asynchronous path: RefreshCallback reloads the list once the operation reports a
            // result, and values stays unchanged.
            new DcdxEditHelper(context, fragmentManager).operate(request, new RefreshCallback(this));
        }
    }

    /**
     * Called from DeleteDialog.execute after the user confirms.
     */
    final void deleteItem(TableValueDto dto) {
        // When both StringUtils.equals checks hold (project id vs XMID, code vs BH), deletion is
        // refused.
        if (StringUtils.equals(dto.getProjectId(), values.getAsString("XMID")) && StringUtils.equals(dto.getCode(), values.getAsString("BH"))) {
            DialogStyler.showCloseDialog(context, activity, "警告", "不可删除正在编辑的项目");
            return;
        }
        String code = dto.getCode();
        String biCode = dto.getTbDcdxCode();
        String dcdxCode = values.getAsString("DCDXXTM");
        // BH and DCDXXTM are switched to the target row's values only for the permission check.
        // Afterwards DCDXXTM is restored and BH is removed rather than restored.
        values.put("BH", code);
        values.put("DCDXXTM", biCode);
        QxResult qxResult = PAD_PZ_QX_Util.checkPermission(values, PAD_PZ_QX_Util.QX_TYPE.DEL_XM.toString(), values.getAsString("DCTYPE"));
        values.remove("BH");
        values.put("DCDXXTM", dcdxCode);
        ActionDispatcher dispatcher = ActionDispatcher.getInstance();
        // A non-null action from the dispatcher takes priority over the success flag: the
        // dispatcher handles it and nothing is deleted here.
        ContentValues contentValues = dispatcher.findAction(qxResult);
        if (contentValues != null) {
            // context is cast to Activity, so it must be one whenever the dispatcher returns an
            // action.
            dispatcher.performAction(((Activity) context), contentValues, null, values);
        } else if (qxResult.isSuccess()) {
            boolean success = service.deleteRecord(dto);
            if (success) {
                // Follows up only when deleteRecord removed a TB_TBQK row.
                submitWithType(values, "12");
            }
        } else {
            // The permission was refused and no action applies, so its message is shown and
            // nothing is deleted.
            DialogStyler.showCloseDialog(context, activity, "提示", qxResult.getMessage());
            return;
        }
    }

    /**
     * Runs on the worker thread after StartServiceTask starts the verify service, and blocks that
     * thread until the completion flag flips.
     */
    final void waitBatchVerify() {
        final SharedPreferences sharePre = SharedPrefsHelper.getSharePre(context);
        // The flag is cleared with a synchronous commit before polling, so a true left over from
        // an earlier run cannot end the loop at once.
        sharePre.edit().putBoolean("KEY_BATCH_VERIFY", false).commit();
        // 轮询等待审核服务写回完成标记
        boolean isContinue = false;
        while (!isContinue) {
            try {
                Thread.sleep(500L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Polls every 500 ms with no timeout; the loop ends only when KEY_BATCH_VERIFY reads
            // true, and an interrupted sleep is only logged.
            isContinue = sharePre.getBoolean("KEY_BATCH_VERIFY", true);
        }
        // A missing result key counts as success, because the default is true.
        boolean verifyResult = sharePre.getBoolean("KEY_BATCH_VERIFY_RESULT", true);
        if (verifyResult) {
            // The follow-up is posted through getMainPoster instead of running on this worker
            // thread.
            getMainPoster().post(new VerifyResultTask(this));
        } else {
            getMainPoster().post(new VerifyFailTask(this));
        }
    }

    /**
     * Queries and shows on the calling thread; submitWithType and RefreshCallback both call it
     * directly, unlike the executor-based methods below.
     */
    public void refreshList() {
        List<TableValueDto> list = service.queryList(values);
        view.showList(list);
    }

    public void showValues(ContentValues values) {
        ContentValues returnValues = service.prepareValues(values);
        view.showValues(returnValues);
    }

    /**
     * These methods only queue a task on the worker executor; any result comes back through
     * getMainPoster.
     */
    public void queryKey(String dctype) {
        getWorkerExecutor().execute(new QueryKeyTask(this, dctype));
    }

    public void updateAsync(String dcdxxtm, String cjbm, String fieldInfo) {
        getWorkerExecutor().execute(new UpdateListTask(this, dcdxxtm, cjbm, fieldInfo));
    }

    public void updateAsyncWithExtra(String value, String dcdxxtm, String cbm, String fieldName) {
        getWorkerExecutor().execute(new UpdateTask(this, value, dcdxxtm, cbm, fieldName));
    }

    public boolean canEnter(TableValueDto dto) {
        return service.canEnter(dto);
    }

    public void startBatchVerify() {
        getWorkerExecutor().execute(new StartServiceTask(this));
    }

    public void checkSignable(ContentValues values) {
        getWorkerExecutor().execute(new SignableCheckTask(this, values));
    }

    /**
     * BH is set to the new row's code only for the INST_XM permission check and removed right
     * after the dispatcher lookup.
     */
    public void addItem(TableValueDto dto) {
        String code = dto.getCode();
        values.put("BH", code);
        QxResult qxResult = PAD_PZ_QX_Util.checkPermission(values, PAD_PZ_QX_Util.QX_TYPE.INST_XM.toString(), values.getAsString("DCTYPE"));
        ActionDispatcher dispatcher = ActionDispatcher.getInstance();
        ContentValues contentValues = dispatcher.findAction(qxResult);
        values.remove("BH");
        if (contentValues != null) {
            dispatcher.performAction(((Activity) context), contentValues, null, values);
        } else if (qxResult.isSuccess()) {
            boolean enterable = canEnter(dto);
            if (enterable) {
                // submitRecord's tag picks the outcome: "1" calls submitWithType with key "11",
                // "0" shows the limit toast, and anything else, such as "-1" after a failed
                // insert, shows the generic failure toast.
                String tag = service.submitRecord(dto, values);
                if ("1".equals(tag)) {
                    submitWithType(values, "11");
                } else if ("0".equals(tag)) {
                    ToastUtil.showToast(context, dto.getDescribe() + "数据已达上限");
                } else {
                    ToastUtil.showToast(context, "新增失败");
                }
            } else {
                ToastUtil.showToast(context, "请确认前置报表的填报状态");
            }
        } else {
            DialogStyler.showCloseDialog(context, activity, "提示", qxResult.getMessage());
        }
    }

    public ContentValues getValues() {
        return this.values;
    }

    /**
     * Only asks for confirmation; the delete itself happens in deleteItem when the DeleteDialog is
     * confirmed.
     */
    public void confirmDelete(TableValueDto dto) {
        // The wording depends on StringUtils.isNotEmpty applied to the main-table value.
        String message = StringUtils.isNotEmpty(dto.getMainTable()) ? "是否删除" : "是否删除当前人员信息？";
        DialogStyler.showConfirmDialog(context, activity, "提示", message, new DeleteDialog(this, dto));
    }
}
