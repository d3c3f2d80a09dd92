/*
 * Result step of LoadStreetListTask, posted through uiExecutor, that shows the building rows on
 * StreetActivity and then the five counters.
 */
package com.jalroria.android.dcdxplugin.shccview;

import java.util.List;

class ShowStreetListTask implements Runnable {
    final LoadStreetListTask loadStreetListTask;
    final List data;
    final String allCount;
    final String count1;
    final String count2;
    final String count3;
    final String newCount;

    /**
     * Counters stay the strings read from COUNT(1) and reach showStatistics in the order all,
     * ZDYZD9 1, 2, 3, then new.
     */
    ShowStreetListTask(LoadStreetListTask loadSLTask, List list, String allCount, String count1, String count2, String count3, String newCount) {
        loadStreetListTask = loadSLTask;
        data = list;
        this.allCount = allCount;
        this.count1 = count1;
        this.count2 = count2;
        this.count3 = count3;
        this.newCount = newCount;
    }

    @Override
    public void run() {
        loadStreetListTask.presenter.streetActivity.showStreets(data);
        // 刷新统计数据
        loadStreetListTask.presenter.streetActivity.showStatistics(allCount, count1,count2,count3,newCount);
    }
}
