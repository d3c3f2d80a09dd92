package galnenix;

import android.content.ContentValues;

import app.dorlara.DcdxPageRepository;

import com.jalroria.android.dcdxlibrary.dbManager.dto.PageDto;

import dcdx.dao.PageDataSource;

import java.util.List;

public class DcdxPageRepositoryImpl implements PageDataSource {

    DcdxPageRepository dao=new DcdxPageRepository();

    @Override
    public List<ContentValues> queryAllValues() {
        List<ContentValues> recordPages = dao.getIntents();
        return recordPages;
    }

    @Override
    public List<PageDto> queryPages(String pageId) {
        List<PageDto> pages = dao.queryPages(pageId);
        return pages;
    }

    @Override
    public void deleteByKey(String key) {
        dao.clearPageRecords(key);
        dao.clearUiRecords();
    }

    @Override
    public List<ContentValues> queryValues(String key) {
        List<ContentValues> intents=dao.queryDctypes(key);
        return intents;
    }
}
