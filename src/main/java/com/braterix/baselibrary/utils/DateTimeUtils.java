/*
 * Static helpers that turn epoch-second timestamps into display text and back. The text forms are
 * formatted dates, relative "ago" phrases, countdowns, weekday names and part-of-day labels, and
 * date strings can be parsed back to epoch seconds. A few methods also shift millisecond instants
 * with Calendar. No state is shared: each call builds its own SimpleDateFormat or Calendar, and
 * only getWeekDate uses a fixed GMT+08:00 zone instead of the default zone. The relative and
 * countdown methods read the current clock, so their result depends on the moment of the call.
 * getWeekOfYear and getCompareTimeBy are the common building blocks for weekday names and
 * zero-padded numbers.
 */
package com.braterix.baselibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeUtils {

    /**
     * Appends the int to an empty string and hands it to getTimeData, so the value is read as
     * epoch seconds and can go no higher than Integer.MAX_VALUE.
     */
    public static String getStandardDate(String format, int timestamp) {
        return getTimeData(timestamp + "", format);
    }

    /**
     * Passes the text straight to getTimeData, which returns "" for null, empty or any text
     * containing "null".
     */
    public static String getStandardDate(String format, String timestamp) {
        return getTimeData(timestamp, format);
    }

    /**
     * Parses dateStr with the given pattern in the default time zone and returns whole epoch
     * seconds, truncating the milliseconds; in a UTC zone, "1970-01-02" with "yyyy-MM-dd" gives
     * "86400".
     */
    public static String dateTimeStamp(String dateStr, String format) {
        String value = "";
        if (dateStr == null || dateStr.isEmpty()) {
            return "";
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date d = sdf.parse(dateStr);
            long l = d.getTime();
            value = String.valueOf(l / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取当前时间到本周结束的剩余时间
     *
     * @return 剩余时间
     */
    public static String getWeekDate() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Sunday is remapped from 1 to 8, so the week runs Monday (2) to Sunday (8).
        int week_d = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 8 : calendar
                .get(Calendar.DAY_OF_WEEK);
        // Adding 7 - week_d reaches Saturday; on Wednesday the 10th, week_d is 4 and day becomes
        // 13.
        int day = calendar.get(Calendar.DAY_OF_MONTH) + (7 - week_d);

        Calendar week_c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        // The day + 1 step then lands on Sunday (the 14th in the example). On a Sunday itself,
        // week_d is 8, so day is today minus one and the +1 gives today. A day past the month's
        // end rolls into the next month, because Calendar is lenient by default.
        week_c.set(year, month, day + 1, 23, 59, 59);  //当前周末结束时间

        // When a day or more remains, dateDiff leaves the seconds out.
        return dateDiff(calendar.getTime().getTime(), week_c.getTime().getTime());
    }

    /**
     * 得到结束日期到开始日期的时间 时：分：秒
     *
     * @param startMillis 开始日期
     * @param endMillis   结束日期
     * @return 时：分：秒
     */
    public static String dateDiff(long startMillis,
                                  long endMillis) {
        // Hours and minutes are first computed as totals that include the whole days, and the days
        // are then subtracted back out for display. This keeps the shown hours at 0–23 and the
        // shown minutes at 0–59.
        long diff = endMillis - startMillis;
        // 计算差多少天
        long days = diff / (1000 * 60 * 60 * 24);
        // 计算差多少小时
        long hours = diff % (1000 * 60 * 60 * 24) / (1000 * 60 * 60) + days * 24;
        // 计算差多少分钟
        long minutes = diff % (1000 * 60 * 60) / (1000 * 60) + days * 24 * 60;
        // 计算差多少秒//输出结果
        long second = diff % (1000 * 60 * 60) % (1000 * 60) / 1000;
        StringBuffer sb = new StringBuffer();
        // The day part is written only when at least one full day remains, and it is not
        // zero-padded.
        if (days > 0) {
            sb.append(days + "天");
        }
        if (hours - days * 24 <= 9) {
            sb.append("0" + (hours - days * 24) + "时");
        } else {
            sb.append((hours - days * 24) + "时");
        }
        if (minutes - days * 24 * 60 <= 9) {
            sb.append("0" + (minutes - days * 24 * 60) + "分");
        } else {
            sb.append((minutes - days * 24 * 60) + "分");
        }
        // Seconds appear only when less than a day remains; 3,725,000 ms gives "01时02分05秒".
        if (days <= 0) {
            if (second <= 9) {
                sb.append("0" + second + "秒");
            } else {
                sb.append(second + "秒");
            }
        }
        return sb.toString();
    }

    /**
     * 得到结束日期到开始日期的时间 时：分：秒
     *
     * @param endSecond 结束日期
     * @return 时：分：秒
     */
    public static String dateDiffLive(long endSecond) {
        // endSecond is an epoch time in seconds. The method returns null when endSecond is not
        // positive or the end has already passed, so callers must handle null.
        if (endSecond <= 0) {
            return null;
        }
        long startSecond = Calendar.getInstance().getTimeInMillis() / 1000;
        // Works in whole seconds, unlike dateDiff, which takes milliseconds.
        long diff = endSecond - startSecond;
        if (diff <= 0) {
            return null;
        }
        // 计算差多少天
        long days = diff / (60 * 60 * 24);
        // 计算差多少小时
        long hours = diff % (60 * 60 * 24) / (60 * 60) + days * 24;
        // 计算差多少分钟
        long minutes = diff % (60 * 60) / (60) + days * 24 * 60;
        // 计算差多少秒//输出结果
        long second = diff % (60 * 60) % (60) / 1;
        StringBuffer sb = new StringBuffer();
        // The days field is shown only when nonzero and is padded to two digits. 93,784 s gives
        // "01:02:03:04", while 3,725 s has no day field and gives "01:02:05".
        if (days > 0) {
            sb.append(days > 9 ? days : "0" + days).append(":");
        }
        if (hours - days * 24 <= 9) {
            sb.append("0" + (hours - days * 24) + ":");
        } else {
            sb.append((hours - days * 24) + ":");
        }
        if (minutes - days * 24 * 60 <= 9) {
            sb.append("0" + (minutes - days * 24 * 60) + ":");
        } else {
            sb.append((minutes - days * 24 * 60) + ":");
        }
        if (second <= 9) {
            sb.append("0" + second);
        } else {
            sb.append(second + "");
        }
        return sb.toString();
    }

    /**
     * 时间戳转换为相对时间（如“5分钟前”），超过30天显示为MM-dd HH:mm
     */
    public static String getStandardDate(String timestamp) {
        // The timestamp must be numeric epoch seconds; Long.parseLong throws NumberFormatException
        // on anything else.
        if (timestamp == null || timestamp.isEmpty()) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        StringBuffer sb = new StringBuffer();
        long t = Long.parseLong(timestamp);
        // Elapsed milliseconds since the timestamp; a future timestamp makes this negative.
        long time = System.currentTimeMillis() - (t * 1000);
        // time / 1000 is long division, so mill holds truncated whole seconds, while the other
        // units divide by a float and round up. For 90,000 ms, mill is 90, minute is 2, and hour
        // and day are 1.
        long mill = (long) Math.ceil(time / 1000);// 秒前
        long minute = (long) Math.ceil(time / 60 / 1000f);// 分钟前
        long hour = (long) Math.ceil(time / 60 / 60 / 1000f);// 小时
        long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000f);// 天前
        // day_ is positive only after more than 24 hours. At 36 hours, day is ceil(1.5) = 2 and
        // day_ is 1, which yields "2天前".
        long day_ = day - 1;
        if (day_ > 30) {
            // Past the 30-day cutoff an absolute MM-dd HH:mm is shown with no "前" suffix.
            // Integer.parseInt here requires the timestamp to fit in an int.
            sb.append(sdf.format(Long.valueOf(Integer.parseInt(timestamp) * 1000L)));
        } else if (day_ > 0) {
            sb.append(day + "天");
        } else {
            // Each `x - 1 > 0` test means x is at least 2, so a rounded-up value of 1 falls
            // through to the next smaller unit. At 45 minutes, hour is ceil(0.75) = 1, so the
            // result is "45分钟前".
            if (hour - 1 > 0) {
                // With day_ at 0, elapsed time is at most 24 hours, so hour only reaches 24 at
                // exactly that point and then reads "1天".
                if (hour >= 24) {
                    sb.append("1天");
                } else {
                    sb.append(hour + "小时");
                }
            } else if (minute - 1 > 0) {
                // minute equals 60 only when more than 59 minutes have elapsed, which shows as
                // "1小时".
                if (minute == 60) {
                    sb.append("1小时");
                } else {
                    sb.append(minute + "分钟");
                }
            } else if (mill - 1 > 0) {
                if (mill == 60) {
                    sb.append("1分钟");
                } else {
                    sb.append(mill + "秒");
                }
            } else {
                // Elapsed time of one second or less, including any future timestamp, shows "刚刚"
                // with no suffix.
                sb.append("刚刚");
            }
        }
        if (!sb.toString().equals("刚刚") && day_ <= 30)
            sb.append("前");
        return sb.toString();
    }

    /**
     * 获取文章的时间格式
     */
    public static String getArticleStandardDate(String time) {
        // Delegates to getStandard with MM-dd for dates older than two days.
        return getStandard(time, "MM-dd");
    }

    /**
     * 多少小时前
     */
    public static String getStandard(String timestamp, String format) {
        if (timestamp == null || timestamp.isEmpty()) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        StringBuffer sb = new StringBuffer();
        long t = Long.parseLong(timestamp);
        long time = System.currentTimeMillis() - (t * 1000);
        long mill = (long) Math.ceil(time / 1000);// 秒前
        long minute = (long) Math.ceil(time / 60 / 1000f);// 分钟前
        long hour = (long) Math.ceil(time / 60 / 60 / 1000f);// 小时
        long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000f);// 天前
        long day_ = day - 1;

        if (day_ == 1)
            return "1天前";
        if (day_ > 0)
            return sdf.format(Long.valueOf(Integer.parseInt(timestamp) * 1000L));
        if (hour - 1 > 0) {
            if (hour > 24) {
                sb.append("1天");
            } else {
                sb.append(hour + "小时");
            }
        } else if (minute - 1 > 0) {
            if (minute == 60) {
                sb.append("1小时");
            } else {
                sb.append(minute + "分钟");
            }
        } else if (mill - 1 > 0) {
            if (mill == 60) {
                sb.append("1分钟");
            } else {
                sb.append(mill + "秒");
            }
        } else {
            sb.append("刚刚");
        }
        if (!sb.toString().equals("刚刚") && day_ <= 30)
            sb.append("前");
        return sb.toString();

    }

    /**
     * Anything older than 24 hours is shown as an absolute date in the given format; shorter gaps
     * use the same seconds/minutes/hours ladder followed by "前".
     */
    public static String getTopicStandard(String timestamp, String format) {
        if (timestamp == null || timestamp.isEmpty()) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        StringBuffer sb = new StringBuffer();
        long t = Long.parseLong(timestamp);
        long time = System.currentTimeMillis() - (t * 1000);
        long mill = (long) Math.ceil(time / 1000);// 秒前
        long minute = (long) Math.ceil(time / 60 / 1000f);// 分钟前
        long hour = (long) Math.ceil(time / 60 / 60 / 1000f);// 小时
        long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000f);// 天前
        long day_ = day - 1;

        if (day_ > 0) {
            return sdf.format(Long.valueOf(Integer.parseInt(timestamp) * 1000L));
        } else {
            if (hour - 1 > 0) {
                if (hour > 24) {
                    sb.append("1天");
                } else {
                    sb.append(hour + "小时");
                }
            } else if (minute - 1 > 0) {
                if (minute == 60) {
                    sb.append("1小时");
                } else {
                    sb.append(minute + "分钟");
                }
            } else if (mill - 1 > 0) {
                if (mill == 60) {
                    sb.append("1分钟");
                } else {
                    sb.append(mill + "秒");
                }
            } else {
                sb.append("刚刚");
            }
        }
        if (!sb.toString().equals("刚刚"))
            sb.append("前");
        return sb.toString();

    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the default zone into epoch seconds. Unlike dateTimeStamp, a
     * parse failure yields null rather than "".
     */
    public static String dateToStamp(String time) {
        if (time == null || time.isEmpty()) {
            return "";
        }
        String res = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            date = simpleDateFormat.parse(time);
            long ts = date.getTime();
            res = String.valueOf(ts / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 秒数转换为时:分:秒格式
     */
    public static String getLiveTime(int second) {
        // The seconds become an epoch instant formatted as a time of day in the default zone, and
        // HH wraps at 24. In a UTC zone, 90,061 seconds reads "01:01:01".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(second * 1000L);
    }

    public static String getLiveTime(long second) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(second * 1000L);
    }

    /**
     * 时间戳转换为相对时间（如“3天前”）
     */
    public static String getStandardDateToDay(String timestamp) {
        // Has no absolute-date cutoff: any gap over 24 hours is counted in days, so 100 days reads
        // "100天前".
        if (timestamp == null || timestamp.isEmpty()) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        StringBuffer sb = new StringBuffer();
        long t = Long.parseLong(timestamp);
        long time = System.currentTimeMillis() - (t * 1000);
        long mill = (long) Math.ceil(time / 1000);// 秒前
        long minute = (long) Math.ceil(time / 60 / 1000f);// 分钟前
        long hour = (long) Math.ceil(time / 60 / 60 / 1000f);// 小时
        long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000f);// 天前
        long day_ = day - 1;
        if (day_ > 0) {
            sb.append((day) + "天");

        } else {
            if (hour - 1 > 0) {
                if (hour >= 24) {
                    sb.append("1天");
                } else {
                    sb.append(hour + "小时");
                }
            } else if (minute - 1 > 0) {
                if (minute == 60) {
                    sb.append("1小时");
                } else {
                    sb.append(minute + "分钟");
                }
            } else if (mill - 1 > 0) {
                if (mill == 60) {
                    sb.append("1分钟");
                } else {
                    sb.append(mill + "秒");
                }
            } else {
                sb.append("刚刚");
            }
        }
        if (!sb.toString().equals("刚刚"))
            sb.append("前");
        return sb.toString();
    }

    /**
     * 纯天数
     */
    public static String getDateToDay(String timestamp) {
        if (timestamp == null || timestamp.isEmpty()) {
            return "";
        }
        String res = "";
        StringBuffer sb = new StringBuffer();
        long t = Long.parseLong(timestamp);
        // Measures time remaining until the timestamp instead of time elapsed, and never adds a
        // "前" suffix.
        long time = t * 1000 - System.currentTimeMillis();
        long mill = (long) Math.ceil(time / 1000);// 秒前
        long minute = (long) Math.ceil(time / 60 / 1000f);// 分钟前
        long hour = (long) Math.ceil(time / 60 / 60 / 1000f);// 小时
        long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000f);// 天前
        // day / 365 is long division, so year already holds whole years. 400 days gives "1年35天",
        // and 730 days gives "2年" with the zero remainder dropped.
        double year = day / 365;
        int left_day = 0;
        if (Math.floor(year) > 0) {//年
            left_day = (int) (day - Math.floor(year) * 365);
            res = (int) (Math.floor(year)) + "年" + (left_day > 0 ? (left_day + "天") : "");
        } else if (day - 1 > 0) {//天
            sb.append((day) + "天");
            res = sb.toString();
        } else if (hour - 1 > 0) {//时
            if (hour >= 24) {
                sb.append("1天");
            } else {
                sb.append(hour + "小时");
            }
            res = sb.toString();
        } else if (minute - 1 > 0) {
            if (minute == 60) {
                sb.append("1小时");
            } else {
                sb.append(minute + "分钟");
            }
            res = sb.toString();
        } else if (mill - 1 > 0) {
            if (mill == 60) {
                sb.append("1分钟");
            } else {
                sb.append(mill + "秒");
            }
            res = sb.toString();
        } else {
            sb.append(0 + "秒");
            res = sb.toString();
        }
        return res;
    }

    /**
     * 宝箱
     */
    public static String getDateToTreasure(String timestamp) {
        if (timestamp == null || timestamp.isEmpty()) {
            return "";
        }
        // Same result as getArticleStandardDate.
        return getStandard(timestamp, "MM-dd");
    }

    public static String getTimeWeekData(String timestamp, String format) {
        // Returns "" for null, empty or text containing "null" in any letter case. Otherwise it
        // formats the date and appends the weekday, taken from Date.getDay (0 = Sunday) and
        // labeled "星期".
        if (timestamp == null || timestamp.isEmpty() || timestamp.toLowerCase().contains("null")) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(Long.valueOf(Long.parseLong(timestamp) * 1000L)) + " " + getWeekOfYear("星期", new Date(Long.parseLong(timestamp) * 1000L).getDay());
    }

    public static String getHomeTimeWeekData(String timestamp, String format) {
        if (timestamp == null || timestamp.isEmpty() || timestamp.toLowerCase().contains("null")) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String date = sdf.format(Long.valueOf(Long.parseLong(timestamp) * 1000L));

        // Same inputs as getTimeWeekData, but the weekday uses the "周" prefix and comes before the
        // date.
        return getWeekOfYear("周", new Date(Long.parseLong(timestamp) * 1000L).getDay()) + " " + date;
    }

    public static String getTimeWeekData(String timestamp) {
        if (timestamp == null || timestamp.isEmpty() || timestamp.toLowerCase().contains("null")) {
            return "";
        }
        return getWeekOfYear("星期", new Date(Long.parseLong(timestamp) * 1000L).getDay());
    }

    public static String getTimeData(String timestamp, String format) {
        if (timestamp == null || timestamp.isEmpty() || timestamp.toLowerCase().contains("null")) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(Long.valueOf(Long.parseLong(timestamp) * 1000L));
    }

    /**
     * Pads values below 10 to two digits, so 5 becomes "05" and 12 stays "12".
     */
    public static String getCompareTimeBy(int n) {
        if (n < 10) {
            return "0" + n;
        } else {
            return String.valueOf(n);
        }
    }

    public static String getTimeData(String timestamp) {
        if (timestamp == null || timestamp.isEmpty()) {
            return "";
        }
        String date_prex = "";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(Long.valueOf(Long.parseLong(timestamp) * 1000L));

        // "Today" is decided by comparing yyyy-MM-dd strings in the default zone; other days
        // return the plain date.
        if (date.equals(sdf.format(new Date()))) {

            Date year = new Date(Long.parseLong(timestamp) * 1000L);
            // getHours is always 0–23, so exactly one band matches: 0–5 凌晨, 6–12 上午, 13–17 下午,
            // 18–23 夜晚. A time of 14:05 today gives "下午 14:05".
            if (year.getHours() >= 0 && year.getHours() < 6) {
                date_prex = "凌晨";
            } else if (year.getHours() >= 6 && year.getHours() < 13) {
                date_prex = "上午";
            } else if (year.getHours() >= 13 && year.getHours() < 18) {
                date_prex = "下午";
            } else if (year.getHours() >= 18 && year.getHours() < 24) {
                date_prex = "夜晚";
            }
            return date_prex + " " + getCompareTimeBy(year.getHours()) + ":" + getCompareTimeBy(year.getMinutes());
        } else {
            return date;

        }
    }

    public static String getToDay(String timestamp) {//获取天
        if (timestamp == null || timestamp.isEmpty()) {
            return "";
        }
        // Day of month, 1–31, unpadded, in the default zone.
        return new Date(Long.parseLong(timestamp) * 1000L).getDate() + "";
    }

    public static String getToMonth(String timestamp) {//获取当前月
        if (timestamp == null || timestamp.isEmpty()) {
            return "";
        }
        // getMonth is zero-based, so adding one gives 1–12.
        return (new Date(Long.parseLong(timestamp) * 1000L).getMonth() + 1) + "";
    }


    public static String getDay(String timestamp) {//固定提醒时间日期
        if (timestamp == null || timestamp.isEmpty()) {
            return "";
        }
        String date_prex = "";
        Date date = new Date(Long.parseLong(timestamp) * 1000L);
        Date now = new Date();

        if (date.getHours() >= 0 && date.getHours() < 6) {
            date_prex = "凌晨";
        } else if (date.getHours() >= 6 && date.getHours() < 13) {
            date_prex = "上午";
        } else if (date.getHours() >= 13 && date.getHours() < 18) {
            date_prex = "下午";
        } else if (date.getHours() >= 18 && date.getHours() < 24) {
            date_prex = "夜晚";
        }

        // The today, yesterday and same-week labels are reached only within the current year and
        // month. On the 1st, for example, the last day of the previous month falls through to the
        // MM-dd form.
        if (now.getYear() == date.getYear() && (date.getMonth() + 1) == (now.getMonth() + 1)) {
            if (date.getDate() == now.getDate()) {
                return date_prex + getCompareTimeBy(date.getHours()) + ":" + getCompareTimeBy(date.getMinutes());
            } else {
                if ((now.getDate() - date.getDate() == 1)) {
                    return "昨天 " + date_prex + getCompareTimeBy(date.getHours()) + ":" + getCompareTimeBy(date.getMinutes());
                } else {
                    Calendar calendar = Calendar.getInstance();
                    // Monday is set as the week's first day before setTime, so a Sunday is grouped
                    // with the preceding Monday when WEEK_OF_YEAR is read.
                    calendar.setFirstDayOfWeek(Calendar.MONDAY);
                    calendar.setTime(date);
                    // 周次
                    int week = calendar.get(Calendar.WEEK_OF_YEAR);
                    calendar.setTime(now);
                    // Comparing only week numbers is enough here, because the year and month
                    // already match.
                    if (week == calendar.get(Calendar.WEEK_OF_YEAR)) {
                        return getWeekOfYear("星期", date.getDay()) + " " + date_prex + getCompareTimeBy(date.getHours()) + ":" + getCompareTimeBy(date.getMinutes());
                    } else {
                        return (getCompareTimeBy(date.getMonth() + 1)) + "-" + getCompareTimeBy(date.getDate()) + date_prex + getCompareTimeBy(date.getHours()) + ":" + getCompareTimeBy(date.getMinutes());
                    }
                }
            }
        }

        // Fallback form: MM-dd, then the part-of-day label, then HH:mm, with no separators around
        // the label.
        return (getCompareTimeBy(date.getMonth() + 1)) + "-" + getCompareTimeBy(date.getDate()) + date_prex + getCompareTimeBy(date.getHours()) + ":" + getCompareTimeBy(date.getMinutes());
    }

    /**
     * Both 0 and 7 map to Sunday, so Date.getDay values work directly; any other value outside 0–7
     * comes back as its own digits, e.g. 9 gives "9".
     */
    public static String getWeekOfYear(String zhou, int week) {//星期几
        String temp = "" + week;
        switch (week) {
            case 0:
            case 7:
                temp = zhou + "日";
                break;
            case 1:
                temp = zhou + "一";
                break;
            case 2:
                temp = zhou + "二";
                break;
            case 3:
                temp = zhou + "三";
                break;
            case 4:
                temp = zhou + "四";
                break;
            case 5:
                temp = zhou + "五";
                break;
            case 6:
                temp = zhou + "六";
                break;
        }
        return temp;
    }

    /**
     * 获取时间精度到天
     */
    public static String getTimeDataByDay(String timestamp) {
        if (timestamp == null || timestamp.isEmpty()) {
            return "";
        }

        String date_prex = "";
        Date year = new Date(Long.parseLong(timestamp) * 1000L);
        if (year.getHours() >= 0 && year.getHours() < 6) {
            date_prex = "凌晨";
        } else if (year.getHours() >= 6 && year.getHours() < 13) {
            date_prex = "上午";
        } else if (year.getHours() >= 13 && year.getHours() < 18) {
            date_prex = "下午";
        } else if (year.getHours() >= 18 && year.getHours() < 24) {
            date_prex = "夜晚";
        }
        return (getCompareTimeBy(year.getMonth() + 1)) + "-" + getCompareTimeBy(year.getDate()) + date_prex + getCompareTimeBy(year.getHours()) + ":" + getCompareTimeBy(year.getMinutes());
    }

    /**
     * 获取时间分钟差异
     */
    public static long getTimeDataByMinutes(String timestampStart, String timestampEnd) {
        Date startDate = null;
        if (timestampStart == null) {
            startDate = new Date();
        } else {
            startDate = new Date(Long.parseLong(timestampStart) * 1000L);
        }
        Date endDate = new Date(Long.parseLong(timestampEnd) * 1000L);
        long startDateTime = startDate.getTime();
        long endDateTime = endDate.getTime();
        return (endDateTime - startDateTime) / 1000 / 60;
    }

    /**
     * Moves an instant in milliseconds back by a span chosen from type. The checks run in the
     * order "m", "h", "d", "w", so the first letter found wins. Unlisted "m" types go back 1 day
     * and unlisted "h" types 30 days, and a type matching none is returned unchanged. "h4"
     * subtracts 120 days in the default zone.
     */
    public static long getTime(long time, String type) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        if (type.contains("m")) {
            int date = 1;
            switch (type) {
                case "m5":
                    date = 2;
                    break;
                case "m15":
                    date = 7;
                    break;
                case "m30":
                    date = 14;
                    break;
            }
            calendar.add(Calendar.DAY_OF_YEAR, -date);
        } else if (type.contains("h")) {
            int date = 30;
            switch (type) {
                case "h2":
                    date = 60;
                    break;
                case "h4":
                    date = 120;
                    break;
                case "h8":
                    date = 240;
                    break;
                case "h12":
                    date = 360;
                    break;
            }
            calendar.add(Calendar.DAY_OF_YEAR, -date);
        } else if (type.contains("d")) {
            calendar.add(Calendar.YEAR, -1);
        } else if (type.contains("w")) {
            calendar.add(Calendar.YEAR, -2);
        }
        Date now = calendar.getTime();
        return now.getTime();
    }

    public static long addMinuteTime(long time, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // A negative minute count moves the time backward.
        calendar.add(Calendar.MINUTE, minute);
        Date now = calendar.getTime();
        return now.getTime();
    }

    public static long addHourTime(long time, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.HOUR, hour);
        Date now = calendar.getTime();
        return now.getTime();
    }

    public static long addDayTime(long time, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Adds calendar days in the default zone, so across a daylight-saving change a day can
        // differ from 86,400,000 ms.
        calendar.add(Calendar.DAY_OF_YEAR, day);
        Date now = calendar.getTime();
        return now.getTime();
    }
}
