/*
 * Lists the saved cooling records loaded from CommonUtils.loadRecords in a ListView. When there
 * are none, it shows the empty text, disables the cooling button and hides the log button. Clicks
 * on the back button and the cooling button are handled by DailyClickListener.
 */
package com.app.cooler.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.app.cooler.config.AppConfig;
import com.app.cooler.core.CommonUtils;
import com.app.cooler.data.RecordItem;
import com.app.view.ripple.RippleView;
import com.phone.cooler.android.R;

import java.util.ArrayList;

public class DailyActivity extends BaseActivity {

	RippleView coolingButton;

	ArrayList<RecordItem> records;

	ListView recordListView;
	TextView emptyTextView;

	DailyRecordAdapter adapter;
	private final View.OnClickListener clickListener = new DailyClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.daily_acitivity);
		initViews();
	}

	protected void onResume() {
		super.onResume();
	};

	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initViews() {
		TextView title_textView = (TextView) findViewById(R.id.actionbar_textView_title);
		title_textView.setText(R.string.daily_title);

		RippleView back_RippleView = (RippleView) findViewById(R.id.actionbar_layout_back);
		back_RippleView.setOnClickListener(clickListener);

		View singleButtonBackground = findViewById(R.id.singglebutton_background);
		singleButtonBackground.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.button_blue));

		recordListView = (ListView)findViewById(R.id.daily_listView);

		emptyTextView = (TextView)findViewById(R.id.log_textView_nothing);

		coolingButton = (RippleView) findViewById(R.id.main_textView_btcooling);
		TextView coolingButtonText = (TextView) findViewById(R.id.main_textView_btcooling_text);
		coolingButtonText.setText(getResources().getString(R.string.log_clean));
		coolingButton.setOnClickListener(clickListener);

		// Loaded through the application context, so the records list does not keep this activity
		// alive.
		records = CommonUtils.loadRecords(this.getApplicationContext());

		// Appends AppConfig.testRecordCount placeholder records; i % 8 + 1 cycles the first
		// argument through 1 to 8.
		if (AppConfig.testRecordCount != 0) {
			for (int i = 0; i < AppConfig.testRecordCount; i++) {
				RecordItem item = new RecordItem(i%8+1, "12345678912345", "");
				records.add(item);
			}
		}

		// The adapter is bound only when both the list view and the records exist; a null records
		// list leaves the list view empty.
		if (recordListView != null && records != null) {
			adapter = new DailyRecordAdapter(this, records);
			recordListView.setAdapter(adapter);
		}

		// Covers both a null and an empty records list; the button is disabled and log_button is
		// hidden, so there is nothing to act on.
		if (records == null || records.isEmpty()) {
			emptyTextView.setVisibility(View.VISIBLE);
			coolingButton.setEnabled(false);
			findViewById(R.id.log_button).setVisibility(View.GONE);
		}
	}
}
