/*
 * Forwards reports and flushes to the LogQueue singleton while the static enabled flag is set.
 */
package com.library.ad.logging;

public class LogReporter {
	
	public static boolean enabled = true;
	
	public static void report(LogEntry... entries) {
		if (enabled)
			LogQueue.instance().enqueue(entries);
	}
	
	public static void flush() {
		if (enabled)
			LogQueue.instance().flush();
	}
	
}
