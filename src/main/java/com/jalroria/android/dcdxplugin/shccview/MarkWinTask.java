package com.jalroria.android.dcdxplugin.shccview;

import android.content.ContentValues;

import com.jalroria.android.commonlibrary.db.AppDatabase;

    /**
     * Marks a building's survey rows as won, runs the "WIN" SQL, then asks the activity to search again.
     */
    class MarkWinTask implements Runnable {
        final StreetPresenter owner;
        final ContentValues cv;

        MarkWinTask(StreetPresenter owner, ContentValues cv) {
            this.owner = owner;
            this.cv = cv;
        }

        public void run() {
            ContentValues values = new ContentValues();
            values.put("MARK_VAL", "1");
            // Only SHDC rows whose ISRESEDED is not '1' change. Rows with NULL ISRESEDED also stay
            // as they are, because NULL != '1' is not true in SQL.
            AppDatabase.getInstance().update("TB_PDA_DCDX", values, "BUILD_ID = ? AND DCTYPE = 'SHDC' AND ISRESEDED != '1'", new String[]{this.cv.getAsString("JZWID")});
            this.owner.runCustomSql("WIN", this.cv);
            this.owner.uiExecutor.post(new MarkWinDoneTask(this));
        }

    }
