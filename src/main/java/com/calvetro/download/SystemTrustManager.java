/*
 * Supplies the trust checks for the TLS context in Downloader.fetch. It wraps the first
 * X509TrustManager from a TrustManagerFactory built on the default algorithm. The lookup runs once
 * per instance, when the field is initialized, and a failure is logged through SdkLog instead of
 * being thrown.
 */
package com.calvetro.download;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Every check is delegated to the platform's default trust manager. If none is found, all chains
 * are rejected and no issuers are accepted.
 */
final class SystemTrustManager implements X509TrustManager {

	// Certificates are checked against the platform's trusted CAs
	private final X509TrustManager systemTrustManager = findSystemTrustManager();

	private static X509TrustManager findSystemTrustManager() {
		try {
			// getDefaultAlgorithm names the platform's configured trust algorithm.
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default CA store.
			factory.init((KeyStore) null);
			// Only the first X509 manager is used; any others the factory returns are ignored.
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			SdkLog.logError(e);
		}
		// Null after a logged failure or when no X509 manager is offered.
		return null;
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		if (systemTrustManager == null) {
			return new X509Certificate[0];
		}
		return systemTrustManager.getAcceptedIssuers();
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (systemTrustManager == null) {
			throw new CertificateException("No system trust manager");
		}
		systemTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (systemTrustManager == null) {
			// This exception aborts the TLS handshake, so fetch gets an IOException and download
			// retries until it times out.
			throw new CertificateException("No system trust manager");
		}
		systemTrustManager.checkServerTrusted(chain, authType);
	}

}
