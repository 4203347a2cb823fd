package com.library.ad.logging;

import android.text.TextUtils;

import com.library.ad.util.AdUtils;
import com.library.ad.util.CryptoUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class LogEntry {
	
	private String source;
	
	private long timestamp;
	private int debugFlag;
	
	private int kind = -1;
	private String mode;
	private String payload;
	
	private int code;	
	private String tag;
	
	private String cachedString;
	
	public LogEntry(String source, int kind, String mode, String payload, int code, String tag) {
		timestamp = System.currentTimeMillis();
		this.source = source;
		this.kind = kind;
		this.mode = mode;
		this.payload = payload;
		this.code = code;
		this.tag = tag;
		
		// Records network connectivity when the entry is created (1 connected, 0 not), not when it
		// is sent.
		debugFlag = AdUtils.isNetworkConnected() ? 1 : 0;
	}
	
	private List buildFields() {
		List fields = new ArrayList();
		
		fields.add(timestamp);
		fields.add(source);
		fields.add(kind);
		fields.add(mode);		
		// In "FM" mode a non-empty payload is sent as its MD5 hash. A null or empty payload passes
		// through unchanged.
		if (("FM".equals(mode)) && (!TextUtils.isEmpty(payload))) {
			fields.add(CryptoUtils.md5(payload));
		} else {
			fields.add(payload);
		}		
		fields.add(debugFlag);
		
		return fields;
	}
	
	public void setCachedString(String entry) {
		this.cachedString = entry;
	}
	
	@Override
	public String toString() {
		// A non-empty cached string replaces the built format entirely.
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
				// URL-encoding stops a ':' inside a value from splitting fields, e.g. "a:b"
				// becomes "a%3Ab". code and tag are appended raw.
				builder.append(URLEncoder.encode(field.toString()));
			}
			
			if (i < fields.size() - 1) {
				builder.append(":");
			}			
		}
		
		builder.append("$").append(code).append(":").append(tag).append("#");
		
		return builder.toString();
	}
	
}
