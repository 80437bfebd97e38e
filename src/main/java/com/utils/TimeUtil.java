package com.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    /**
     * Server clock minus this device's clock, from the last reply that carried a timestamp.
     */
    private static long serverTimeOffset = 0;

    public static void setServerTime(long serverTime) {
        serverTimeOffset = serverTime - System.currentTimeMillis();
    }

    public static String dateFormatToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
