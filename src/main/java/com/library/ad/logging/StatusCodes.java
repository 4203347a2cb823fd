/*
 * Named numeric status codes: primitive ints grouped in the 100s, 200s and 300s, plus a 20300
 * series.
 */
package com.library.ad.logging;

public class StatusCodes {
	
	public static final int CODE_100 = 100;
	public static final int CODE_101 = 101;
	public static final int CODE_102 = 102;
	public static final int CODE_103 = 103;

	public static final int CODE_201 = 201;
	public static final int CODE_202 = 202;
	public static final int CODE_203 = 203;
	public static final int CODE_204 = 204;

	public static final int CODE_301 = 301;
	public static final int CODE_302 = 302;
		
	/**
	 * These are boxed Integer, so compare them with equals or unbox them; == on two Integer values
	 * compares references.
	 */
	public static final Integer CODE_20300 = 20300;
	public static final Integer CODE_20301 = 20301;
	public static final Integer CODE_20302 = 20302;
	public static final Integer CODE_20303 = 20303;
	public static final Integer CODE_20304 = 20304;

}
