/*
 * Holds one log record as five strings set one by one; only tag and message can be read back,
 * which LogListAdapter displays.
 */
package com.jalroria.android.commonlibrary.log;

public class LogEntry {
    private String date;
    private String thread;
    private String tag;
    private String line;
    private String message;

    public String getTag() {
        return tag;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setThread(String thread) {
        this.thread = thread;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Prints every field, including date, thread and line, which have no getters; the label
        // reads LogDto.
        return "LogDto{" +
                "date='" + date + '\'' +
                ", thread='" + thread + '\'' +
                ", tag='" + tag + '\'' +
                ", line='" + line + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
