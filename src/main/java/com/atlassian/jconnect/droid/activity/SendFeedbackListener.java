package com.atlassian.jconnect.droid.activity;

import android.view.View;

import app.view.ViewHelper;
import com.atlassian.jconnect.droid.R;

/**
 * Submit handler for new feedback. It reads the feedback text field, passes it to the activity's
 * static send method and then closes the activity.
 */
class SendFeedbackListener implements View.OnClickListener {
    final FeedbackActivity feedbackActivity;

    SendFeedbackListener(FeedbackActivity feedbackActivity) {
        this.feedbackActivity = feedbackActivity;
    }

    @Override
    public void onClick(View v) {
        final String feedbackDescription = ViewHelper.getTextOf(feedbackActivity, R.id.feedback_text);
        FeedbackActivity.sendFeedback(feedbackActivity, feedbackDescription);
        // The activity finishes right after the send call returns, without waiting for any result.
        feedbackActivity.finish();
    }
}
