/*
 * Implements PageDataSource by forwarding each call to one DcdxPageRepository; deleteByKey clears
 * that key's page records first and then calls clearUiRecords, which takes no key.
 */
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
        return dao.getIntents();
    }

    @Override
    public List<PageDto> queryPages(String pageId) {
        return dao.queryPages(pageId);
    }

    @Override
    public void deleteByKey(String key) {
        dao.clearPageRecords(key);
        // Runs after the keyed delete on every call, whatever the key.
        dao.clearUiRecords();
    }

    @Override
    public List<ContentValues> queryValues(String key) {
        return dao.queryDctypes(key);
    }
}
