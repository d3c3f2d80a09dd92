/*
 * Lists issues read from InMemoryJira, reloading them on each resume by posting RefreshInboxTask
 * to the list. A tap opens ViewFeedbackActivity with the tapped Issue, and the create button gets
 * a CreateIssueListener.
 */
package com.atlassian.jconnect.droid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.atlassian.jconnect.droid.R;
import com.atlassian.jconnect.droid.jira.Issue;
import com.atlassian.jconnect.droid.jira.JiraResponse;
import com.atlassian.jconnect.droid.service.InMemoryJira;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Callable;

/**
 * Stand-in for JIRA Mobile Connect's FeedbackInboxActivity (the library is not served): lists the
 * user's feedback issues from the JIRA server (stand-in InMemoryJira), refreshed each time it shows,
 * opens an issue's comments on a tap and the feedback form from its create button.
 */
public class FeedbackInboxActivity extends Activity {
    private ListView issueList;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jconnect_droid_feedback_inbox);
        issueList = (ListView) findViewById(R.id.jconnect_droid_feedbackinbox_list);
        loadingView = findViewById(R.id.jconnect_droid_feedbackinbox_loading);
        findViewById(R.id.jconnect_droid_feedbackinbox_create).setOnClickListener(new CreateIssueListener(this));
        issueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FeedbackInboxActivity.this, ViewFeedbackActivity.class);
                intent.putExtra(ViewFeedbackActivity.EXTRA_ISSUE, (Issue) parent.getItemAtPosition(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        issueList.post(new RefreshInboxTask(this));
    }

    void refreshInbox() {
        loadingView.setVisibility(View.VISIBLE);
        setProgressBarIndeterminateVisibility(true);
        InMemoryJira.getInstance().send(new Callable<JiraResponse<Collection<Issue>>>() {
            @Override
            public JiraResponse<Collection<Issue>> call() {
                return new JiraResponse<Collection<Issue>>(true, InMemoryJira.getInstance().getIssues());
            }
        }, new FeedbackInboxCallback(this));
    }

    static void updateInbox(FeedbackInboxActivity context, JiraResponse<Collection<Issue>> response) {
        context.issueList.setAdapter(new IssueListAdapter(context, new ArrayList<Issue>(response.getResult())));
    }

    void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }
}
