package mirenor.view;

import android.content.ContentValues;

import com.jalroria.android.mireNorLibrary.dbManager.dto.TableValueDto;

import java.util.List;

/**
 * The report-choice dialog as MireNorPresenter drives it (BaseMireNorDialog implements it).
 */
public interface TableListView {

    /**
     * The record's reports, rebuilt as rows and groups.
     */
    void showList(List<TableValueDto> values);

    /**
     * The record's status (TBZT) and its title (TITLE, TITLET).
     */
    void showValues(ContentValues values);

    /**
     * The SIGN_INFO JSON of the record's type; blank when the type has none.
     */
    void parseSignData(String jsonStr);

    /**
     * Whether all reports are complete, so the record may be signed.
     */
    void setSignable(boolean signable);
}
