/*
 * Formats a byte count in base-1024 units up to GB, with one decimal above plain bytes.
 */
package com.calvetro.download;

import java.util.Locale;

public final class FormatUtils {
	private static final String[] UNITS = { "B", "KB", "MB", "GB" };

	/**
	 * For example, 512 gives "512 B" and 1536 gives "1.5 KB".
	 */
	public static String formatSize(long size) {
		double value = size;
		int unit = 0;
		// Stops at GB: 5 TiB gives "5120.0 GB".
		while (value >= 1024 && unit < UNITS.length - 1) {
			value /= 1024;
			unit++;
		}
		return unit == 0 ? size + " B" : String.format(Locale.US, "%.1f %s", value, UNITS[unit]);
	}
}
