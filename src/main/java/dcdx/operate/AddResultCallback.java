/*
 * Receives the outcome of an add operation started by DcdxAddLogic.bindValues. updateValues and
 * the CONFIRM path of onResult both look up the type configuration for the result values. A
 * non-empty BACK_PAGE is saved as the record page and shown as a message, and the loading
 * indicator is hidden either way. onResult writes one OPERATE log line per call, tagged with
 * DCDXXTM from the values captured at construction, not from the result.
 */
package dcdx.operate;

import android.content.ContentValues;

import app.dorlara.db.DcdxDao;
import com.jalroria.android.commonlibrary.db.LogWriter;
import com.jalroria.android.commonlibrary.widget.DialogStyler;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.operateLibrary.logicManager.baseLogic.OperateLogic;
import dcdx.logic.OperateListener;
import dcdx.model2.OperateRequest;
import dcdx.model2.OperateResult;
import org.apache.commons.lang3.StringUtils;

class AddResultCallback implements OperateListener {
    final DcdxAddLogic owner;

    /**
     * Values that bindValues received; onResult reads only their DCDXXTM, for the log lines.
     */
    final ContentValues values;

    AddResultCallback(DcdxAddLogic owner, ContentValues values) {
        this.owner = owner;
        this.values = values;
    }

    @Override
    public void updateValues(ContentValues newValues) {

        // This local shadows the field, so inside this method values is the config row, not the
        // constructor values.
        ContentValues values = DcdxDao.getInstance().queryDcTypeConfig(newValues);
        String operateBackPage = values.getAsString("BACK_PAGE");

        PageLayoutDto pageLayoutDto = new PageLayoutDto();
        pageLayoutDto.setValues(newValues);
        // The item is marked before the BACK_PAGE check and marked again at the end with the flag
        // false, so each update makes two mark calls.
        owner.view.markDcdxSelected(pageLayoutDto, operateBackPage);

        // A null or empty BACK_PAGE skips both the record-page save and the message.
        if (StringUtils.isNotEmpty(operateBackPage)) {
            DcdxDao.getInstance().saveRecordPage(newValues, operateBackPage);
            owner.view.setLoadingVisible(false);
            owner.view.showMessage(operateBackPage);
        } else {
            owner.view.setLoadingVisible(false);
        }

        owner.view.markDcdxSelectedWithFlag(pageLayoutDto, operateBackPage, false);
    }

    @Override
    public void onResult(OperateRequest request, OperateResult result) {
        //点击确定的情况
        if (result.getResultType().equals(OperateLogic.OperateResultType.CONFIRM)) {
            // On CONFIRM the list state is refreshed in both branches; only a non-empty BACK_PAGE
            // also saves the record page and shows it.
            ContentValues contentValues = DcdxDao.getInstance().queryDcTypeConfig(result.getResultValues());
            String operateBackPage = contentValues.getAsString("BACK_PAGE");
            if (StringUtils.isNotEmpty(operateBackPage)) {
                DcdxDao.getInstance().saveRecordPage(result.getResultValues(), operateBackPage);
                owner.view.updateDcdxState(true, "");
                owner.view.setLoadingVisible(false);
                owner.view.showMessage(operateBackPage);
            } else {
                owner.view.updateDcdxState(true, "");
                owner.view.setLoadingVisible(false);
            }
            PageLayoutDto pageLayout = new PageLayoutDto();
            pageLayout.setValues(result.getResultValues());
            //如果新增操作界面未关闭，则将当前操作设备进行标注
            if (!"1".equals(contentValues.getAsString("IF_STOP_ENTER"))) {
                // Skipped only when IF_STOP_ENTER is exactly "1"; null or any other value keeps
                // the item marked.
                owner.view.markDcdxSelectedWithFlag(pageLayout, operateBackPage, false);
            }
            //然后进入日志

            LogWriter.writeLogFromPrefs("OPERATE", true, "CONFIRM", "TYPE : 1; DCDXXTM : " + values.getAsString("DCDXXTM"));
        } else if (result.getResultType().equals(OperateLogic.OperateResultType.CANCEL)) {
            //点击取消的情况
            if (StringUtils.isNotEmpty(result.getErrorText())) {
                // The error dialog appears only when the cancel carries non-empty error text; the
                // CANCEL log line is written regardless.
                DialogStyler.showCloseDialogNoActivity(owner.context, "操作无法执行", result.getErrorText());
            }
            LogWriter.writeLogFromPrefs("OPERATE", false, "CANCEL", "TYPE : 1; DCDXXTM : " + values.getAsString("DCDXXTM"));
        } else if (result.getResultType().equals(OperateLogic.OperateResultType.NULL)) {
            //无实际操作的情况
            LogWriter.writeLogFromPrefs("OPERATE", false, "NULL", "TYPE : 1; DCDXXTM : " + values.getAsString("DCDXXTM"));
        } else {
            // Any other result type is logged with the tag FILED together with the result's log
            // text.
            LogWriter.writeLogFromPrefs("OPERATE", false, "FILED", "TYPE : 1; DCDXXTM : " + values.getAsString("DCDXXTM") + " ERROR : " + result.getLog());
        }
    }
}
