/*
 * Used by Downloader.fetch as the host name check for HTTPS connections; it passes on the default
 * verifier's answer unchanged.
 */
package com.calvetro.download;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Delegates to the process-wide default verifier, read anew at each call.
 */
final class SystemHostnameVerifier implements HostnameVerifier {

	@Override
	public final boolean verify(String hostname, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}

}
