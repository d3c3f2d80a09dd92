package com.atlassian.jconnect.droid.jira;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for JIRA Mobile Connect's Issue (the library is not served): a feedback issue as the
 * JIRA server answers it, with its comments in the order they were written.
 */
public class Issue implements Serializable {
    private final String key;
    private final String summary;
    private final Date updatedDate;
    private final List<Comment> comments;

    public Issue(String key, String summary, Date updatedDate, List<Comment> comments) {
        this.key = key;
        this.summary = summary;
        this.updatedDate = updatedDate;
        this.comments = Collections.unmodifiableList(new ArrayList<Comment>(comments));
    }

    public String getKey() {
        return key;
    }

    public String getSummary() {
        return summary;
    }

    public Date getUpdatedDate() {
        return updatedDate;
    }

    public List<Comment> getComments() {
        return comments;
    }
}
