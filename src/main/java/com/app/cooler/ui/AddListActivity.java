/*
 * Lists installed apps that are not yet on the whitelist so the user can pick some to add. Each
 * onResume rebuilds the list from TaskManager and drops every app whose package name AppSettings
 * already whitelists. It then either shows the empty message or binds a new AppListAdapter wired
 * to selectionCallback. updateTips reads the adapter's checked apps to set the tip text, and the
 * back and add buttons share one click listener. initViews runs in onCreate, before onResume uses
 * the views it looks up.
 */
package com.app.cooler.ui;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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

public class AddListActivity extends BaseActivity
{	
	/**
	 * Replaced by a new adapter on each resume that finds apps to show; when the list is empty it
	 * keeps the previous instance, or null.
	 */
	AppListAdapter adapter;
	
	ArrayList<Application> applications;
	
	private ListView listView;
	
	private LinearLayout buttonLayout;
	
	private TextView emptyView;
	
	View buttonBackground;
	RippleView addButton;
	
	private float scrollDistance;
	
	/**
	 * Both listeners are built once at construction and hold this activity; the selection listener
	 * is attached to every new adapter in onResume.
	 */
	private final AppListAdapter.AdapterSelectionListener selectionCallback = new AddListListener(this);
	private final OnClickListener clickListener = new AddListClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
		setContentView(R.layout.whitelist_acitivity);
		
		initViews();
	}
	
	final void updateTips()
	{
		// With a null or empty list the tip keeps its last text. With 3 checked apps it shows
		// add_tips_num formatted with 3, and with none it falls back to add_tips.
		if(applications != null && applications.size() != 0)
		{
			if(this.adapter.getCheckedApps(applications).size() == 0)
			{
				((TextView) findViewById(R.id.whitelist_textView_tips)).setText(getResources().getString(R.string.add_tips));
			}
			else
			{
				int selectedNum = this.adapter.getCheckedApps(applications).size();
				((TextView) findViewById(R.id.whitelist_textView_tips)).setText(getResources().getString(R.string.add_tips_num,selectedNum));
			}	
		}	
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		try
		{
			// Copies into a new list, so the whitelist removals below change only this activity's
			// list. If the lookup throws, applications keeps its value from the previous resume.
			applications = new ArrayList<Application>(TaskManager.getInstalledApps());
		}
		catch(PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		
		// Apps already on the whitelist are not offered again
		final ArrayList<String> whitelist = AppSettings.getWhitelist();
		if(whitelist != null && !whitelist.isEmpty())
		{
			for(final String packageName : whitelist)
			{
				// Scans from the end and breaks at the first match, so each whitelisted package
				// removes at most one entry; TextUtils.equals also counts two null names as equal.
				for(int i = applications.size() - 1; i >= 0; --i)
				{
					final Application application = applications.get(i);
					if(TextUtils.equals(application.packageName, packageName))
					{
						applications.remove(application);
						break;
					}
				}
			}
		}
		
		// With nothing left to add, the add button row and the tips row are hidden and only the
		// empty message shows.
		if(applications == null || applications.isEmpty())
		{
			emptyView.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.GONE);
			findViewById(R.id.whitelist_tipslayout).setVisibility(View.GONE);
		}
		else
		{
			Logger.logDebugTagged("AddListActivity", "list size:" + applications.size());
			adapter = new AppListAdapter(this, applications);
			adapter.setSelectionListener(selectionCallback);
			listView.setAdapter(adapter);
			emptyView.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.VISIBLE);
			if(scrollDistance > 10)
			{
				// A zero-offset translation with fill-after holds the add button at its layout
				// position.
				final TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, 0f);
				translateAnimation.setDuration(10);
				translateAnimation.setFillAfter(true);
				addButton.startAnimation(translateAnimation);
			}	
		}
		// Runs in both branches, so the selection listener sees the rebuilt list even when it is
		// empty.
		selectionCallback.onSelectionChanged();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	protected void initViews()
	{
		((TextView) findViewById(R.id.actionbar_textView_title)).setText(R.string.add_whitelist_title);
		final RippleView backView = ((RippleView) findViewById(R.id.actionbar_layout_back));
		addButton = ((RippleView) findViewById(R.id.main_textView_btcooling));
		buttonBackground = findViewById(R.id.singglebutton_background);
		
		((TextView) findViewById(R.id.main_textView_btcooling_text)).setText(getResources().getString(R.string.add_whitelist_add));
		backView.setOnClickListener(clickListener);
		addButton.setOnClickListener(clickListener);
		
		// Restyles the shared single-button layout as a blue button with white text; that layout's
		// right-hand button is hidden further down.
		findViewById(R.id.singglebutton_background).setBackgroundDrawable(getResources().getDrawable(R.drawable.button_blue));
		((TextView) findViewById(R.id.main_textView_btcooling_text)).setTextColor(Color.parseColor("#ffffff"));
		
		listView = (ListView) findViewById(R.id.whitelist_listView);
		emptyView = (TextView) findViewById(R.id.whitelist_textView_nothing);
		emptyView.setText(getResources().getString(R.string.add_nothing));
		findViewById(R.id.main_layout_btright).setVisibility(View.GONE);
		buttonLayout = (LinearLayout) findViewById(R.id.whitelist_button);
	}
}
