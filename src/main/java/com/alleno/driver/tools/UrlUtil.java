/*
 * Form-encodes text for URLs: spaces become "+" and non-ASCII bytes become %XX in the given
 * charset.
 */
package com.alleno.driver.tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtil {

	/**
	 * URL 编码（车牌号含中文，接口参数以 encoded = true 发送）
	 */
	public static String changUrl(String str, String charset) {
		try {
			return URLEncoder.encode(str, charset);
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}
}
