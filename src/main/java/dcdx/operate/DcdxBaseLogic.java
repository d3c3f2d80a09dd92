/*
 * Page presenter that passes every constructor argument to DcdxPagePresenter and also keeps the
 * context and values in its own fields. Its item-click handler has an empty body, so a click on an
 * item of such a page starts no operation.
 */
package dcdx.operate;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;

import app.dorlara.mvp.DcdxListView;
import app.dorlara.mvp.DcdxModel;
import app.dorlara.mvp.DcdxView;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageDto;
import com.jalroria.android.dcdxlibrary.dbManager.dto.PageLayoutDto;
import dcdx.dao.DcdxAssembler;
import dcdx.dao.DcdxQuery;
import dcdx.presenter.DcdxPagePresenter;

public class DcdxBaseLogic extends DcdxPagePresenter {
    Context context2;
    ContentValues values;
    public DcdxBaseLogic(PageDto page, DcdxModel operateLogic, DcdxView pageView, DcdxListView listPanel, Context context, DcdxAssembler dataSource, DcdxQuery dao, ContentValues values) {
        super(page, operateLogic, pageView, listPanel, dataSource, dao, values);
        // Stored separately as context2; the inherited context field is not assigned here.
        context2 = context;
        this.values = values;
    }

    @Override
    public void onDcdxClick(PageLayoutDto pageLayout, String operateType, ContentValues values, String operateTitle, int dcdxIndex, View view) {
    }
}
