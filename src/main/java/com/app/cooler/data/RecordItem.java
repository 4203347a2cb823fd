package com.app.cooler.data;

/**
 * One cooling-log entry: the result state, the time in milliseconds as text, and the closed apps'
 * labels (comma-separated) or, when none were named, their count.
 */
public class RecordItem {
    public final int type;
    public final String time;
    public final String content;

    public RecordItem(int type, String time, String content) {
        this.type = type;
        this.time = time;
        this.content = content;
    }
}
