/*
 * Stand-in for the AdWhirl SDK's AdWhirlManager. It keeps the configuration timeout and fetches
 * no ad configuration.
 */
package com.adwhirl;

public class AdWhirlManager {

	private static long configExpireTimeout;

	public static void setConfigExpireTimeout(long timeout) {
		configExpireTimeout = timeout;
	}
}
