/*
 * Binds a list of LogEntry to ListView rows showing tag and message. getView inflates a row and
 * its LogViewHolder only when the ListView offers no recycled row, and otherwise takes the holder
 * back from the row's tag.
 */
package com.jalroria.android.commonlibrary.log;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.res.ResourceLayouts;

import com.jalroria.android.commonlibrary.util.TextSizeManager;

import java.util.List;

public class LogListAdapter extends BaseAdapter {
    private Context context;
    private List<LogEntry> entries;

    public LogListAdapter(Context context, List<LogEntry> entries) {
        this.context = context;
        this.entries = entries;
    }

    public LogEntry getEntry(int position) {
        return entries.get(position);
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup viewGroup) {
        LogViewHolder viewHolder;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(ResourceLayouts.log_listview_item, viewGroup, false);
            viewHolder = new LogViewHolder(this, row);
            // Storing the holder on the row lets a recycled row skip the findViewById lookups.
            row.setTag(viewHolder);
        } else {
            viewHolder = (LogViewHolder) row.getTag();
        }
        viewHolder.tagView.setText(getEntry(position).getTag());
        viewHolder.messageView.setText(getEntry(position).getMessage());
        // Sizes are reapplied on every bind so recycled rows follow the current text size level in
        // TextSizeManager.
        TextSizeManager.getInstance().applyTextSize23sp(viewHolder.tagView, context);
        TextSizeManager.getInstance().applyTextSize18sp(viewHolder.messageView, context);
        return row;
    }
}
