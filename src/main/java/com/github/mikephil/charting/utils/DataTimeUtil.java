package com.github.mikephil.charting.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time labels of the K-line chart.
 */
public class DataTimeUtil {

    /**
     * The label of a row's time for its period: "m1" gives HH:mm, other minute and hour periods
     * ("m5", "h4") MM-dd HH:mm, and day and week periods yyyy-MM-dd.
     */
    public static String getMinuteTime(long millis, String time) {
        String pattern = "yyyy-MM-dd";
        if ("m1".equals(time)) {
            pattern = "HH:mm";
        } else if (time != null && (time.contains("m") || time.contains("h"))) {
            pattern = "MM-dd HH:mm";
        }
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }
}
