/*
 * List adapter with one row per app and a check box on each row. The isChecked flag on each
 * Application holds the selection, not the views, so recycled rows can't lose it. Both a tap on
 * the row and a tap on the box go through onCheckedChanged, which writes the flag and notifies the
 * selection listener.
 */
package com.app.cooler.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.cooler.data.Application;
import com.phone.cooler.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Apps with a check box each, for the whitelist and the add-to-whitelist screens. Every app starts
 * unchecked; a tap on a row or its box checks it and tells the selection listener.
 */
class AppListAdapter extends BaseAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Told after every check change, for instance to refresh the tips and the add button.
     */
    interface AdapterSelectionListener {
        void onSelectionChanged();
    }

    interface OnCheckChangedListener {
        void onCheckChanged();
    }

    private final Context context;
    private final ArrayList<Application> apps;
    private AdapterSelectionListener selectionListener;

    /**
     * The apps are kept as given, not copied.
     */
    AppListAdapter(Context context, ArrayList<Application> apps) {
        this.context = context;
        this.apps = apps;
        for (Application app : apps) {
            // This clears the flags on the shared Application objects, so selections made on
            // another screen with the same objects are lost.
            app.isChecked = false;
        }
    }

    void setSelectionListener(AdapterSelectionListener listener) {
        selectionListener = listener;
    }

    /**
     * Filters whichever list is passed, not the adapter's own, and keeps its order. Apps 1 and 3
     * of four checked gives a list of two.
     */
    List<Application> getCheckedApps(ArrayList<Application> list) {
        ArrayList<Application> checked = new ArrayList<Application>();
        for (Application app : list) {
            if (app.isChecked) {
                checked.add(app);
            }
        }
        return checked;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.applist_item, parent, false);
            // Set only when the row is inflated; a recycled row keeps its listener, which finds
            // the box in whatever row it is.
            convertView.setOnClickListener(this);
        }
        Application app = apps.get(position);
        ((ImageView) convertView.findViewById(R.id.applist_item_icon)).setImageDrawable(app.loadIcon(context));
        ((TextView) convertView.findViewById(R.id.applist_item_name)).setText(app.labelName);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.applist_item_check);
        // Without this, setChecked on a recycled box would fire onCheckedChanged and write the new
        // state into the app the row showed before.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(app.isChecked);
        // The tag ties the box to this row's app, which onCheckedChanged reads back.
        checkBox.setTag(app);
        checkBox.setOnCheckedChangeListener(this);
        return convertView;
    }

    /** A tap on the row flips its box. */
    @Override
    public void onClick(View row) {
        ((CheckBox) row.findViewById(R.id.applist_item_check)).toggle();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ((Application) buttonView.getTag()).isChecked = isChecked;
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }
}
