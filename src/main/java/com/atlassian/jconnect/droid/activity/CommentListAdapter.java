/*
 * Shows an issue's comments as list rows, each with the bold author name followed by the body,
 * plus a line giving the localized creation date.
 */
package com.atlassian.jconnect.droid.activity;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.view.ViewHelper;
import app.view.ViewInflater;
import com.atlassian.jconnect.droid.R;
import com.atlassian.jconnect.droid.jira.Comment;
import com.google.common.collect.Lists;

class CommentListAdapter extends ArrayAdapter<Comment> {
    final ViewFeedbackActivity feedbackActivity;

    public CommentListAdapter(ViewFeedbackActivity feedbackActivity) {
        // The issue's comments are copied into a new list, so comments added through this adapter
        // do not change the issue's own collection.
        super(feedbackActivity, R.layout.jconnect_droid_view_feedback_list_item, 0,
                Lists.newArrayList(feedbackActivity.issue.getComments()));
        this.feedbackActivity = feedbackActivity;
    }

    private String getAuthorName(Comment comment) {
        // Comments marked as the user's own show a localized label in place of the author field.
        return comment.isMine() ? feedbackActivity.getString(R.string.jconnect_droid_me) : comment.getAuthor();
    }

    private CharSequence formatSentLine(Comment comment) {
        final String sentDate = DateFormat.getDateFormat(getContext()).format(comment.getCreated());
        return getContext().getString(R.string.jconnect_droid_sent, sentDate);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = ViewInflater.inflateOrReuse(getContext(), R.layout.jconnect_droid_view_feedback_list_item, convertView, parent);

        final Comment comment = getItem(position);
        final String authorName = getAuthorName(comment);
        SpannableString spannable = new SpannableString(authorName + ": " + comment.getBody());
        // The bold span covers the name plus the two characters of ": ". For author "ab" the text
        // is "ab: body" and the span runs from 0 to 4.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, authorName.length() + 2, 0);

        ViewHelper.findTextView(convertView, R.id.jconnect_droid_viewfeedback_contents).setText(spannable);
        ViewHelper.findTextView(convertView, R.id.jconnect_droid_viewfeedback_date)
                .setText(formatSentLine(comment));

        return convertView;
    }
}
