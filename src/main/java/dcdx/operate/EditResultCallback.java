/*
 * Handles the outcome of an edit operation started from DcdxEditLogic.onDcdxClick. Each call
 * stores the result as DcdxEditLogic.lastResult and branches on the result type and, for CONFIRM,
 * on the operation type. It updates the list panel and page view, writes one OPERATE log line
 * tagged with the result's item code, and always hides the page cover at the end. A type-"101"
 * confirm removes the clicked item and sets needsReload, so the refresh waits for
 * EditDismissListener.
 */
package dcdx.operate;

import android.content.ContentValues;
import android.util.Log;

import app.dorlara.db.DcdxDao;
import com.jalroria.android.commonlibrary.db.LogWriter;
import com.jalroria.android.commonlibrary.widget.DialogStyler;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.operateLibrary.logicManager.baseLogic.OperateLogic;
import dcdx.logic.OperateListener;
import dcdx.model2.OperateRequest;
import dcdx.model2.OperateResult;
import org.apache.commons.lang3.StringUtils;

class EditResultCallback implements OperateListener {
    final DcdxEditLogic owner;

    final String operateType;
    /**
     * Field values given at click time; a type-"4" result writes them to the database.
     */
    final ContentValues values;
    /**
     * The layout that was clicked. Its code and type address the page-view item, while some
     * list-panel updates use the result's code and type.
     */
    final PageLayoutDto operateDto;
    /**
     * Position of the clicked item; only the type-"101" removal uses it.
     */
    final int index;

    EditResultCallback(DcdxEditLogic owner, String operateType, ContentValues values, PageLayoutDto operateDto, int index) {
        this.owner = owner;
        this.operateType = operateType;
        this.values = values;
        this.operateDto = operateDto;
        this.index = index;
    }

    @Override
    public void updateValues(ContentValues values) {
    }

    @Override
    public void onResult(OperateRequest request, OperateResult result) {
        final PageLayoutDto pageLayoutDto = new PageLayoutDto();
        pageLayoutDto.setValues(result.getResultValues());
        // Stored before any branch, so it holds the latest result even after a cancel or failure.
        DcdxEditLogic.lastResult = pageLayoutDto;
        long startTime = System.currentTimeMillis();
        if (result.getResultType().equals(OperateLogic.OperateResultType.CONFIRM)) {
            if (StringUtils.equals(operateType, "1")) {
                // Type "1" repeats the BACK_PAGE handling of AddResultCallback but also hides the
                // page cover inside the BACK_PAGE branch.
                ContentValues contentValues = DcdxDao.getInstance().queryDcTypeConfig(result.getResultValues());

                String operateBackPage = contentValues.getAsString("BACK_PAGE");

                if (StringUtils.isNotEmpty(operateBackPage)) {
                    DcdxDao.getInstance().saveRecordPage(pageLayoutDto.getValues(), operateBackPage);
                    owner.listPanel.updateDcdxState(true, "");
                    owner.listPanel.setLoadingVisible(false);
                    owner.listPanel.setPageCoverVisible(false);
                    owner.listPanel.showMessage(operateBackPage);
                } else {
                    owner.listPanel.updateDcdxState(true, "");
                    owner.listPanel.setLoadingVisible(false);
                }
                //如果新增操作界面未关闭，则将当前操作设备进行标注
                if (!"1".equals(contentValues.getAsString("IF_STOP_ENTER"))) {
                    // Skipped only when IF_STOP_ENTER is exactly "1".
                    owner.listPanel.markDcdxSelectedWithFlag(pageLayoutDto, operateBackPage, false);
                }
            } else if (StringUtils.equals(operateType, "4")) {
                //如果为修改数据库状态 则将对应的设备状态修改。
                DcdxDao.getInstance().updateDcdx(pageLayoutDto, values);
                // On MAIN pages the page-view item is not reset; the list-panel item always is.
                if (!StringUtils.equals(owner.page.getPageType(), "MAIN")) {
                    owner.pageView.doResetItem(operateDto.getDcdxCode(), operateDto.getDcdxType(), false, false);
                }
                owner.listPanel.resetItemState(operateDto.getDcdxCode(), operateDto.getDcdxType(), false, false);
            } else if (StringUtils.equals(operateType, "101")) {
                // Removes the item at the clicked index without an immediate refresh. loadedCount
                // drops by one to match the shorter list, and needsReload defers the refresh to
                // the alert's dismiss listener.
                owner.pageView.removeDcdx(false, index);
                owner.loadedCount--;
                owner.needsReload = true;
                Log.i("TestTime", "点击确定returnResult_1_3:" + String.valueOf(System.currentTimeMillis() - startTime));
            } else if (result.isRetryable()) {
                // Retryability is checked before success. A retryable type-"3" result also sets
                // lastResult to null.
                if (StringUtils.equals(operateType, "3")) {
                    DcdxEditLogic.lastResult = null;
                }
                owner.listPanel.updateDcdxState(true, "");
            } else if (result.isSucceeded()) {
                //如果非主界面，则更新带下状态
                if (!StringUtils.equals(owner.page.getPageType(), "MAIN")) {
                    // Success resets the item with the third argument true; the failure branch
                    // below passes false.
                    owner.pageView.doResetItem(operateDto.getDcdxCode(), operateDto.getDcdxType(), true, false);
                }
                //无论如何更新右下状态
                owner.listPanel.resetItemState(pageLayoutDto.getDcdxCode(), pageLayoutDto.getDcdxType(), true, false);

            } else {
                //如果非主界面，则更新下带状态
                if (!StringUtils.equals(owner.page.getPageType(), "MAIN")) {
                    owner.pageView.doResetItem(operateDto.getDcdxCode(), operateDto.getDcdxType(), false, false);
                }
                //无论如何更新右下状态
                owner.listPanel.resetItemState(pageLayoutDto.getDcdxCode(), pageLayoutDto.getDcdxType(), false, false);
            }
            //然后进入日志

            LogWriter.writeLogFromPrefs("OPERATE", true, "CONFIRM", "TYPE : " + operateType + "; DCDXXTM : " + pageLayoutDto.getDcdxCode());
        } else {
            // Among the non-confirm results, only NULL with type "4" changes data, and it writes
            // the clicked layout rather than the result.
            if (result.getResultType().equals(OperateLogic.OperateResultType.NULL)) {
                //无实际操作的情况
                if (StringUtils.equals(operateType, "4")) {
                    //如果为修改数据库状态 则将对应的设备状态修改。
                    DcdxDao.getInstance().updateDcdx(operateDto, values);
                    if (!StringUtils.equals(owner.page.getPageType(), "MAIN")) {
                        owner.pageView.doResetItem(operateDto.getDcdxCode(), operateDto.getDcdxType(), false, false);
                    }
                    owner.listPanel.resetItemState(pageLayoutDto.getDcdxCode(), pageLayoutDto.getDcdxType(), false, false);
                }
                LogWriter.writeLogFromPrefs("OPERATE", false, "NULL", "TYPE : " + operateType + "; DCDXXTM : " + pageLayoutDto.getDcdxCode());
            } else if (result.getResultType().equals(OperateLogic.OperateResultType.CANCEL)) {
                //点击取消的情况
                if (StringUtils.isNotEmpty(result.getErrorText())) {
                    // The error dialog appears only with non-empty error text; the CANCEL log line
                    // is written either way.
                    DialogStyler.showCloseDialogNoActivity(owner.context, "操作无法执行", result.getErrorText());
                }
                LogWriter.writeLogFromPrefs("OPERATE", false, "CANCEL", "TYPE : " + operateType + "; DCDXXTM : " + pageLayoutDto.getDcdxCode());
            } else {
                // Any other result type is logged with the tag FILED together with the result's
                // log text.
                LogWriter.writeLogFromPrefs("OPERATE", false, "FILED", "TYPE : " + operateType + "; DCDXXTM : " + pageLayoutDto.getDcdxCode() + " ERROR : " + result.getLog());
            }
        }
        // Runs for every result type and closes the cover that onDcdxClick showed.
        owner.listPanel.setPageCoverVisible(false);

    }
}
