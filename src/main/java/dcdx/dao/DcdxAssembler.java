/*
 * Contract for turning a page's selection groups into lists of layout rows: all matching rows,
 * rows found from a top code and time, or a page found from a bottom code and time. It also stores
 * values for a page id, such as the paging codes.
 */
package dcdx.dao;

import android.content.ContentValues;

import com.jalroria.android.dcdxlibrary.dbManager.dto.PageDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectionGroupDto;

import java.util.List;

public interface DcdxAssembler {

    List<SelectionGroupDto> getAssemblies(PageDto page);

    List<PageLayoutDto> filterDcdxs(List<SelectionGroupDto> groupList, PageDto page);
    List<PageLayoutDto> filterDcdxsByRange(List<SelectionGroupDto>groupList, PageDto page, String topCode, String topTime);
    List<PageLayoutDto> filterDcdxsPaged(List<SelectionGroupDto> groupList, PageDto page, String bottomCode, String bottomTime, boolean forward);
    void saveValue(ContentValues values, String pageId);


}
