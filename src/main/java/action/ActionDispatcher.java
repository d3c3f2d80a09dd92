package action;

import android.app.Activity;
import android.content.ContentValues;

import com.jalroria.android.commonlibrary.db.QxResult;
import com.jalroria.android.operateLibrary.logicManager.baseLogic.OperateLogic;

/**
 * Hands a permission result (PAD_PZ_QX_Util) over to the action it asks for, in place of the
 * caller's own pass/deny path. A QxResult carries only whether its rules passed and the last rule's
 * message (TB_PDA_COMMON_QX.TSXX), so no rule names an action: findAction finds none, and every
 * caller goes on with its own path.
 */
public class ActionDispatcher {

    private static final ActionDispatcher INSTANCE = new ActionDispatcher();

    public static ActionDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * The action the result asks for, or null when it asks for none.
     */
    public ContentValues findAction(QxResult result) {
        return null;
    }

    /**
     * Runs an action found by findAction for the given values; logic is the operate to go on with,
     * or null. findAction finds no action, so there is nothing to run.
     */
    public void performAction(Activity activity, ContentValues action, OperateLogic logic, ContentValues values) {
    }
}
