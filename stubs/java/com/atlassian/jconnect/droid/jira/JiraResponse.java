package com.atlassian.jconnect.droid.jira;

/**
 * Stand-in for JIRA Mobile Connect's JiraResponse (the library is not served): an answer of the
 * JIRA server, which can arrive and still say the request did not succeed.
 */
public class JiraResponse<T> {
    private final boolean successful;
    private final T result;

    public JiraResponse(boolean successful, T result) {
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public T getResult() {
        return result;
    }
}
