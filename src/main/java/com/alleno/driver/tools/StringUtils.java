/*
 * Checks phone numbers by delegating to AppUtil.isMobile, and checks the password format.
 */
package com.alleno.driver.tools;

public class StringUtils {

	public static boolean isPhone(String phone) {
		return AppUtil.isMobile(phone);
	}

	/**
	 * 密码：8 位以上，只含数字和字母，且两者都有
	 */
	public static boolean ispsd(String psd) {
		// The lookaheads demand a digit and a letter anywhere, and matches() needs the whole
		// string to fit; "abc12345" passes, while "abc 1234" fails on the space.
		return psd.matches("(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{8,}");
	}
}
