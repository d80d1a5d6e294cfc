/*
 * Formats Unix timestamps, given as decimal strings of seconds, into display text: relative ages,
 * dates, clock times with a period-of-day label, weekday names and minute differences. Each method
 * multiplies the seconds by 1000 and reads the device clock and default time zone through
 * SimpleDateFormat, Date and Calendar. A non-numeric string throws NumberFormatException from
 * Long.parseLong. No state is shared, and formatters are made per call.
 */
package com.braterix.baselibrary;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtils {


	/**
	 * 获取相对时间：刚刚、21秒前、21分钟前、21小时前、21天前，超过30天输出 MM-dd HH:mm
	 * time 为 unix 时间戳（秒）
	 */
	public static String getStandardDate(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        StringBuffer sb = new StringBuffer();
        long t = Long.parseLong(time);
        long elapsedMillis = System.currentTimeMillis() - t*1000;
        // elapsedMillis/1000 is integer division, so seconds are truncated. The other units round up
        // through float division. For 90 s elapsed: mill=90, minute=2, hour=1, day=1, giving 2
        // minutes.
        long mill = (long) Math.ceil(elapsedMillis / 1000);  //秒前  
        long minute = (long) Math.ceil(elapsedMillis / 60 / 1000.0f);// 分钟前  
        long hour = (long) Math.ceil(elapsedMillis / 60 / 60 / 1000.0f);// 小时  
        long day = (long) Math.ceil(elapsedMillis / 24 / 60 / 60 / 1000.0f);// 天前  
        // day - 1 > 30 means day is at least 32, that is, more than 31 days have passed; 31 days
        // and 1 ms gives day 32 and the absolute MM-dd HH:mm date.
        if (day - 1 > 30) { 
            sb.append(formatter.format(t * 1000));
        } else {  
            if (day - 1 > 0) {  
                sb.append(day + "\u5929");  
            } else {  
                // With day at most 1, hour reaches 24 only when between 23 and 24 hours have
                // passed, and that is shown as one day instead of 24 hours.
                if (hour - 1 > 0) {  
                	if(hour >= 24)
                		sb.append(1 + "\u5929");
                	else
                		sb.append(hour + "\u5c0f\u65f6");  
                } else {  
                    if (minute - 1 > 0) {  
                        // hour is at most 1 here, so minute is at most 60; it equals 60 when
                        // between 59 and 60 minutes have passed, which is shown as one hour.
                        if (minute == 60) {  
                            sb.append(1 + "\u5c0f\u65f6");  
                        } else {  
                            sb.append(minute + "\u5206\u949f");  
                        }  
                    } else {  
                        // mill is at least 2 in this branch and equals 60 only for 60000 to 60059
                        // ms, where minute is still 1. Less than 2 s, or a future timestamp whose
                        // negative elapsed time makes every unit 0 or below, gives the just-now
                        // text.
                        if (mill - 1 > 0) {  
                            if (mill == 60) {  
                                sb.append(1 + "\u5206\u949f");  
                            } else {  
                                sb.append(mill + "\u79d2");  
                            }  
                        } else {  
                            sb.append("\u521a\u521a");  
                        }  
                    }  
                }  
            }  
        }  
        // The ago suffix is added to every relative result but not to the absolute date or the
        // just-now text.
        if (!sb.toString().equals("\u521a\u521a") && day - 1 <= 30) {  
            sb.append("\u524d");  
        }  
        return sb.toString();
	}

	/**
	 * 秒数格式化为 HH:mm:ss
	 */
	public static String getLiveTime(int time) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");

		long t = time;
		return formatter.format(t*1000);
	}

	/**
	 * 获取相对时间：刚刚、21秒前、21分钟前、21小时前、21天前
	 * time 为 unix 时间戳（秒）
	 */
	public static String getStandardDateToDay(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        StringBuffer sb = new StringBuffer();
        long t = Long.parseLong(time);
        long elapsedMillis = System.currentTimeMillis() - t*1000;
        long mill = (long) Math.ceil(elapsedMillis / 1000);  //秒前  
        long minute = (long) Math.ceil(elapsedMillis / 60 / 1000.0f);// 分钟前  
        long hour = (long) Math.ceil(elapsedMillis / 60 / 60 / 1000.0f);// 小时  
        long day = (long) Math.ceil(elapsedMillis / 24 / 60 / 60 / 1000.0f);// 天前  
        // Unlike getStandardDate, ages over 31 days still show as a day count, so every result
        // except the just-now text gets the ago suffix.
        if (day - 1 > 30) {
        	sb.append(day + "\u5929");
        } else {  
            if (day - 1 > 0) {  
            	sb.append(day + "\u5929");
            } else {  
                if (hour - 1 > 0) {  
                	if(hour >= 24)
                		sb.append(1 + "\u5929");
                	else
                		sb.append(hour + "\u5c0f\u65f6");  
                } else {  
                    if (minute - 1 > 0) {  
                        if (minute == 60) {  
                            sb.append(1 + "\u5c0f\u65f6");  
                        } else {  
                            sb.append(minute + "\u5206\u949f");  
                        }  
                    } else {  
                        if (mill - 1 > 0) {  
                            if (mill == 60) {  
                                sb.append(1 + "\u5206\u949f");  
                            } else {  
                                sb.append(mill + "\u79d2");  
                            }  
                        } else {  
                            sb.append("\u521a\u521a");  
                        }  
                    }  
                }  
            }  
        }  
        if (!sb.toString().equals("\u521a\u521a")) {  
            sb.append("\u524d");  
        }  
        return sb.toString();
	}

	/**
	 * unix时间戳转换日期
	 */
	public static String getTimeData(String time,String format) {
		// format is any SimpleDateFormat pattern; an invalid pattern makes the constructor throw
		// IllegalArgumentException.
		SimpleDateFormat formatter = new SimpleDateFormat(format);

		long t = Long.parseLong(time);
		return formatter.format(t*1000);
	}

	public static String getCompareTimeBy(int i){
		// Pads 0 to 9 to two digits: 7 gives "07", and 12 stays "12".
		if (i < 10){
			return "0" + i;
		}else{
			return String.valueOf(i);
		}
	}

	public static String getTimeData(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		long t = Long.parseLong(time);
		String date =  formatter.format(t*1000);

		// A timestamp on today's date is shown as a period label, a space and HH:mm instead of
		// yyyy-MM-dd.
		if (date.equals(formatter.format(new Date()))){
			Date myDate = new Date(Long.parseLong(time)*1000);
			String hh = "";
			// The hour ranges 0–5, 6–12, 13–17 and 18–23 each pick one of four labels; the
			// deprecated Date getters read the default time zone.
			if (myDate.getHours() >= 0 && myDate.getHours() < 6){
				hh = "\u51cc\u6668";
			}else if (myDate.getHours() >= 6 && myDate.getHours() < 13){
				hh = "\u4e0a\u5348";
			}else if (myDate.getHours() >= 13 && myDate.getHours() < 18){
				hh = "\u4e0b\u5348";
			}else if (myDate.getHours() >= 18 && myDate.getHours() < 24){
				hh = "\u591c\u665a";
			}
			date = hh +" "+getCompareTimeBy(myDate.getHours())+":"+getCompareTimeBy(myDate.getMinutes());
		}
		return date;
	}



	public static String getDay(String time) {
		Date myDate = new Date(Long.parseLong(time)*1000);
		Date nowDate = new Date();
		String hh = "";
		if (myDate.getHours() >= 0 && myDate.getHours() < 6){
			hh = "\u51cc\u6668";
		}else if (myDate.getHours() >= 6 && myDate.getHours() < 13){
			hh = "\u4e0a\u5348";
		}else if (myDate.getHours() >= 13 && myDate.getHours() < 18){
			hh = "\u4e0b\u5348";
		}else if (myDate.getHours() >= 18 && myDate.getHours() < 24){
			hh = "\u591c\u665a";
		}
		// The +1 on both sides cancels, so this only tests for the same year and month; earlier
		// months, including yesterday across a month boundary, go to the fallback at the end.
		if (nowDate.getYear() == myDate.getYear() && myDate.getMonth()+1 == nowDate.getMonth()+1){
			if (myDate.getDate() == nowDate.getDate()){
				// Today gives the label directly followed by HH:mm, with no space between them.
				return hh + getCompareTimeBy(myDate.getHours())+":"+getCompareTimeBy(myDate.getMinutes());
			}else if (nowDate.getDate() - myDate.getDate() == 1){
				// 昨天
				return "\u6628\u5929 "+hh + getCompareTimeBy(myDate.getHours())+":"+getCompareTimeBy(myDate.getMinutes());
			}else{
				// 同一周（周一为一周的第一天）显示星期几
				Calendar myDateC = Calendar.getInstance();
				// The first day is set before setTime, so both week numbers, computed on this one
				// reused Calendar, count Monday-start weeks.
				myDateC.setFirstDayOfWeek(Calendar.MONDAY);
				myDateC.setTime(myDate);
				int wook = myDateC.get(Calendar.WEEK_OF_YEAR);
				myDateC.setTime(nowDate);
				int wookNow = myDateC.get(Calendar.WEEK_OF_YEAR);

				if (wook == wookNow){
					// Date.getDay() 周日为 0，getWeekOfYear 中周日为 7
					int weekDay = myDate.getDay() == 0 ? 7 : myDate.getDay();
					return getWeekOfYear(weekDay)+" "+hh + getCompareTimeBy(myDate.getHours())+":"+getCompareTimeBy(myDate.getMinutes());
				}
			}
		}
		// Fallback format: MM-dd, then the label and HH:mm, with no separators between them.
		return getCompareTimeBy((myDate.getMonth()+1))+"-"+getCompareTimeBy(myDate.getDate())+hh + getCompareTimeBy(myDate.getHours())+":"+getCompareTimeBy(myDate.getMinutes());
	}

	/**
	 * Maps 1 for Monday through 7 for Sunday to a weekday name; any other value gives "".
	 */
	public static String getWeekOfYear(int w){
		String week = "";
		switch (w){
			case 1:
				week = "\u661f\u671f\u4e00";
				break;
			case 2:
				week = "\u661f\u671f\u4e8c";
				break;
			case 3:
				week = "\u661f\u671f\u4e09";
				break;
			case 4:
				week = "\u661f\u671f\u56db";
				break;
			case 5:
				week = "\u661f\u671f\u4e94";
				break;
			case 6:
				week = "\u661f\u671f\u516d";
				break;
			case 7:
				week = "\u661f\u671f\u65e5";
				break;
			default: break;
		}

		return week;
	}

	public static String getTimeDataByDay(String time) {
		Date myDate = new Date(Long.parseLong(time)*1000);
		String hh = "";
		if (myDate.getHours() >= 0 && myDate.getHours() < 6){
			hh = "\u51cc\u6668";
		}else if (myDate.getHours() >= 6 && myDate.getHours() < 13){
			hh = "\u4e0a\u5348";
		}else if (myDate.getHours() >= 13 && myDate.getHours() < 18){
			hh = "\u4e0b\u5348";
		}else if (myDate.getHours() >= 18 && myDate.getHours() < 24){
			hh = "\u591c\u665a";
		}

		// Always returns MM-dd followed by the period label and HH:mm, whatever the date.
		return getCompareTimeBy((myDate.getMonth()+1))+"-"+getCompareTimeBy(myDate.getDate())+hh + getCompareTimeBy(myDate.getHours())+":"+getCompareTimeBy(myDate.getMinutes());
	}

	/**
	 * 几分钟
	 */
	public static long getTimeDataByMinutes(String starttime,String endtime) {
		Date start;

		// A null starttime measures from the current time.
		if (starttime == null)
		{
			start = new Date();
		}else{
			start = new Date(Long.parseLong(starttime)*1000);
		}

		Date end = new Date(Long.parseLong(endtime)*1000);

		// Integer division truncates toward zero, so 90 s gives 1 and -90 s gives -1.
		long beteen = (end.getTime() - start.getTime()) / 1000 / 60;//转化minute
		return beteen;
	}


}
