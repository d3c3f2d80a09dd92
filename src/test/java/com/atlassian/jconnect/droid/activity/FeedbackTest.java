/*
 * Drives the three feedback activities against InMemoryJira, an in-process issue store, and checks
 * what reaches it. Sending the form creates an issue and finishes the activity. The inbox lists
 * issues with their last comment and reloads when it resumes. An issue's screen lists its comments
 * and posts a new one. Wherever a result is reached asynchronously, the tests poll with
 * Host.waitFor before asserting.
 */
package com.atlassian.jconnect.droid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.atlassian.jconnect.droid.R;
import com.atlassian.jconnect.droid.jira.Comment;
import com.atlassian.jconnect.droid.jira.Issue;
import com.atlassian.jconnect.droid.service.InMemoryJira;
import com.jalroria.android.dcdxplugin.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The feedback screens of the JIRA Mobile Connect parts, over the stand-in JIRA server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * The store comes from getInstance, so lookups match by summary and counts compare against
     * jira.getIssues() rather than assuming an empty store.
     */
    private final InMemoryJira jira = InMemoryJira.getInstance();

    /**
     * Returns the first issue with exactly this summary, or null; the waitFor conditions read null
     * as not created yet.
     */
    private Issue issueNamed(String summary) {
        for (Issue issue : jira.getIssues()) {
            if (issue.getSummary().equals(summary)) {
                return issue;
            }
        }
        return null;
    }

    /**
     * Gives the index of the adapter row whose Issue has this summary, or -1 if none has; each
     * adapter item is cast to Issue.
     */
    private int rowOf(ListView list, String summary) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Issue) list.getAdapter().getItem(i)).getSummary().equals(summary)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Renders the row through the adapter's getView with no recycled view and returns the texts
     * Host.texts finds in it.
     */
    private List<String> row(ListView list, int position) {
        return Host.texts(list.getAdapter().getView(position, null, list));
    }

    @Test
    public void sentFeedbackBecomesAnIssueAndTheFormCloses() {
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.feedback_text)).setText("导出后文件为空");
        // Send finishes the form at once, but the issue may appear only later, so it is polled
        // for.
        form.findViewById(R.id.jconnect_droid_feedback_send).performClick();

        assertTrue(form.isFinishing());
        Host.waitFor(() -> issueNamed("导出后文件为空") != null);
    }

    @Test
    public void inboxListsIssuesWithLastCommentRefreshesAndOpensTheForm() {
        // There are two comments, and the row must show the last one added, Fixed in 1.2, with its
        // date in the device's date format.
        Date answered = new Date(1700000000000L);
        String key = jira.createIssue("Crash on export").getKey();
        jira.addComment(key, new Comment("support", "Looking into it", new Date(1600000000000L), false));
        jira.addComment(key, new Comment("support", "Fixed in 1.2", answered, false));
        jira.createIssue("Slow search");

        ActivityController<FeedbackInboxActivity> controller = Robolectric.buildActivity(FeedbackInboxActivity.class).setup();
        FeedbackInboxActivity inbox = controller.get();
        ListView list = inbox.findViewById(R.id.jconnect_droid_feedbackinbox_list);
        // Waits until the list holds every issue in the store, then checks that the loading
        // indicator is gone.
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == jira.getIssues().size());
        assertEquals(View.GONE, inbox.findViewById(R.id.jconnect_droid_feedbackinbox_loading).getVisibility());
        assertEquals(Arrays.asList("Crash on export", "Fixed in 1.2", DateFormat.getDateFormat(inbox).format(answered)),
                row(list, rowOf(list, "Crash on export")));
        // An issue with no comments shows this placeholder as its second text.
        assertEquals("No response yet", row(list, rowOf(list, "Slow search")).get(1));

        jira.createIssue("Map does not load");
        // Pausing and resuming reloads the list, which is how the new issue shows up without
        // rebuilding the screen.
        controller.pause().resume();
        Host.waitFor(() -> rowOf(list, "Map does not load") >= 0);

        inbox.findViewById(R.id.jconnect_droid_feedbackinbox_create).performClick();
        // Only the intent the create button started is checked, naming FeedbackActivity; that
        // activity is not run here.
        assertEquals(FeedbackActivity.class.getName(), shadowOf(inbox).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anIssueListsItsCommentsAndSendsANewOne() {
        Date created = new Date(1700000000000L);
        String key = jira.createIssue("Wrong totals").getKey();
        jira.addComment(key, new Comment("support", "Which table?", created, false));
        FeedbackInboxActivity inbox = Robolectric.buildActivity(FeedbackInboxActivity.class).setup().get();
        ListView issues = inbox.findViewById(R.id.jconnect_droid_feedbackinbox_list);
        Host.waitFor(() -> issues.getAdapter() != null && rowOf(issues, "Wrong totals") >= 0);
        int position = rowOf(issues, "Wrong totals");
        // The intent started by the row click is passed as it is to ViewFeedbackActivity, so the
        // issue shown there comes from what the inbox put into it.
        issues.performItemClick(issues.getAdapter().getView(position, null, issues), position, position);
        Intent open = shadowOf(inbox).getNextStartedActivity();

        ViewFeedbackActivity view = Robolectric.buildActivity(ViewFeedbackActivity.class, open).setup().get();
        ListView comments = view.findViewById(R.id.jconnect_droid_viewfeedback_comments);
        // A comment by someone else is shown as author: body, with a Sent line carrying its
        // formatted date.
        assertEquals(Arrays.asList("support: Which table?", "Sent " + DateFormat.getDateFormat(view).format(created)),
                row(comments, 0));

        view.getCommentInput().setText("Table 3");
        view.findViewById(R.id.jconnect_droid_viewfeedback_send).performClick();
        // The input is disabled while the comment is sent, then cleared and enabled again once the
        // second row appears; your own comments are labelled Me.
        assertFalse(view.getCommentInput().isEnabled());
        Host.waitFor(() -> comments.getAdapter().getCount() == 2);
        assertEquals("Me: Table 3", row(comments, 1).get(0));
        assertEquals("", view.getCommentInput().getText().toString());
        assertTrue(view.getCommentInput().isEnabled());
        // The new comment also reached the store, after the existing one.
        assertEquals("Table 3", issueNamed("Wrong totals").getComments().get(1).getBody());
    }
}
