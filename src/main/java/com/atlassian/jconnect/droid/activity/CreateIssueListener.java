/*
 * Click handler that opens the screen built by IntentFactory, started from the inbox activity.
 */
package com.atlassian.jconnect.droid.activity;

import android.view.View;

import intents.IntentFactory;

class CreateIssueListener implements View.OnClickListener {
    final FeedbackInboxActivity inboxActivity;

    CreateIssueListener(FeedbackInboxActivity inboxActivity) {
        this.inboxActivity = inboxActivity;
    }

    @Override
    public void onClick(View v) {
        inboxActivity.startActivity(IntentFactory.createIntent(inboxActivity));
    }
}
