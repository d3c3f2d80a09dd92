/*
 * UpdateListTask posts this task through getMainPoster so that the refreshed list reaches
 * view.showList.
 */
package mirenor.presenter;

import java.util.List;

class ListResultTask implements Runnable {
    final UpdateListTask parent;
    final List list;

    ListResultTask(UpdateListTask parent, List list) {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public void run() {
        parent.presenter.view.showList(list);
    }
}
