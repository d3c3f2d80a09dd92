package com.jalroria.android.dcdxplugin.shccview;

import android.content.ContentValues;

import com.jalroria.android.commonlibrary.db.AppDatabase;

    /**
     * Deletes the building rows that match name, id and type together, then refreshes the street list.
     */
    class DeleteStreetBuildingTask implements Runnable {
        final StreetPresenter owner;
        final ContentValues cv;
        final String jzwmc;
        final String jzwid;
        final String type;

        DeleteStreetBuildingTask(StreetPresenter owner, ContentValues cv, String jzwmc, String jzwid, String type) {
            this.owner = owner;
            this.cv = cv;
            this.jzwmc = jzwmc;
            this.jzwid = jzwid;
            this.type = type;
        }

        public void run() {
            // Run before the delete, so the custom SQL runs even when the delete matches
            // no rows.
            this.owner.runCustomSql("DEL", this.cv);
            AppDatabase.getInstance().delete("BUILDING_INFO", "JZWMC = ? AND JZWID = ? AND BTYPE = ?", new String[]{ this.jzwmc, this.jzwid, this.type });
            this.owner.uiExecutor.post(new DeleteStreetBuildingDoneTask(this));
        }

    }
