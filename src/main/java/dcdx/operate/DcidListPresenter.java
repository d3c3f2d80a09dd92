/*
 * Loads the DCID list away from the main thread. loadDcidList queues a DcidLoadRunnable on the
 * worker executor; it runs the query and posts the rows back to view.
 */
package dcdx.operate;

import app.concurrent.AppThreads;
import app.dorlara.listener.DcIdListener;
import dcdx.query.DcidQuery;

public class DcidListPresenter extends AppThreads {
    DcIdListener view;
    DcidQuery dcidQuery;
    public DcidListPresenter(DcIdListener view) {
        this.view = view;
        dcidQuery = new DcidQuery();
    }

    public void loadDcidList() {
        getWorkerExecutor().execute(new DcidLoadRunnable(this));
    }
}
