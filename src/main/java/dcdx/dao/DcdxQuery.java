/*
 * Contract for per-row lookups: grouping a row's items by key for a page, re-filtering one row,
 * and listing the items for an id.
 */
package dcdx.dao;

import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.UiItemDto;

import java.util.List;
import java.util.Map;

public interface DcdxQuery {

    Map<String, List<UiItemDto>> groupDcdxs(PageLayoutDto pagerLayout, String pageId);

    PageLayoutDto filterDcdx(PageLayoutDto dcdxData, boolean sure);

    List<UiItemDto> queryDcdxs(String pageId);

}
