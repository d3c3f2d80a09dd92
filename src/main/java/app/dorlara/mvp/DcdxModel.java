/*
 * Contract for page state: resetting an item by code and type, reading and replacing the
 * SelectionGroupDto list, toggling popup, loading and cover visibility, showing messages, and
 * marking or clearing a selected PageLayoutDto. Several of its methods take the same parameters as
 * DcdxView methods.
 */
package app.dorlara.mvp;

import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectionGroupDto;

import java.util.List;

public interface DcdxModel {


	/**
	 * Takes the same four arguments, in the same order, as DcdxView.doResetItem.
	 */
	void resetItemState(String dcdxCode, String dcdxType,
						boolean ifShowDel, boolean ifTemp);

	List<SelectionGroupDto> getUiAssemblys();

	void setPopWindowVisible(boolean isShow);

	void showMessage(String message);

	void setLoadingVisible(boolean isShow);

	void setPageCoverVisible(boolean isShow);

	void updateDcdxState(boolean bScaning, String message);

	void markDcdxSelected(PageLayoutDto curDcdx, String selectCode);

	void clearSelection();

	void setUiAssemblys(List<SelectionGroupDto> uiAssemblys);

	void markDcdxSelectedWithFlag(PageLayoutDto pageLayout, String selectCode, boolean mode);
}
