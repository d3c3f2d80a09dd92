package com.atlassian.jconnect.droid.service;

/**
 * Stand-in for JIRA Mobile Connect's JiraTaskCallback (the library is not served): receives, on the
 * main thread, the answer of a request to the JIRA server together with the screen that asked.
 */
public abstract class JiraTaskCallback<C, R> {
    private final C context;

    public JiraTaskCallback(C context) {
        this.context = context;
    }

    protected abstract void onSuccess(C context, R result);

    protected abstract void onFailure(C context, R result);

    /** A request that threw or had no answer has failed. */
    void deliver(boolean delivered, R result) {
        if (delivered) {
            onSuccess(context, result);
        } else {
            onFailure(context, result);
        }
    }
}
