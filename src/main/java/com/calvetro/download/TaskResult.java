/*
 * Holds a message, null by default, and an initially empty entries list.
 */
package com.calvetro.download;

import java.util.ArrayList;

public final class TaskResult {
	public String message = null;
	public ArrayList<String> entries = new ArrayList<String>();
}
