/*
 * Contract for stored page data: reading value rows all at once or by key, deleting by key, and
 * listing pages.
 */
package dcdx.dao;

import android.content.ContentValues;

import com.jalroria.android.dcdxlibrary.dbManager.dto.PageDto;

import java.util.List;

public interface PageDataSource {

    List<ContentValues> queryAllValues();

    void deleteByKey(String keyValue);

    List<PageDto> queryPages(String pageKey);

    List<ContentValues> queryValues(String keyValue);
}
