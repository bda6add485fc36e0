/*
 * Returns a new random UUID as 36 characters with hyphens.
 */
package com.alleno.driver.tools;

import java.util.UUID;

public class UUIDUtil {

	public static String generateUUID() {
		return UUID.randomUUID().toString();
	}
}
