/*
 * Static helpers: hash and digest both return CryptoUtils.md5 of the string, and
 * isNetworkAvailable counts a null NetworkInfo as offline.
 */
package com.calvetro.download;

import android.net.NetworkInfo;

import com.library.ad.util.CryptoUtils;

public final class HashUtil {
	/**
	 * A file-name safe hash: the MD5 of s in hex.
	 */
	public static String hash(String s) {
		return digest(s);
	}

	public static String digest(String s) {
		return CryptoUtils.md5(s);
	}

	public static boolean isNetworkAvailable(NetworkInfo info) {
		return info != null && info.isConnected();
	}
}
