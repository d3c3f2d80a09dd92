/*
 * Implements DcdxQuery by delegating to one DcdxItemRepository: filterDcdx re-reads a record by
 * the page's code, org code, bgq, id and type, queryDcdxs loads one set by id and builds its UI
 * items, and groupDcdxs passes through unchanged.
 */
package galnenix;

import android.content.ContentValues;

import app.dorlara.DcdxItemRepository;

import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.UiItemDto;

import dcdx.dao.DcdxQuery;

import java.util.List;
import java.util.Map;

public class DcdxRecordRepositoryImpl implements DcdxQuery {
    DcdxItemRepository dao = new DcdxItemRepository();

    @Override
    public PageLayoutDto filterDcdx(PageLayoutDto page, boolean is_add_or_reset) {
        String dcdxxtm = page.getDcdxCode();
        String orgCode = page.getOrgCode();
        String bgq = page.getBgq();
        String dcId = page.getDcdxId();
        String dcType = page.getDcdxType();
        ContentValues values = dao.queryDcdxRecords(dcdxxtm, orgCode, bgq, dcId, dcType, is_add_or_reset);
        // A null result means no row matched, so the caller gets back the same page object; a
        // match is wrapped in a new PageLayoutDto holding only the fresh values.
        if (values != null) {
            PageLayoutDto reloaded = new PageLayoutDto();
            reloaded.setValues(values);
            return reloaded;
        } else {
            return page;
        }
    }

    @Override
    public List<UiItemDto> queryDcdxs(String recordId) {
        ContentValues resultSet = dao.querySetById(recordId);
        return dao.buildItemsFromSet(resultSet);
    }

    @Override
    public Map<String, List<UiItemDto>> groupDcdxs(PageLayoutDto entity, String uiGuid) {
        return dao.getItemsGroupedByType(entity, uiGuid);
    }
}
