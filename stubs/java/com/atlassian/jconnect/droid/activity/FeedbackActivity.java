package com.atlassian.jconnect.droid.activity;

import android.app.Activity;
import android.os.Bundle;

import com.atlassian.jconnect.droid.R;
import com.atlassian.jconnect.droid.jira.Issue;
import com.atlassian.jconnect.droid.service.InMemoryJira;

import java.util.concurrent.Callable;

/**
 * Stand-in for JIRA Mobile Connect's FeedbackActivity (the library is not served): the form whose
 * text is sent to the JIRA server (stand-in InMemoryJira) as a new issue.
 */
public class FeedbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jconnect_droid_feedback);
        findViewById(R.id.jconnect_droid_feedback_send).setOnClickListener(new SendFeedbackListener(this));
    }

    static void sendFeedback(FeedbackActivity activity, final String description) {
        InMemoryJira.getInstance().send(new Callable<Issue>() {
            @Override
            public Issue call() {
                return InMemoryJira.getInstance().createIssue(description);
            }
        }, null);
    }
}
