/*
 * Screen that lists the apps on the user's white list. Each onResume rebuilds the list from the
 * installed apps, drops stored package names that have no installed match, rebinds a fresh
 * AppListAdapter, and updates the empty, tips and button views. It then starts WhiteListLoader on
 * a new thread. On the back key, saveSelection returns the selected apps as the activity result
 * and replaces TaskManager.pendingApps with them.
 */
package com.app.cooler.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.cooler.core.Logger;
import com.app.cooler.core.TaskManager;
import com.app.cooler.data.Application;
import com.app.cooler.utils.AppSettings;
import com.app.view.ripple.RippleView;
import com.phone.cooler.android.R;

import java.util.ArrayList;

public class WhiteListActivity extends BaseActivity{


	int appCount;

	private static final String RETURN_DATA = "return_data";
	boolean changed;
	LinearLayout buttonLayout;
	ListView listView;
	TextView emptyText;
	View backgroundView;
	/**
	 * saveSelection checks each app in selectedApps against these package names, and only apps
	 * whose package is listed here are returned.
	 */
	final ArrayList<String> selectedPackages = new ArrayList<String>();

	ArrayList<Application> selectedApps;
	ArrayList<Application> whiteApps;
	RippleView coolingButton;
	AppListAdapter adapter;

	final AppListAdapter.AdapterSelectionListener adapterListener = new WhiteListItemListener(this);

	private final View.OnClickListener clickListener=new WhiteListClickListener(this);

	// lets the listener classes schedule a delayed adapter refresh
	static void postAdapterRefresh(WhiteListActivity activity, AppListAdapter adapter, int delay) {
		activity.scheduleAdapterRefresh(adapter, delay);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.whitelist_acitivity);

		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		whiteApps = new ArrayList<Application>();
        ArrayList<Application> rsApps = null;

		try {
			rsApps = new ArrayList<Application>(TaskManager.getInstalledApps());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// If the first lookup throws or returns nothing, a new TaskManager instance is asked for
		// the installed apps as a fallback.
		if (rsApps == null || rsApps.isEmpty()){
			try {
				TaskManager tsm = new TaskManager();
				rsApps = tsm.getInstalledApps();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}		
		
		final ArrayList<String> whitePrefes= AppSettings.getWhiteList();
		
		
		if (whitePrefes != null && !whitePrefes.isEmpty()) {
            ArrayList<String> toRemovePrefData = new ArrayList<String>();
  

			// Each stored package name is matched against the installed apps. A name with no match
			// is queued and then removed from the stored white list; for example, stored [a, b]
			// with only a installed yields whiteApps [a] and removes b.
			for (String packageNameStr : whitePrefes) {
                boolean find = false;
				for (Application app : rsApps) {
					if(TextUtils.equals(app.packageName, packageNameStr)){
						whiteApps.add(app);
						find = true;
						break;
					}
				}
				if(!find){
					toRemovePrefData.add(packageNameStr);
				}
			}
            if(!toRemovePrefData.isEmpty()){
                for (String removePrefData : toRemovePrefData) {
					AppSettings.removeFromWhiteList(removePrefData);
				}
            }
		}
		
		if (listView != null && whiteApps != null) {
			// A new adapter is built on every resume and is given the shared selection listener.
			adapter = new AppListAdapter(this, whiteApps);
			adapter.setSelectionListener(adapterListener);
			listView.setAdapter(adapter);	

            adapter.notifyDataSetChanged();
		}

		// Called once directly so the listener-driven UI reflects the fresh adapter before any
		// user action.
		adapterListener.onSelectionChanged();
		
        if (whiteApps != null && !whiteApps.isEmpty()) {	
        	emptyText.setVisibility(View.GONE);
			findViewById(R.id.whitelist_tipslayout).setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.VISIBLE);
			// With more than 10 apps, the button layout gets a zero-distance 10 ms translation
			// that is kept after it ends.
			if(appCount > 10){
	    		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 0);
		    	animation.setDuration(10);
		    	animation.setFillAfter(true);
		    	buttonLayout.startAnimation(animation);
			}
		} else{
			buttonLayout.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
			findViewById(R.id.whitelist_tipslayout).setVisibility(View.GONE);
		}
        updateTipsText();
        // changed is cleared on each resume, so saveSelection reports only edits made since then.
        changed = false;
        new Thread(new WhiteListLoader(this)).start();
	}

    /**
     * Shows the default tip when no white-listed app is checked, and otherwise the add_tips_num
     * text with the checked count (3 checked apps give "3"). An empty or null whiteApps leaves the
     * text unchanged.
     */
    final void updateTipsText() {
        if (whiteApps != null && whiteApps.size()!=0) {
        	if(adapter.getCheckedApps(whiteApps).size()==0){
        		((TextView) findViewById(R.id.whitelist_textView_tips)).setText(getResources().getString(R.string.whitelist_tips));
        	} else{
        		((TextView) findViewById(R.id.whitelist_textView_tips)).setText(getResources().getString(R.string.add_tips_num,
        				String.valueOf(adapter.getCheckedApps(whiteApps).size())));
        	}
		}
	}

	@Override
  	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initViews() {

	    TextView title = (TextView) findViewById(R.id.actionbar_textView_title);
	    title.setText(R.string.whitelist_title);
	    RippleView back = (RippleView) findViewById(R.id.actionbar_layout_back);

		coolingButton =(RippleView) findViewById(R.id.main_textView_btcooling);
		backgroundView=findViewById(R.id.singglebutton_background);
		((TextView) findViewById(R.id.main_textView_btcooling_text)).setText(getResources().getString(R.string.whitelist_remove));

		findViewById(R.id.main_layout_btright).setVisibility(View.VISIBLE);
		findViewById(R.id.main_layout_btright).setOnClickListener(clickListener);

		back.setOnClickListener(clickListener);
		coolingButton.setOnClickListener(clickListener);


		
		listView = (ListView) findViewById(R.id.whitelist_listView);

		emptyText = (TextView) findViewById(R.id.whitelist_textView_nothing);
		buttonLayout = (LinearLayout) findViewById(R.id.whitelist_button);

	}


   private void scheduleAdapterRefresh(final AppListAdapter adapter, int delay) {
        // A Handler created here binds to the calling thread's Looper, so this must be called from
        // a thread that has one, such as the UI thread.
        final Handler handler = new Handler();
        handler.postDelayed(new DelayedAdapterRefresh(this, adapter), delay);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Runs before super.onKeyDown, so the result is set before the back key finishes the
			// activity.
			saveSelection();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	final void saveSelection() {
		// Nothing is saved unless changed is set and selectedApps is non-empty. The result keeps
		// selectedApps' order and goes to the caller with RESULT_OK under return_data.
		if(changed && !selectedApps.isEmpty()){
			Logger.logDebugTagged("list", "resultApps before");
            final ArrayList<Application> resultApps = new ArrayList<Application>();
			for (Application app : selectedApps) {
				if(selectedPackages.contains(app.packageName)){
					resultApps.add(app);
				}
			}
			Intent intent=new Intent();
			intent.putExtra(RETURN_DATA, resultApps);
			setResult(RESULT_OK, intent);
			// replace
			TaskManager.pendingApps.clear();
			TaskManager.pendingApps.addAll(resultApps);
		}
	}
}
