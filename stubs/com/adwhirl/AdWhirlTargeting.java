/*
 * Stand-in for the AdWhirl SDK's AdWhirlTargeting. It takes the targeting values and sends them
 * nowhere.
 */
package com.adwhirl;

import java.util.Set;

public class AdWhirlTargeting {

	public enum Gender {
		UNKNOWN
	}

	public static void setAge(int age) {
	}

	public static void setGender(Gender gender) {
	}

	public static void setKeywordSet(Set<String> keywordSet) {
	}

	public static void setTestMode(boolean testMode) {
	}
}
