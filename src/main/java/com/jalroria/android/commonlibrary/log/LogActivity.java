/*
 * Lists log entries in a ListView: LogReader.readLogs(filterTag) returns entries grouped under
 * string keys, which are concatenated into one list and handed to LogListAdapter.
 */
package com.jalroria.android.commonlibrary.log;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import app.res.ResourceIds;
import app.res.ResourceLayouts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LogActivity extends Activity {

    /**
     * Static, so it must be set before the activity starts; onCreate reads it once.
     */
    public static String filterTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLayouts.activity_log);
        ListView logListView = (ListView) findViewById(ResourceIds.logListView);
        Map<String, List<LogEntry>> allLogs = LogReader.readLogs(filterTag);
        List<LogEntry> list = new ArrayList<>();
        // Groups are appended in the map's key iteration order, and entries in each group keep
        // their order.
        Iterator<String> iterator = allLogs.keySet().iterator();
        while (iterator.hasNext()) {
            list.addAll(allLogs.get(iterator.next()));
        }

        logListView.setAdapter(new LogListAdapter(this, list));

    }
}
