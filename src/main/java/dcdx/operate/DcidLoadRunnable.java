/*
 * Worker step: runs the DCID query, then posts a DcidViewRunnable with the resulting list through
 * the main poster, which hands it to the view.
 */
package dcdx.operate;

import dcdx.model.DcdxDcidDto;

import java.util.List;

class DcidLoadRunnable implements Runnable {
    final DcidListPresenter owner;

    DcidLoadRunnable(DcidListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List<DcdxDcidDto> objects = owner.dcidQuery.queryDcids();
        owner.getMainPoster().post(new DcidViewRunnable(this, objects));
    }
}
