/*
 * Works out the next building code for a new street block and the id built from it. It reads PADID
 * from APK_PROPERTY, the first TB_PDA_DCFW row and the highest code among BTYPE '2' rows, stores
 * streetId on the activity, then posts SetBuildingCodeTask through taskRunner to show the code.
 */
package com.jalroria.android.dcdxplugin.shccview;

import android.content.ContentValues;

import com.jalroria.android.commonlibrary.db.AppDatabase;

class LoadBuildingCodeTask implements Runnable {
    final AddActivity activity;

    LoadBuildingCodeTask(AddActivity activity) {
        this.activity = activity;
    }

    public void run() {
        AppDatabase database = AppDatabase.getInstance();
        ContentValues apkProperty = database.queryFirstRow("SELECT PADID FROM APK_PROPERTY", null);
        // districtInfo is stored on the activity before the checks below, so it is set even when
        // no streetId is built.
        this.activity.districtInfo = database.queryFirstRow("SELECT * FROM TB_PDA_DCFW", null);
        // Takes the highest last-five-digit number among BTYPE '2' codes, adds 1 and pads it to
        // five characters: a highest code ending 00042 gives '00043', and one ending 00009 gives
        // '00010'. With no BTYPE '2' rows MAX is NULL, every comparison is NULL, and the CASE
        // falls to '00001'.
        ContentValues codeRow = database.queryFirstRow("SELECT CASE WHEN MAX(CAST(SUBSTR(JZWBM,-5) AS INTEGER)) + 1 < 10 THEN \'0000\' || (MAX(CAST(SUBSTR(JZWBM,-1) AS INTEGER)) + 1)  WHEN MAX(CAST(SUBSTR(JZWBM,-5) AS INTEGER)) + 1 >= 10 AND  MAX(CAST(SUBSTR(JZWBM,-5) AS INTEGER)) + 1 < 100 THEN \'000\' || (MAX(CAST(SUBSTR(JZWBM,-2) AS INTEGER)) + 1) WHEN MAX(CAST(SUBSTR(JZWBM,-5) AS INTEGER)) + 1 >= 100 AND MAX(CAST(SUBSTR(JZWBM,-5) AS INTEGER)) + 1 < 1000 THEN \'00\' || (MAX(CAST(SUBSTR(JZWBM,-3) AS INTEGER)) + 1) WHEN MAX(CAST(SUBSTR(JZWBM,-5) AS INTEGER)) + 1 >= 1000 AND MAX(CAST(SUBSTR(JZWBM,-5) AS INTEGER)) + 1 <10000 THEN \'0\'||(MAX(CAST(SUBSTR(JZWBM,-4) AS INTEGER)) + 1) WHEN MAX(CAST(SUBSTR(JZWBM,-5) AS INTEGER)) + 1 >= 10000 AND MAX(CAST(SUBSTR(JZWBM,-5) AS INTEGER)) + 1 <99999 THEN  (MAX(CAST(SUBSTR(JZWBM,-5) AS INTEGER)) + 1) ELSE  \'00001\' END FROM BUILDING_INFO WHERE BTYPE = \'2\'", null);
        // The CASE column has no alias, so the value is read from whatever the first key of the
        // row is.
        String code = codeRow.getAsString(codeRow.keySet().iterator().next());
        String padId = apkProperty.getAsString("PADID");
        String districtCode = this.activity.districtInfo.getAsString("DCXQBM");
        // If any part is empty, neither streetId nor the code field is set, and the save click
        // then does nothing.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(padId) && org.apache.commons.lang3.StringUtils.isNotEmpty(districtCode)
                && org.apache.commons.lang3.StringUtils.isNotEmpty(code)) {
            // For example, PADID "P1", DCXQBM "D2" and code "00008" give streetId "P1D200008".
            this.activity.streetId = padId + districtCode + code;
            this.activity.taskRunner.post(new SetBuildingCodeTask(this, code));
        }

    }

}
