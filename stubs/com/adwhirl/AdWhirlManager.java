/*
 * Stand-in for the AdWhirl SDK's AdWhirlManager. It fetches no ad configuration.
 */
package com.adwhirl;

public class AdWhirlManager {

	public static void setConfigExpireTimeout(long timeout) {
	}
}
