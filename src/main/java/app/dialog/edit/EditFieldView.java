/*
 * Ties the question form base class to EditDialogController: each question view is built from its
 * field state by the controller's callback, so the callback decides how every field looks.
 */
package app.dialog.edit;

import android.content.Context;
import android.view.View;

import app.input.filter.AbstractQuestionDialog;
import dcdx.model2.DialogState;
import dcdx.model2.OperateRequest;

class EditFieldView extends AbstractQuestionDialog {

    final EditDialogController owner;

    EditFieldView(EditDialogController owner, Context context, OperateRequest config) {
        super(context, config);
        this.owner = owner;
    }

    @Override
    protected View createQuestionView(DialogState state) {
        return owner.callback.createView(state);
    }
}
