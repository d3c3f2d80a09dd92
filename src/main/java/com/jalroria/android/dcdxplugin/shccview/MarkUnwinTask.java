/*
 * Clears the mark on one building's survey rows, runs the custom SQL, then posts MarkUnwinDoneTask
 * to refresh the street search.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.content.ContentValues;

import com.jalroria.android.commonlibrary.db.AppDatabase;

    /**
     * Mirrors MarkWinTask: it sets MARK_VAL to "0" and runs the "UWIN" SQL instead of "WIN".
     */
    class MarkUnwinTask implements Runnable {
        final StreetPresenter owner;
        final ContentValues cv;

        MarkUnwinTask(StreetPresenter owner, ContentValues cv) {
            this.owner = owner;
            this.cv = cv;
        }

        public void run() {
            ContentValues values = new ContentValues();
            values.put("MARK_VAL", "0");
            // Only SHDC rows for this JZWID whose ISRESEDED is not '1' change; in SQL a NULL
            // ISRESEDED also fails != and is left untouched.
            AppDatabase.getInstance().update("TB_PDA_DCDX", values, "BUILD_ID = ? AND DCTYPE = 'SHDC' AND ISRESEDED != '1'", new String[]{this.cv.getAsString("JZWID")});
            // runCustomSql gets the list row's cv, not the MARK_VAL values, so its statements see
            // the row's own fields.
            this.owner.runCustomSql("UWIN", this.cv);
            this.owner.uiExecutor.post(new MarkUnwinDoneTask(this));
        }

    }
