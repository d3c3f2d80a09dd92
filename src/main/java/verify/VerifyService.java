/*
 * Contract between MireNorPresenter and storage: deleting and inserting records, list and title
 * queries, state and field updates, and building the intent that starts batch verification.
 */
package verify;

import android.content.ContentValues;
import android.content.Intent;

import com.jalroria.android.mireNorLibrary.dbManager.dto.TableValueDto;

import java.util.List;

/**
 * Data access behind MireNorPresenter. Several methods are called from worker-executor tasks,
 * not the UI thread.
 */
public interface VerifyService {
    boolean deleteRecord(TableValueDto dto);

    String queryByKey(String key);

    void updateFields(String value, String dcdxxtm, String cbm, String fieldName);

    List<TableValueDto> queryList(ContentValues values);

    ContentValues prepareValues(ContentValues values);

    void updateState(String dcdxxtm, String cjbm, String fieldInfo);

    boolean canEnter(TableValueDto dto);

    /**
     * Returns a status tag instead of a boolean; addItem treats "1" as inserted and "0" as the
     * limit being reached.
     */
    String submitRecord(TableValueDto dto, ContentValues values);

    Intent buildVerifyIntent(ContentValues values);

    boolean isAllCompleted(ContentValues values);
}
