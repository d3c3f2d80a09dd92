/*
 * Callback through which BaseDcdxFragmentForEnter reports a selected item to its host.
 */
package com.jalroria.android.dcdxlibrary.view.fragment;

import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;

public interface DcdxActivityCallBack {
    /**
     * 调查项被选中时调用
     */
    void doReport(PageLayoutDto pageLayoutDto);

}
