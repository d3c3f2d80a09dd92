package com.atlassian.jconnect.droid.jira;

import java.io.Serializable;
import java.util.Date;

/**
 * Stand-in for JIRA Mobile Connect's Comment (the library is not served): one comment on a
 * feedback issue, written by the app's user ("mine") or by someone on the JIRA side.
 */
public class Comment implements Serializable {
    private final String author;
    private final String body;
    private final Date created;
    private final boolean mine;

    public Comment(String author, String body, Date created, boolean mine) {
        this.author = author;
        this.body = body;
        this.created = created;
        this.mine = mine;
    }

    public String getAuthor() {
        return author;
    }

    public String getBody() {
        return body;
    }

    public Date getCreated() {
        return created;
    }

    public boolean isMine() {
        return mine;
    }
}
