package com.atlassian.jconnect.droid.service;

import android.os.Handler;
import android.os.Looper;

import com.atlassian.jconnect.droid.jira.Comment;
import com.atlassian.jconnect.droid.jira.Issue;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the JIRA server that JIRA Mobile Connect talks to: a plain in-memory store of
 * feedback issues and their comments. Requests run on a worker thread, as a network call would,
 * and their answers reach the callback on the main thread.
 */
public final class InMemoryJira {
    private static final InMemoryJira INSTANCE = new InMemoryJira();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private final Map<String, Issue> issues = new LinkedHashMap<String, Issue>();
    private int lastNumber;

    public static InMemoryJira getInstance() {
        return INSTANCE;
    }

    /** Files a new issue; its summary is the feedback text. */
    public synchronized Issue createIssue(String summary) {
        Issue issue = new Issue("FB-" + (++lastNumber), summary, new Date(), new ArrayList<Comment>());
        issues.put(issue.getKey(), issue);
        return issue;
    }

    /** Adds a comment to the issue and moves its updated date; null when there is no such issue. */
    public synchronized Comment addComment(String issueKey, Comment comment) {
        Issue issue = issues.get(issueKey);
        if (issue == null) {
            return null;
        }
        List<Comment> comments = new ArrayList<Comment>(issue.getComments());
        comments.add(comment);
        issues.put(issueKey, new Issue(issueKey, issue.getSummary(), comment.getCreated(), comments));
        return comment;
    }

    public synchronized List<Issue> getIssues() {
        return new ArrayList<Issue>(issues.values());
    }

    /** Runs the request on the worker thread; the callback (if any) gets the answer on the main thread. */
    public <C, R> void send(final Callable<R> request, final JiraTaskCallback<C, R> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                R answer = null;
                try {
                    answer = request.call();
                } catch (Exception e) {
                    // a request that threw has no answer
                }
                final R result = answer;
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.deliver(result != null, result);
                        }
                    });
                }
            }
        });
    }
}
