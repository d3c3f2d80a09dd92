/*
 * Renders feedback issues as list rows. Each row shows the summary, the body of the newest comment
 * (or a "no response" text) and the localized update date.
 */
package com.atlassian.jconnect.droid.activity;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.view.ViewHelper;
import com.atlassian.jconnect.droid.R;
import com.atlassian.jconnect.droid.jira.Issue;
import com.google.common.collect.Iterables;

import java.util.Date;
import java.util.List;

class IssueListAdapter extends ArrayAdapter<Issue> {
    public IssueListAdapter(Context context, List<Issue> issues) {
        super(context, R.layout.jconnect_droid_feedback_list_item, 0, issues);
    }

    private LayoutInflater getInflater() {
        return (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private View getOrInflateView(View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given. Otherwise it inflates the row layout without
        // attaching it, because the list attaches rows itself.
        return convertView == null ? getInflater().inflate(R.layout.jconnect_droid_feedback_list_item, parent, false) : convertView;
    }

    private String formatDate(Date updatedDate) {
        // A missing update date gives an empty string rather than a formatted date.
        return updatedDate == null ? "" : DateFormat.getDateFormat(getContext()).format(updatedDate);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = getOrInflateView(convertView, parent);

        final Issue issue = getItem(position);
        ViewHelper.findTextView(convertView, R.id.jconnect_droid_feedbackinbox_issuesummary)
                .setText(issue.getSummary());
        // The last element of the comments collection is shown as the preview. An issue with no
        // comments shows the no-response string resource instead.
        if (!Iterables.isEmpty(issue.getComments())) {
            ViewHelper.findTextView(convertView, R.id.jconnect_droid_feedbackinbox_last_comment_ellipsis)
                    .setText(Iterables.getLast(issue.getComments()).getBody());
        } else {
            ViewHelper.findTextView(convertView, R.id.jconnect_droid_feedbackinbox_last_comment_ellipsis)
                    .setText(R.string.jconnect_droid_no_response);
        }
        ViewHelper.findTextView(convertView, R.id.jconnect_droid_feedbackinbox_update_date)
                .setText(formatDate(issue.getUpdatedDate()));

        return convertView;
    }
}
