/*
 * Runnable that asks the inbox activity to refresh, so a refresh can be posted or scheduled.
 */
package com.atlassian.jconnect.droid.activity;

class RefreshInboxTask implements Runnable {
    final FeedbackInboxActivity inboxActivity;

    RefreshInboxTask(FeedbackInboxActivity inboxActivity) {
        this.inboxActivity = inboxActivity;
    }

    @Override
    public void run() {
        inboxActivity.refreshInbox();
    }
}
