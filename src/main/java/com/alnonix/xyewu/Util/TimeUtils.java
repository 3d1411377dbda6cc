package com.alnonix.xyewu.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Entry ids and the "yyyy-MM-dd HH:mm:ss" times the schedule stores.
 */
public class TimeUtils {

    /**
     * A new unique entry id.
     */
    public static String createID() {
        return UUID.randomUUID().toString();
    }

    public static String getCurrentTime() {
        return getCurrentTimeByDate(new Date());
    }

    public static String getCurrentTimeByDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
