package com.jalroria.android.commonlibrary.log;

import app.storage.AppConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads back the log file that logback writes (asset logback-no.xml, file AppConfig.logFilePath),
 * one entry per line "date|thread|tag|line|message".
 */
public class LogReader {

    /**
     * Entries grouped by tag, tags in the order they first appear; only the given tag's entries
     * unless it is empty. Lines that do not start an entry (a stack trace) continue the message of
     * the entry before them.
     */
    public static Map<String, List<LogEntry>> readLogs(String tag) {
        Map<String, List<LogEntry>> logs = new LinkedHashMap<String, List<LogEntry>>();
        File file = new File(AppConfig.logFilePath);
        if (!file.exists()) {
            return logs;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            LogEntry last = null;
            String text;
            while ((text = reader.readLine()) != null) {
                String[] fields = text.split("\\|", 5);
                if (fields.length < 5) {
                    if (last != null) {
                        last.setMessage(last.getMessage() + "\n" + text);
                    }
                    continue;
                }
                last = null;
                if (tag != null && tag.length() > 0 && !tag.equals(fields[2])) {
                    continue;
                }
                LogEntry entry = new LogEntry();
                entry.setDate(fields[0]);
                entry.setThread(fields[1]);
                entry.setTag(fields[2]);
                entry.setLine(fields[3]);
                entry.setMessage(fields[4]);
                List<LogEntry> entries = logs.get(entry.getTag());
                if (entries == null) {
                    entries = new ArrayList<LogEntry>();
                    logs.put(entry.getTag(), entries);
                }
                entries.add(entry);
                last = entry;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return logs;
    }
}
