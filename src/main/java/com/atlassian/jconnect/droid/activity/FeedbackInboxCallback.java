/*
 * Finishes an inbox load. It updates the inbox only when the response reports success. On every
 * outcome it hides the loading view and the title-bar progress spinner.
 */
package com.atlassian.jconnect.droid.activity;

import com.atlassian.jconnect.droid.jira.Issue;
import com.atlassian.jconnect.droid.jira.JiraResponse;
import com.atlassian.jconnect.droid.service.JiraTaskCallback;

import java.util.Collection;

final class FeedbackInboxCallback extends JiraTaskCallback<FeedbackInboxActivity, JiraResponse<Collection<Issue>>> {

    public FeedbackInboxCallback(FeedbackInboxActivity context) {
        super(context);
    }

    @Override
    protected void onSuccess(FeedbackInboxActivity context, JiraResponse<Collection<Issue>> response) {
        // A task can finish normally but carry an unsuccessful response. In that case the inbox is
        // left as it was and only the indicators are cleared.
        if (response.isSuccessful()) {
            FeedbackInboxActivity.updateInbox(context, response);
        }

        context.hideLoading();
        context.setProgressBarIndeterminateVisibility(false);
    }

    @Override
    protected void onFailure(FeedbackInboxActivity context, JiraResponse<Collection<Issue>> response) {
        // The same cleanup as success, so the spinner never stays on after an error.
        context.hideLoading();
        context.setProgressBarIndeterminateVisibility(false);
    }
}
