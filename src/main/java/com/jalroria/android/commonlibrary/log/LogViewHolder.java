/*
 * Keeps the tag and message TextViews of one log row, found once by id so LogListAdapter can
 * rebind recycled rows without searching again.
 */
package com.jalroria.android.commonlibrary.log;

import android.view.View;
import android.widget.TextView;

import app.res.ResourceIds;

class LogViewHolder {
    final LogListAdapter adapter;
    TextView tagView;
    TextView messageView;

    public LogViewHolder(LogListAdapter logListAdapter, View row) {
        this.adapter = logListAdapter;
        tagView = (TextView) row.findViewById(ResourceIds.logTag);
        messageView = (TextView) row.findViewById(ResourceIds.logMessage);
    }
}
