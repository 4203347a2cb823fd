/*
 * Log upload request sent to the adLog/ path with an empty action; Gson serializes its two public
 * fields, act with the log text and di with device and app details gathered when the request is
 * built.
 */
package com.library.ad.data.net.request;

import android.app.Application;

import com.library.ad.ApplicationHolder;
import com.library.ad.data.net.ApiConstants;
import com.library.ad.util.DeviceInfo;
import com.library.ad.util.PreferenceStore;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class LogReportReq extends BaseRequest {

    public LogReportReq(String log) {
        super(ApiConstants.adLogPath, "");

        act = log;
        // Calls this class's own private getDefaultValue, not BaseRequest's, since private methods
        // aren't overridden.
        di = getDefaultValue();
    }

    public String di;
    public String act;

    // builds the ':'-separated, URL-encoded device and app info string
    private String getDefaultValue() {

        Application application = ApplicationHolder.getApplication();
        List<Object> list = new ArrayList<>();

        list.add(DeviceInfo.getAndroidId());

        list.add(ApplicationHolder.startTime);
        list.add(ApplicationHolder.getApplication().getPackageName());
        list.add(DeviceInfo.getVersionName());
        list.add(DeviceInfo.getVersionCode());
        list.add(DeviceInfo.getSdkVersion());
        list.add(DeviceInfo.getSdkVersionCode());
        list.add(DeviceInfo.getOsVersion());
        list.add(DeviceInfo.getDeviceModel());
        list.add(DeviceInfo.getCountryCode());

        // New users, also the default when the flag is unset, are sent as 0, others as 1.
        list.add(PreferenceStore.getInstance().getBooleanWithDefault(PreferenceStore.KEY_IS_NEW_USER, true) ? 0 : 1);
        list.add(DeviceInfo.getAdvertisingId(application));
        list.add(DeviceInfo.getDeviceId(application));
        list.add(DeviceInfo.getSubscriberId(application));
        list.add(DeviceInfo.getMacAddress());
        list.add(ApplicationHolder.appId);
        list.add("1");


        list.add(DeviceInfo.getNetworkTypeLabel());

        StringBuffer stringBuffer = new StringBuffer();

        // Each of the 18 values is encoded on its own, so a ':' inside a value becomes %3A and
        // only separators stay literal; for example "a b", 5 and a null value give a+b:5:null.
        for (int i = 0; i < list.size(); i++) {
            stringBuffer.append(URLEncoder.encode(String.valueOf(list.get(i))));
            // The separator goes only between items, so there is no trailing colon.
            if (i < (list.size() - 1)) {
                stringBuffer.append(":");
            }
        }

        return stringBuffer.toString();
    }

}
