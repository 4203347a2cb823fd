// Stand-in for the DU caller SDK's start-up class (com.ducaller.fsdk.b.a, an outside SDK that shows a
// call reminder with ads): it keeps what it is given and logs it.
package com.ducaller.fsdk.b;

import android.content.Context;
import android.util.Log;

public class a {
    static Context context;
    static String config;
    static String title;
    static boolean first;
    static boolean second;

    public static void a(Context context, String config) {
        a.context = context.getApplicationContext();
        a.config = config;
        Log.i("DuCaller", "init " + config);
    }

    public static void a(String title) {
        a.title = title;
    }

    public static void a(boolean enabled) {
        first = enabled;
    }

    public static void b(boolean enabled) {
        second = enabled;
    }
}
