/*
 * Main-poster step: passes the list loaded by DcidLoadRunnable to the presenter's view through
 * loadDcIdDataView.
 */
package dcdx.operate;

import java.util.List;

class DcidViewRunnable implements Runnable {
    final DcidLoadRunnable owner;

    final List list;

    DcidViewRunnable(DcidLoadRunnable owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        owner.owner.view.loadDcIdDataView(list);
    }
}
