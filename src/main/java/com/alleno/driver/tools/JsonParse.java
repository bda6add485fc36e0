/*
 * Converts between JSON text and objects with one shared Gson instance, which Gson allows across
 * threads.
 */
package com.alleno.driver.tools;

import com.google.gson.Gson;

public class JsonParse {
	private static final Gson gson = new Gson();

	public static <T> T parse(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}
}
