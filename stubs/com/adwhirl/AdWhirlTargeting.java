/*
 * Stand-in for the AdWhirl SDK's AdWhirlTargeting. It keeps the targeting values and sends them
 * nowhere.
 */
package com.adwhirl;

import java.util.Set;

public class AdWhirlTargeting {

	public enum Gender {
		UNKNOWN
	}

	private static int age;
	private static Gender gender;
	private static Set<String> keywordSet;
	private static boolean testMode;

	public static void setAge(int age) {
		AdWhirlTargeting.age = age;
	}

	public static void setGender(Gender gender) {
		AdWhirlTargeting.gender = gender;
	}

	public static void setKeywordSet(Set<String> keywordSet) {
		AdWhirlTargeting.keywordSet = keywordSet;
	}

	public static void setTestMode(boolean testMode) {
		AdWhirlTargeting.testMode = testMode;
	}
}
