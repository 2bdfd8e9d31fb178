/*
 * Treats null and zero-length strings alike as empty; a string of spaces counts as not empty.
 */
package com.tools.screenshot.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
