/*
 * Reads TYPE from the first TB_PDA_DCFW row, turns it into a bracketed sample-area label, and
 * posts ShowSampleTypeTask with that label through the presenter's uiExecutor.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.content.ContentValues;

import com.jalroria.android.commonlibrary.db.AppDatabase;

import org.apache.commons.lang3.StringUtils;

class LoadSampleTypeTask implements Runnable {
    final StreetPresenter presenter;

    LoadSampleTypeTask(StreetPresenter streetpresenter) {
        super();
        presenter = streetpresenter;
    }

    @Override
    public void run() {
        String sql = "SELECT TYPE FROM TB_PDA_DCFW";
        ContentValues data = AppDatabase.getInstance().queryFirstRow(sql, null);
        String suffix = data.getAsString("TYPE");
        // Stays empty when TYPE is empty or is neither "1" nor "2", so the screen receives an
        // empty label.
        String dataStr = "";
        if(StringUtils.isNotEmpty(suffix)){
            if("1".equals(suffix)){
                dataStr = "(非个体户样本小区)";
            }
            if("2".equals(suffix)){
                dataStr = "(个体户样本小区)";
            }
        }
        presenter.uiExecutor.post(new ShowSampleTypeTask(this,dataStr));
    }
}
