package com.app.cooler.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * A running or installed app. The natural order puts the highest CPU rate first.
 */
public class Application implements Serializable, Comparable<Application> {
    private static final long serialVersionUID = 1L;

    public int importance;
    public int uid;
    public int pid;
    public String processName;
    public String packageName;
    public String labelName;
    public boolean isChecked = true;
    public float cpuRate;

    public void setLabel(String label) {
        this.labelName = label;
    }

    /**
     * Null when the package is no longer installed.
     */
    public Drawable loadIcon(Context context) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public Drawable getIcon(Context context) {
        return loadIcon(context);
    }

    @Override
    public int compareTo(Application other) {
        return Float.compare(other.cpuRate, cpuRate);
    }
}
