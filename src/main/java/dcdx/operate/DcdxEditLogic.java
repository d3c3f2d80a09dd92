/*
 * Presenter for a page of editable items. A click shows the page cover and starts an operation
 * through EditDialogController with an EditResultCallback. The callback updates the views, stores
 * lastResult and may set needsReload, which EditDismissListener reads when the confirmation alert
 * closes. describeList turns the filter selection into a SQL WHERE suffix, and loadInitial resumes
 * from a saved record page when there is one.
 */
package dcdx.operate;

import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;

import app.dorlara.db.DcdxDao;
import app.dorlara.mvp.DcdxListView;
import app.dorlara.mvp.DcdxModel;
import app.dorlara.mvp.DcdxView;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectOptionDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.SelectionGroupDto;
import dcdx.dao.DcdxAssembler;
import dcdx.dao.DcdxQuery;
import dcdx.logic.DcdxOperateLogic;
import dcdx.presenter.DcdxPagePresenter;
import org.apache.commons.lang3.StringUtils;

import java.util.List;

public class DcdxEditLogic extends DcdxPagePresenter {
    android.support.v4.app.FragmentManager supportFragmentManager;
    FragmentManager fragmentManager;
    ContentValues values;
    //定义弹出窗口实例，供新增、编辑操作使用
    DcdxOperateLogic dialogController;

    //用于记录编辑操作完成后返回的数据对应的设备数据
    public static PageLayoutDto lastResult;

    //用于标记当前的编辑操作是否进行了设备的删除操作，编辑窗口关闭时据此刷新
    boolean needsReload = false;

    public DcdxEditLogic(PageDto page, DcdxModel operateLogic, DcdxView pageView, DcdxListView listPanel, Context context, android.support.v4.app.FragmentManager supportFragmentManager, FragmentManager fragmentManager, DcdxAssembler dataSource, DcdxQuery dao, ContentValues values) {
        super(page, operateLogic, pageView, listPanel, dataSource, dao, values);
        this.supportFragmentManager = supportFragmentManager;
        this.fragmentManager = fragmentManager;
        // No context field is declared in this class, so this assigns the inherited one, which is
        // then handed to the controller.
        this.context = context;
        this.values = values;

        dialogController = new EditDialogController(this, operateLogic, fragmentManager);
        dialogController.setContext(this.context);
    }

    @Override
    public String describeList(List<SelectionGroupDto> selection) {
        // Each group other than SEARCH_TEXT adds " AND (" followed by the non-empty sqlWhere
        // clauses of its checkable options, joined by OR. A group that adds none becomes " 1 = 1
        // )", and ADD_BTN always does because its options are skipped. Example: one group with
        // clauses A and B gives " AND ( A OR B )"; an empty selection gives "".
        String ifSelectedExceptAddAndSearch = "";
        for (SelectionGroupDto selectionGroup : selection) {
            if (!"SEARCH_TEXT".equals(selectionGroup.getGroupName())) {
                boolean isFirst = true;
                ifSelectedExceptAddAndSearch += " AND (";
                if (!StringUtils.equals(selectionGroup.getGroupName(), "ADD_BTN")) {
                    for (SelectOptionDto option : selectionGroup.getItems()) {
                        if (option.isCheckable()) {
                            if (StringUtils.isNotEmpty(option.getSqlWhere())) {
                                ifSelectedExceptAddAndSearch += " " + option.getSqlWhere() + " OR";
                                String path = "";
                                if (StringUtils.isNotEmpty(selectionGroup.getGroupPath())) {
                                    path = selectionGroup.getGroupPath();
                                }

                                // The placeholders in the clause just appended are filled in:
                                // @EDIT becomes the group path, or "" when the group has none, and
                                // @JZWID becomes the page values' JZWID, or "" when that is empty.
                                ifSelectedExceptAddAndSearch = ifSelectedExceptAddAndSearch.replace("@EDIT", path);
                                String jzwid = values.getAsString("JZWID");
                                if (StringUtils.isNotEmpty(jzwid)) {
                                    ifSelectedExceptAddAndSearch = ifSelectedExceptAddAndSearch.replaceAll("@JZWID", jzwid);
                                } else {
                                    ifSelectedExceptAddAndSearch = ifSelectedExceptAddAndSearch.replaceAll("@JZWID", "");
                                }
                                isFirst = false;
                            }
                        }
                    }
                }
                if (isFirst) {
                    ifSelectedExceptAddAndSearch += " 1 = 1 )";
                } else {
                    // Cuts the trailing two characters "OR" and closes the group; the space before
                    // them stays, so the group ends in " )".
                    ifSelectedExceptAddAndSearch = ifSelectedExceptAddAndSearch.substring(0, ifSelectedExceptAddAndSearch.length() - 2) + ")";
                }
            }
        }
        return ifSelectedExceptAddAndSearch;
    }

    @Override
    public void onDcdxClick(PageLayoutDto pageLayout, String operateType, ContentValues fieldValues, String operateTitle, int index, View touchView) {

        // The item's values come from the clicked layout; fieldValues are passed separately, both
        // to the operation and to the callback.
        ContentValues values = new PageLayoutDto().valuesFrom(pageLayout);
        // The cover is shown before the dialog opens. It is hidden by EditResultCallback or by
        // EditDialogCancelListener.
        listPanel.setPageCoverVisible(true);
        dialogController.startOperateWithView(values, operateType, operateTitle, fieldValues, touchView, new EditResultCallback(this, operateType, fieldValues, pageLayout, index));
    }

    @Override
    public void loadInitial() {
        pageView.showCustomLoadingDialog();
        // The loading dialog is already showing here. A saved record page with a non-empty dcdxxtm
        // restores the select code and page key and reloads everything; otherwise the superclass's
        // initial load runs.
        ContentValues contentValues = DcdxDao.getInstance().takeRecordPage(page);
        String selectCode = contentValues.getAsString("select_code");
        String pageKey = contentValues.getAsString("dcdxxtm");
        if (StringUtils.isNotEmpty(pageKey)) {
            page.setSelectCode(selectCode);
            page.setPageKey(pageKey);
            reloadAll();
        } else {
            super.loadInitial();
        }
    }
}
