/*
 * Sends named analytics events to the TCAgent SDK, with the application instance as context, and
 * logs each name and value under the tag "GA_Event" first. The three entry points differ only in
 * how much detail they attach: a name, a name plus a label string, or a name, label and key-value
 * map. The constants are the event names, one per screen action or ad step.
 */
package com.app.cooler.core;

import com.app.cooler.app.CoolerMasterApplication;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;
import java.util.Set;

public class EventTracker {
	/**
	 * Logs, then sends the name alone; the name is passed through unchanged, with no checks.
	 */
	public static void trackEvent(String eventName) {
		Logger.logDebugTagged("GA_Event", "TalkingData_eventName: " + eventName);
		TCAgent.onEvent(CoolerMasterApplication.getInstance(), eventName);
	}

	/**
	 * Sends the name with eventValues as the event's label string; both are logged first.
	 */
	public static void trackEventWithValues(String eventName, String eventValues) {
		Logger.logDebugTagged("GA_Event", "TalkingData_eventName: " + eventName);
		Logger.logDebugTagged("GA_Event", "TalkingData_eventValues: " + eventValues);
		TCAgent.onEvent(CoolerMasterApplication.getInstance(), eventName, eventValues);
	}

	/**
	 * A null map is only logged and no event is sent, unlike the other two methods, which always
	 * send.
	 */
	public static void trackEventWithMap(String eventName, String eventValues, Map<String, Object> eventMap) {
		Logger.logDebugTagged("GA_Event", "TalkingData_eventName: " + eventName);
		Logger.logDebugTagged("GA_Event", "TalkingData_eventValues: " + eventValues);
		if (eventMap == null) {
			Logger.logDebugTagged("GA_Event", "TalkingData Map is null");
		} else {
			// Every key and value is logged before sending, so a map produces one log line per
			// entry.
			Set<String> keys = eventMap.keySet();
			for (String key : keys) {
				Logger.logDebugTagged("GA_Event", "key: " + key + " , Value: " + eventMap.get(key));
			}
			// The same map object that was logged is handed to the SDK along with name and label.
			TCAgent.onEvent(CoolerMasterApplication.getInstance(), eventName, eventValues, eventMap);
		}
	}

	//Uninstall Reminder Show
	public static final String uninstallReminderShow = "Uninstall Reminder Show";
	//Uninstall Reminder Baidu Ad
	public static final String uninstallReminderBaiduAdRequest = "Uninstall Reminder Baidu Ad Request";
	/**
	 * Each ad placement has three names, for the request, the impression and the click; they are
	 * plain readable strings, so renaming one changes what the analytics side records.
	 */
	public static final String uninstallReminderBaiduAdImpression = "Uninstall Reminder Baidu Ad Impression";
	public static final String uninstallReminderBaiduAdClick = "Uninstall Reminder Baidu Ad Click";
	//Uninstall Reminder Kika Ad
	public static final String uninstallReminderKikaAdRequest = "Uninstall Reminder Kika Ad Request";
	/**
	 * The same request, impression and click pattern for the second ad network at this placement.
	 */
	public static final String uninstallReminderKikaAdImpression = "Uninstall Reminder Kika Ad Impression";
	public static final String uninstallReminderKikaAdClick = "Uninstall Reminder Kika Ad Click";

	//Exit Popup Show
	public static final String exitPopupShow = "Exit Popup Show";
	//Exit Baidu Ad
	public static final String exitPopupBaiduAdRequest = "Exit Popup Baidu Ad Request";
	/**
	 * Exit popup ad names mirror the uninstall-reminder set.
	 */
	public static final String exitPopupBaiduAdImpression = "Exit Popup Baidu Ad Impression";
	public static final String exitPopupBaiduAdClick = "Exit Popup Baidu Ad Click";
	//Exit Kika Ad
	public static final String exitPopupKikaAdRequest = "Exit Popup Kika Ad Request";
	public static final String exitPopupKikaAdImpression = "Exit Popup Kika Ad Impression";
	public static final String exitPopupKikaAdClick = "Exit Popup Kika Ad Click";

	//High Temp. Reminder Show
	public static final String highTempReminderShow = "High Temp. Reminder Show";
	//High Temp. Reminder Click
	public static final String highTempReminderClick = "High Temp. Reminder Click";
	//High Temp. Reminder Baidu Ad
	public static final String highTempReminderBaiduAdRequest = "High Temp. Reminder Baidu Ad Request";
	/**
	 * The high-temperature reminder has its own show and click events above, kept apart from its
	 * ad events.
	 */
	public static final String highTempReminderBaiduAdImpression = "High Temp. Reminder Baidu Ad Impression";
	public static final String highTempReminderBaiduAdClick = "High Temp. Reminder Baidu Ad Click";
	//High Temp. Reminder Kika Ad
	public static final String highTempReminderKikaAdRequest = "High Temp. Reminder Kika Ad Request";
	public static final String highTempReminderKikaAdImpression = "High Temp. Reminder Kika Ad Impression";
	public static final String highTempReminderKikaAdClick = "High Temp. Reminder Kika Ad Click";

	
	//Unlock Phone Baidu Ad
	public static final String unlockPhoneBaiduAdRequest = "Unlock Phone Baidu Ad Request";
	/**
	 * The unlock placement has no show event of its own, only the ad steps.
	 */
	public static final String unlockPhoneBaiduAdImpression = "Unlock Phone Baidu Ad Impression";
	public static final String unlockPhoneBaiduAdClick = "Unlock Phone Baidu Ad Click";

	//First Install
	public static final String firstInstall = "First Install";
	//Unlock Phone Kika Ad
	public static final String unlockPhoneKikaAdRequest = "Unlock Phone Kika Ad Request";
	public static final String unlockPhoneKikaAdImpression = "Unlock Phone Kika Ad Impression";
	public static final String unlockPhoneKikaAdClick = "Unlock Phone Kika Ad Click";


	/**
	 * Main Page Events
	 */

	//Enter Main Page
	public static final String enterMainPage = "Enter Main Page";
	//Tap Cool Button On Main Screen
	public static final String tapCoolButtonOnMainScreen = "Tap Cool Button On Main Screen";

	/**
	 * Result Page
	 */
	//Result Page Baidu Ad
	public static final String resultPageBaiduAdRequest = "Result Page Baidu Ad Request";
	public static final String resultPageBaiduAdImpression = "Result Page Baidu Ad Impression";
	public static final String resultPageBaiduAdClick = "Result Page Baidu Ad Click";
	//Result Page Kika Ad
	public static final String resultPageKikaAdRequest = "Result Page Kika Ad Request";
	public static final String resultPageKikaAdImpression = "Result Page Kika Ad Impression";
	public static final String resultPageKikaAdClick = "Result Page Kika Ad Click";
	//Result Page Baidu Full Ad
	public static final String resultPageBaiduFullAdRequest = "Result Page Baidu Full Ad Request";
	/**
	 * Full ads on the result page get names separate from the regular result-page ad.
	 */
	public static final String resultPageBaiduFullAdImpression = "Result Page Baidu Full Ad Impression";
	public static final String resultPageBaiduFullAdClick = "Result Page Baidu Full Ad Click";
	//Result Page Kika Full
	public static final String resultPageKikaFullAdRequest = "Result Page Kika Full Ad Request";
	public static final String resultPageKikaFullAdImpression = "Result Page Kika Full Ad Impression";
	public static final String resultPageKikaFullAdClick = "Result Page Kika Full Ad Click";
	/**
	 * More Page
	 */
	//More Page Baidu Ad
	public static final String morePageBaiduAdRequest = "More Page Baidu Ad Request";
	public static final String morePageBaiduAdImpression = "More Page Baidu Ad Impression";
	public static final String morePageBaiduAdClick = "More Page Baidu Ad Click";
	//More Page Kika Ad
	public static final String morePageKikaAdRequest = "More Page Kika Ad Request";
	public static final String morePageKikaAdImpression = "More Page Kika Ad Impression";
	public static final String morePageKikaAdClick = "More Page Kika Ad Click";
	//Start Other Apps Baidu Ad
	public static final String startOtherAppsBaiduAdRequest = "Start Other Apps Baidu Ad Request";
	/**
	 * Starting other apps is tracked with the same request, impression and click names as the
	 * other placements.
	 */
	public static final String startOtherAppsBaiduAdImpression = "Start Other Apps Baidu Ad Impression";
	public static final String startOtherAppsBaiduAdClick = "Start Other Apps Baidu Ad Click";
	//Start Other Apps Kika Ad
	public static final String startOtherAppsKikaAdRequest = "Start Other Apps Kika Ad Request";
	public static final String startOtherAppsKikaAdImpression = "Start Other Apps Kika Ad Impression";
	public static final String startOtherAppsKikaAdClick = "Start Other Apps Kika Ad Click";

}
