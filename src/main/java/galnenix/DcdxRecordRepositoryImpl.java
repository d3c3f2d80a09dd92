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
        String where = page.getDcdxCode();
        String value = page.getOrgCode();
        String dctype = page.getBgq();
        String id = page.getDcdxId();
        String orgId = page.getDcdxType();
        ContentValues values_1 = dao.queryDcdxRecords(where, value, dctype, id, orgId, is_add_or_reset);
        if (values_1 != null) {
            PageLayoutDto page1 = new PageLayoutDto();
            page1.setValues(values_1);
            return page1;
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
