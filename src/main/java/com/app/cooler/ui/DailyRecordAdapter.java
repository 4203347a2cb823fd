/*
 * List adapter for the cooling log, one row per stored record.
 */
package com.app.cooler.ui;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.cooler.data.RecordItem;
import com.phone.cooler.android.R;

import java.util.ArrayList;

/**
 * Rows of the cooling log: when the cooling ran and which apps (or how many) it closed.
 */
class DailyRecordAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<RecordItem> records;

    DailyRecordAdapter(Context context, ArrayList<RecordItem> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.daily_listitem, parent, false);
        }
        RecordItem item = records.get(position);
        // Used as is when the time can't be parsed.
        CharSequence time = item.time;
        try {
            // A numeric time is read as milliseconds since the epoch and shown as year-month-day
            // and 24-hour hour:minute. A null time also throws NumberFormatException and falls
            // back.
            time = DateFormat.format("yyyy-MM-dd HH:mm", Long.parseLong(item.time));
        } catch (NumberFormatException e) {
            // not a time in milliseconds: shown as it is
        }
        ((TextView) convertView.findViewById(R.id.daily_listitem_time)).setText(time);
        ((TextView) convertView.findViewById(R.id.daily_listitem_content))
                .setText(context.getString(R.string.daily_closed_apps, item.content));
        // The content goes into the closed-apps string, whether it is a list of names or a count.
        return convertView;
    }
}
