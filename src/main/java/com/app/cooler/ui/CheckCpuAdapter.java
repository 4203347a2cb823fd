/*
 * List adapter for the check screen. It holds the apps' isChecked flags and tells the screen after
 * every change. The screen can cut the list to the rows that were visible, and
 * notifyDataSetChanged reloads the screen's current list, so the screen owns what is shown.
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
 * The check list's rows: icon, name and a check box that sets the app's isChecked.
 */
public class CheckCpuAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

    /** Told after each check change, so the screen can update its buttons and tips. */
    interface Listener {
        void refresh();
    }

    private final Context context;
    private List<Application> apps;
    private Listener listener;
    /** While cleaning, only the rows that were visible are kept; -1 keeps all. */
    private int lastVisiblePosition = -1;

    /**
     * state and temperature are taken but not kept.
     */
    CheckCpuAdapter(Context context, List<Application> apps, int state, String temperature) {
        this.context = context;
        this.apps = apps;
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

    void setLastVisiblePosition(int position) {
        lastVisiblePosition = position;
    }

    /**
     * Filters the list passed in, keeping its order.
     */
    List<Application> getCheckedApps(List<Application> list) {
        List<Application> checked = new ArrayList<Application>();
        for (Application app : list) {
            if (app.isChecked) {
                checked.add(app);
            }
        }
        return checked;
    }

    /** Takes up the screen's list anew: the accessibility mode replaces it by the checked apps. */
    @Override
    public void notifyDataSetChanged() {
        // The context must be a CheckCpuActivity, or this cast throws.
        apps = ((CheckCpuActivity) context).applications;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 10 apps and a last visible position of 4, five rows show; with 3 apps, all 3 show.
        return lastVisiblePosition < 0 ? apps.size() : Math.min(apps.size(), lastVisiblePosition + 1);
    }

    @Override
    public Application getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.checkcpu_listitem, parent, false);
        }
        // getCount can limit the rows, so position always stays within the list.
        Application app = apps.get(position);
        ((ImageView) convertView.findViewById(R.id.checkcpu_item_icon)).setImageDrawable(app.loadIcon(context));
        ((TextView) convertView.findViewById(R.id.checkcpu_item_name)).setText(app.labelName);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkcpu_item_check);
        // The listener is dropped while the recycled box takes this row's state.
        checkBox.setOnCheckedChangeListener(null);
        // The tag tells onCheckedChanged which app to update.
        checkBox.setTag(app);
        checkBox.setChecked(app.isChecked);
        checkBox.setOnCheckedChangeListener(this);
        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ((Application) buttonView.getTag()).isChecked = isChecked;
        if (listener != null) {
            listener.refresh();
        }
    }
}
