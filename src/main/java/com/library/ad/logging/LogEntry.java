/*
 * Captures one ad log record at construction time, including the current time and whether the
 * network is connected. toString serializes it to a single delimited string unless a non-empty
 * cached string has been set.
 */
package com.library.ad.logging;

import android.text.TextUtils;

import com.library.ad.util.AdUtils;
import com.library.ad.util.CryptoUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class LogEntry {
	
	private String placeId;
	
	private long timestamp;
	private int networkConnected;
	
	private int adType = -1;
	private String adSource;
	private String payload;
	
	private int code;	
	private String tag;
	
	private String cachedString;
	
	public LogEntry(String placeId, int adType, String adSource, String payload, int code, String tag) {
		timestamp = System.currentTimeMillis();
		this.placeId = placeId;
		this.adType = adType;
		this.adSource = adSource;
		this.payload = payload;
		this.code = code;
		this.tag = tag;
		
		networkConnected = AdUtils.isNetworkConnected() ? 1 : 0;
	}
	
	private List buildFields() {
		List fields = new ArrayList();
		
		fields.add(timestamp);
		fields.add(placeId);
		fields.add(adType);
		fields.add(adSource);		
		// For source "FM" a non-empty payload is sent as its MD5 hash. A null or empty payload passes
		// through unchanged.
		if (("FM".equals(adSource)) && (!TextUtils.isEmpty(payload))) {
			fields.add(CryptoUtils.md5(payload));
		} else {
			fields.add(payload);
		}		
		fields.add(networkConnected);
		
		return fields;
	}
	
	public void setCachedString(String entry) {
		this.cachedString = entry;
	}
	
	@Override
	public String toString() {
		// A null or empty cache falls through to building the string.
		if ((cachedString != null) && (!cachedString.isEmpty())) {
			return cachedString;
		}
		
		// Format: field:field:...:field$code:tag#
		List fields = buildFields();
		StringBuilder builder = new StringBuilder();
		
		for (int i = 0; i < fields.size(); i++) {
			
			Object field = fields.get(i);
			if (field == null) {
				builder.append("null");
			} else {
				// Encoding turns any ':' inside a field into %3A, so the separators stay
				// unambiguous; null fields become the literal text null.
				builder.append(URLEncoder.encode(field.toString()));
			}
			
			if (i < fields.size() - 1) {
				builder.append(":");
			}			
		}
		
		// Example: fields 1000, p1, 2, AB, null, 1 with code 100 and tag t give
		// 1000:p1:2:AB:null:1$100:t#; the tag is appended unencoded.
		builder.append("$").append(code).append(":").append(tag).append("#");
		
		return builder.toString();
	}
	
}
