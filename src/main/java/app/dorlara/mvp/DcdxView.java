/*
 * Contract for a screen covering dialogs, messages, the page cover, the popup, item resets and
 * selection, and for putting PageLayoutDto items and SelectionGroupDto lists into the page view or
 * removing them.
 */
package app.dorlara.mvp;

import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectionGroupDto;

import java.util.List;

public interface DcdxView {

    void showCustomLoadingDialog();

    void dismissCustomLoadingDialog();

    void showMessege(final String MSG);

    void doOpenOrClosePageCover(boolean isOpen);

    void doResetItem(String dcdxCode, String dcdxType, boolean ifShowDel, boolean ifTemp);

    void doVerResetItem(PageLayoutDto curDcdx);

    void doClosePopWindow();

    void doSelectDcdx(PageLayoutDto curDcdx, int selectedItemPosition, boolean isRefreshMode);

    void cleanSelectCode();

    void doResetPage();

    void doResetPageExistDcdx(PageLayoutDto curDcdx);

    /**
     * pageLayoutId picks the target layout; removeDcdx takes the same mCover and pageLayoutId
     * pair.
     */
    void putDcdxsToPageView(List<PageLayoutDto> newDcdxs, boolean mCover, int pageLayoutId);

    void removeDcdx(boolean mCover, int pageLayoutId);

    /**
     * Reads the selection groups back from the page view; putUiAssemblysToPageView below writes
     * them for a given layout id.
     */
    List<SelectionGroupDto> getUiAssemblysFromPageView();


    void putUiAssemblysToPageView(List<SelectionGroupDto> uiAssemblys, final int pageLayoutId);

}
