package com.atlassian.jconnect.droid.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.atlassian.jconnect.droid.R;
import com.atlassian.jconnect.droid.jira.Comment;
import com.atlassian.jconnect.droid.jira.Issue;
import com.atlassian.jconnect.droid.service.InMemoryJira;

import java.util.Date;
import java.util.concurrent.Callable;

/**
 * Stand-in for JIRA Mobile Connect's ViewFeedbackActivity (the library is not served): one feedback
 * issue with its comments, and a box to send the user's own comment to the JIRA server (stand-in
 * InMemoryJira).
 */
public class ViewFeedbackActivity extends Activity {
    public static final String EXTRA_ISSUE = "com.atlassian.jconnect.droid.issue";

    Issue issue;
    private CommentListAdapter commentAdapter;
    private EditText commentInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        issue = (Issue) getIntent().getSerializableExtra(EXTRA_ISSUE);
        setContentView(R.layout.jconnect_droid_view_feedback);
        setTitle(issue.getSummary());
        commentAdapter = new CommentListAdapter(this);
        ((ListView) findViewById(R.id.jconnect_droid_viewfeedback_comments)).setAdapter(commentAdapter);
        commentInput = (EditText) findViewById(R.id.jconnect_droid_viewfeedback_input);
        findViewById(R.id.jconnect_droid_viewfeedback_send).setOnClickListener(new SendCommentListener(this));
    }

    CommentListAdapter getCommentAdapter() {
        return commentAdapter;
    }

    EditText getCommentInput() {
        return commentInput;
    }

    /** While a comment is on its way, the input and the send button are off. */
    void setSending(boolean sending) {
        commentInput.setEnabled(!sending);
        findViewById(R.id.jconnect_droid_viewfeedback_send).setEnabled(!sending);
    }

    static void sendComment(ViewFeedbackActivity activity, final String body) {
        activity.setSending(true);
        final String issueKey = activity.issue.getKey();
        InMemoryJira.getInstance().send(new Callable<Comment>() {
            @Override
            public Comment call() {
                return InMemoryJira.getInstance().addComment(issueKey, new Comment("mobile", body, new Date(), true));
            }
        }, new CommentCallback(activity));
    }
}
