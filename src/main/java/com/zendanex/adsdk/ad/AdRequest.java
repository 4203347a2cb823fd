/*
 * Holds the device, app and paging values for one ad request and renders them as a GET URL.
 * toString parses baseUrl, adds the JSON from toJson as the req parameter plus start, limit and
 * vs, and returns the encoded URL. ResponseHandler passes that string to HttpUtils.fetch.
 */
package com.zendanex.adsdk.ad;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

public final class AdRequest {
    /**
     * Paging values that go out as separate start and limit query parameters, not inside the JSON.
     */
    private int start;
    private int limit;
    private String version;
    private String objId;
    private String rom;
    private String lang;
    private String androidId;
    private String gaid;
    private String country;
    private String network;
    private String netOp;
    private String model;
    private String resolution;
    private String manufacturer;
    private String keywordList;
    private String appVersion;
    private String appKey;
    private String category;
    private String duid;
    private String keyword;
    private String size;
    private String iconSize;
    private String pkgName;
    private String groupName;
    private String groupSign;
    private String baseUrl;
    /**
     * Merged into the JSON payload by toJson; it is held by reference, so caller changes made
     * before toJson runs show up in the request.
     */
    private Map<String, String> extraParams;

    public AdRequest() {
    }

    @Override
    public final String toString() {
        // baseUrl has to be set before this is called, since the request URL is built on top of
        // it.
        Uri.Builder builder = Uri.parse(this.baseUrl).buildUpon();
        // appendQueryParameter percent-encodes the JSON, so for example { is sent as %7B.
        builder.appendQueryParameter("req", this.toJson());
        builder.appendQueryParameter("start", String.valueOf(this.start));
        builder.appendQueryParameter("limit", String.valueOf(this.limit));
        // String.valueOf turns an unset version into the text null, which is sent as vs=null.
        builder.appendQueryParameter("vs", String.valueOf(this.version));
        return builder.build().toString();
    }

    /**
     * The fixed keys are always put, but JSONObject.put with a null value leaves the key out, so
     * unset fields never appear in the payload.
     */
    public final String toJson() {
        String result = "";
        JSONObject json = new JSONObject();

        try {
            json.put("category", this.category);
            json.put("app_version", this.appVersion);
            // The SDK version is fixed here and has no setter.
            json.put("sdk_version", "5.6");
            json.put("app_key", this.appKey);
            json.put("duid", this.duid);
            json.put("rom", this.rom);
            json.put("obj_id", this.objId);
            json.put("lang", this.lang);
            json.put("androidid", this.androidId);
            json.put("gaid", this.gaid);
            json.put("country", this.country);
            json.put("network", this.network);
            json.put("net_op", this.netOp);
            json.put("model", this.model);
            json.put("resolution", this.resolution);
            json.put("manufacturer", this.manufacturer);
            // The optional fields are written only when non-empty, so null and empty string are
            // both left out.
            if(!TextUtils.isEmpty(this.keyword)) {
                json.put("kw", this.keyword);
            }

            if(!TextUtils.isEmpty(this.keywordList)) {
                json.put("kwl", this.keywordList);
            }

            if(!TextUtils.isEmpty(this.size)) {
                json.put("size", this.size);
            }

            if(!TextUtils.isEmpty(this.iconSize)) {
                json.put("icon_size", this.iconSize);
            }

            if(!TextUtils.isEmpty(this.pkgName)) {
                json.put("pkg_name", this.pkgName);
            }

            if(!TextUtils.isEmpty(this.groupName)) {
                json.put("gn", this.groupName);
            }

            if(!TextUtils.isEmpty(this.groupSign)) {
                json.put("gs", this.groupSign);
            }

            // Extra params are written last, so a key that matches a fixed one, such as country,
            // replaces the value set above.
            if(this.extraParams != null) {
                Entry<String, String> entry;
                // The put sits in the loop's update step, which runs after the body assigns entry,
                // so each entry is written exactly once.
                for(Iterator<Entry<String, String>> iterator = this.extraParams.entrySet().iterator(); iterator.hasNext(); json.put(entry.getKey(), entry.getValue())) {
                    entry = iterator.next();
                }
            }

            // Any exception thrown while building, such as JSONException, skips this line and
            // returns the empty string, so the req parameter goes out empty.
            result = json.toString();
        } catch (Exception e) {
        }

        return result;
    }

    public final void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public final void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final void setNetOp(String netOp) {
        this.netOp = netOp;
    }

    public final void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public final void setNetwork(String network) {
        this.network = network;
    }

    public final void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public final void setDuid(String duid) {
        this.duid = duid;
    }

    public final void setRom(String rom) {
        this.rom = rom;
    }

    public final void setObjId(String objId) {
        this.objId = objId;
    }

    public final void setLang(String lang) {
        this.lang = lang;
    }

    public final int getStart() {
        return this.start;
    }

    public final void setStart(int start) {
        this.start = start;
    }

    public final int getLimit() {
        return this.limit;
    }

    public final void setLimit(int limit) {
        this.limit = limit;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setSize(String size) {
        this.size = size;
    }

    public final void setIconSize(String iconSize) {
        this.iconSize = iconSize;
    }

    public final void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public final void setExtra(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public final void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public final void setGroupSign(String groupSign) {
        this.groupSign = groupSign;
    }
}
