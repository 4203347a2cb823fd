/*
 * Handles the result of a log upload for a LogQueue. Every outcome clears the reporter's uploading
 * flag, and only a successful result triggers another flush.
 */
package com.library.ad.logging;

import com.library.ad.data.net.BaseResponseListener;
import com.library.ad.data.net.response.BaseResponse;
import com.library.ad.util.AdUtils;

class LogUploadCallback extends BaseResponseListener {
	
	final LogQueue queue;
	final String key;
	
	LogUploadCallback(LogQueue queue, String key) {
		this.queue = queue;
		this.key = key;
	}

	@Override
	public void onResponse(Object object) {
		// Any response that is not a BaseResponse throws ClassCastException here.
		handleResponse((BaseResponse)object);
	}
	
	public void handleResponse(BaseResponse response) {
		if (response.getResult()) {
			AdUtils.logDebug("日志上传成功");
			queue.reporter.hasKey(key);			
			queue.reporter.setUploading(false);
			// The flag is cleared before flush so the queue does not see this upload as still
			// running.
			queue.flush();
		} else {
			AdUtils.logDebug("日志上传失败，服务端返回错误");
			queue.reporter.setUploading(false);
		}
	}
	
	@Override
	public void onError(Exception ex) {
		AdUtils.logDebug("日志上传失败");
		super.onError(ex);
		queue.reporter.setUploading(false);
	}	
}
