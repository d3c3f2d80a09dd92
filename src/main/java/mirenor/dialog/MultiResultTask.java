/*
 * UI-thread step for two or more rows: it opens the enter dialog with the full list, then asks the
 * callback to dismiss its loading dialog.
 */
package mirenor.dialog;

import java.util.List;

class MultiResultTask implements Runnable {
    final QueryTask parent;
    final List list;

    MultiResultTask(QueryTask parent, List list) {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public void run() {
        parent.helper.showEnterDialog(parent.values, list, parent.callback);
        parent.callback.doDismissCustomLoadingDialog();
    }
}
