/*
 * Updates the feedback view once a comment send finishes. On success it adds the returned comment
 * to the list, refreshes it, clears the input and ends the sending state.
 */
package com.atlassian.jconnect.droid.activity;

import com.atlassian.jconnect.droid.jira.Comment;
import com.atlassian.jconnect.droid.service.JiraTaskCallback;

class CommentCallback extends JiraTaskCallback<ViewFeedbackActivity, Comment> {
    public CommentCallback(ViewFeedbackActivity context) {
        super(context);
    }

    @Override
    protected void onSuccess(ViewFeedbackActivity context, Comment comment) {
        context.getCommentAdapter().add(comment);
        context.getCommentAdapter().notifyDataSetChanged();
        context.getCommentInput().getText().clear();
        context.setSending(false);
    }

    @Override
    protected void onFailure(ViewFeedbackActivity context, Comment comment) {
        context.setSending(false);
    }
}
