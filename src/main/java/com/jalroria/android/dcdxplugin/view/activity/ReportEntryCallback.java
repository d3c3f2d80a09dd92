/*
 * Receives the results of a report-opening request from DcdxMainActivity and either blocks entry
 * or launches the report page. returnTableValues checks the "check" permission for the row's
 * DCTYPE. On failure it shows a confirm dialog whose ExecuteCallback clears the activity's opening
 * flag and loading view. On success it builds an Intent carrying the row, the preview flag and a
 * send time, records the page through DcdxDao, and starts the host package's skip service.
 * getWrong also clears opening and the loading view, while doCzNothing clears opening and resets
 * the item views with reopenDcdx.
 */
package com.jalroria.android.dcdxplugin.view.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.jalroria.android.commonlibrary.changeskin.SkinManager;
import com.jalroria.android.commonlibrary.db.PAD_PZ_QX_Util;
import com.jalroria.android.commonlibrary.db.QxResult;
import com.jalroria.android.commonlibrary.widget.DialogStyler;
import com.jalroria.android.commonlibrary.widget.ToastUtil;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;

import app.dorlara.db.DcdxDao;
import app.storage.AppConfig;
import mirenor.callback.MireNorCallback;

import java.util.List;

class ReportEntryCallback extends MireNorCallback {
    final DcdxMainActivity activity;
    /**
     * Sent in the launch extras as IS_PREVIEW.
     */
    final boolean isPreview;
    /**
     * Passed to touchDcdx when the report is opened.
     */
    final PageLayoutDto item;
    /**
     * Passed with the row to saveRecordPage when the report is opened.
     */
    final String type;

    ReportEntryCallback(DcdxMainActivity activity, boolean isPreview, PageLayoutDto item, String type)
    {
        this.activity = activity;
        this.isPreview = isPreview;
        this.item = item;
        this.type = type;
    }

    @Override
    public void doCzNothing(String value)
    {
        // Clears the opening flag, then hands reopenDcdx to every view whose key passes StringUtils.isNotEmpty and
        // whose entry is non-null.
        this.activity.opening = false;

        if (this.activity.views != null)
        {
            for (String key : this.activity.views.keySet())
            {
                if (org.apache.commons.lang3.StringUtils.isNotEmpty(key) && (this.activity.views.get(key) != null))
                {
                    this.activity.views.get(key).doVerResetItem(this.activity.reopenDcdx);
                }
            }

            // reopenDcdx is cleared only when views is non-null; if views is null it stays set.
            this.activity.reopenDcdx = null;
        }
    }

    @Override
    public void doVerify(ContentValues values, List<ContentValues> list)
    {
        // Ignores both arguments.
        return;
    }

    @Override
    public void doDismissCustomLoadingDialog() {
        Log.i("doDismiss", "doDismissCustomLoadingDialog");
        // Unlike getWrong, this leaves the opening flag as it is.
        activity.dismissLoading();
    }

    @Override
    public void getWrong()
    {
        this.activity.opening = false;
        this.activity.dismissLoading();

    }

    @Override
    public void returnTableValues(ContentValues contentValues)
    {
        // contentValues must be non-null, since DCTYPE is read from it before the check runs.
        QxResult qxPass = PAD_PZ_QX_Util.checkPermission(contentValues, "check", contentValues.getAsString("DCTYPE"));

        if (!qxPass.isSuccess()) {
            DialogStyler.showConfirmDialogWithText(this.activity, "提示", qxPass.getMessage(),
                    "关闭", new ExecuteCallback(this));
        }else{
            ContentValues intentContentValues = new ContentValues();
            // The preview flag travels in its own ContentValues under INTENT_KEY, apart from the
            // row sent under KEY_DCDX.
            intentContentValues.put("IS_PREVIEW",this.isPreview);
            ToastUtil.showToast(this.activity.pluginContext, "进入报表");

            SharedPreferences packageInfoSP = AppConfig.getAppPreferences(this.activity);
            long sendTime = System.currentTimeMillis();
            // Falls back to "com.jalroria.android.dcdxplugin" when no current package is stored; the
            // same name builds the action and sets the target package.
            String currentPkg = packageInfoSP.getString("KEY_CURRENT_PACKAGENAME", "com.jalroria.android.dcdxplugin");

            // The report page is opened through the skip service of the current host package
            Intent sendIntent = new Intent("action.skip.skipService."+ currentPkg);
            sendIntent.putExtra("KEY_DCDX",contentValues);
            sendIntent.putExtra("INTENT_KEY",intentContentValues);
            sendIntent.putExtra("KEY_SEND_TIME",String.valueOf(sendTime));
            sendIntent.putExtra("KEY_SKIPTO_CLASSPACKAGENAME","com.jalroria.android.reportplugin.rightView.questionShowView.ui.reportnew.ReportActivityNew");
            // Empty string when SkinManager has no context.
            sendIntent.putExtra(AppConfig.HOST_PACKAGE_NAME_KEY, SkinManager.context == null ? "" : SkinManager.context.getPackageName());
            // The same send-time string goes into the intent and into preferences; commit writes
            // it synchronously, before the service is started.
            packageInfoSP.edit().putString("KEY_SEND_TIME", String.valueOf(sendTime)).commit();

            sendIntent.setPackage(currentPkg);
            // Both records are written on this thread before startService is called.
            DcdxDao.getInstance().touchDcdx(this.item);
            DcdxDao.getInstance().saveRecordPage(contentValues, this.type);
            // On this path opening is cleared here, before the service starts; on the denial path
            // the dialog's close task clears it instead.
            this.activity.opening = false;
            activity.startService(sendIntent);
        }
    }
}
