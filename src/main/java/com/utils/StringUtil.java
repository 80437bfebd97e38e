package com.utils;

public class StringUtil {

    /**
     * True for null, "" or only white space.
     */
    public static boolean isEmptyString(String str) {
        return str == null || str.trim().length() == 0;
    }
}
