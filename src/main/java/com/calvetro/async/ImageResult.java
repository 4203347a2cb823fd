/*
 * Result holding a decoded Bitmap; the no-argument constructor leaves bitmap null.
 */
package com.calvetro.async;

import android.graphics.Bitmap;

import com.calvetro.result.BaseResult;

public class ImageResult extends BaseResult {
	public Bitmap bitmap;

	public ImageResult(String url, Bitmap bitmap, Throwable throwable) {
		super();
		this.bitmap = bitmap;
	}

	public ImageResult() {
		super();
	}
}
