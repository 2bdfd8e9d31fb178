package com.tools.screenshot.utils;

public class ParseUtils {

    /**
     * Returns {@code defaultValue} when {@code str} is not a decimal int.
     */
    public static int parseInt(String str, int defaultValue) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
