/*
 * Throws IllegalArgumentException with the message when the value is null or an empty string.
 */
package com.we.core.common.util;

public class ExceptionUtil {

	public static void checkEmpty(Object value, String message) {
		if (value == null || "".equals(value)) {
			throw new IllegalArgumentException(message);
		}
	}
}
