/*
 * Presenter for adding an item. It builds an AddDialogController at construction. On bindValues it
 * starts an operation of type "1" titled "新增" plus the type description, and AddResultCallback
 * receives the result.
 */
package dcdx.operate;

import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.Context;

import app.dorlara.db.DcdxDao;
import app.dorlara.mvp.DcdxModel;
import dcdx.dao.PageDataSource;
import dcdx.logic.DcdxOperateLogic;
import dcdx.presenter.BasePagePresenter;

public class DcdxAddLogic extends BasePagePresenter {
    Context context;
    FragmentManager fragmentManager;

    //定义弹出窗口实例，供新增、编辑操作使用
    DcdxOperateLogic dialogController;

    public DcdxAddLogic(PageDataSource dataSource, DcdxModel operateLogic, Context context, FragmentManager fragmentManager) {
        super(dataSource, operateLogic);

        this.context = context;
        this.fragmentManager = fragmentManager;

        // context and fragmentManager are assigned first, because the controller reads them from
        // this owner when it shows dialogs.
        dialogController = new AddDialogController(this, operateLogic);
        dialogController.setContext(this.context);
    }

    @Override
    public void bindValues(ContentValues values) {
        String dcTypeDescribe = DcdxDao.getInstance().queryDcTypeDescribe(values.getAsString("DCTYPE"));
        // An empty ContentValues is passed as the field values; the incoming values go to the
        // callback for its log lines.
        dialogController.startOperate(values, "1", "新增" + dcTypeDescribe, new ContentValues(), new AddResultCallback(this, values));
    }
}
