/*
 * Base presenter that passes page queries, value queries and deletions straight to a
 * PageDataSource, and keeps a view reference for subclasses. Each load method returns the source's
 * result unchanged. Subclasses supply bindValues to push one row of values into their view.
 */
package dcdx.presenter;

import android.content.ContentValues;

import com.jalroria.android.dcdxlibrary.dbManager.dto.PageDto;

import dcdx.dao.PageDataSource;
import app.dorlara.mvp.DcdxModel;

import java.util.List;

public abstract class BasePagePresenter {

    protected PageDataSource dataSource;
    public DcdxModel view;

    public BasePagePresenter(PageDataSource dataSource, DcdxModel view) {
        this.dataSource = dataSource;
        this.view = view;
    }

    public void deleteByKey(String keyValue) {
        dataSource.deleteByKey(keyValue);
    }

    public List<PageDto> loadPages(String fileName) {
        return dataSource.queryPages(fileName);
    }

    public List<ContentValues> loadValues(String pageId) {
        return dataSource.queryValues(pageId);
    }

    public List<ContentValues> loadAllValues(){
        return dataSource.queryAllValues();
    }

    public abstract void bindValues(ContentValues contentValues);

}
