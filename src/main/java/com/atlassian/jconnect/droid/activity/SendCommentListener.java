/*
 * Send-button handler for a reply. It reads the comment input and hands the text to the activity's
 * static send method.
 */
package com.atlassian.jconnect.droid.activity;

import android.view.View;

import com.google.common.base.Strings;

class SendCommentListener implements View.OnClickListener {
    final ViewFeedbackActivity feedbackActivity;

    SendCommentListener(ViewFeedbackActivity feedbackActivity) {
        this.feedbackActivity = feedbackActivity;
    }

    @Override
    public void onClick(View v) {
        String comment = feedbackActivity.getCommentInput().getText().toString();

        // Only empty text is skipped; whitespace such as " " is still sent. The input is cleared
        // later, in the comment callback after a successful send.
        if (!Strings.isNullOrEmpty(comment)) {
            ViewFeedbackActivity.sendComment(feedbackActivity, comment);
        }
    }
}
