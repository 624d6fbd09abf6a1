/*
 * Converts recording byte counts, epoch milliseconds and compact yyyyMMddHHmmss strings into
 * display text. The three duration methods turn a byte count into whole seconds with BigDecimal
 * arithmetic and pass it to longToString for HH:mm:ss output. pcmDuration also reads the shared
 * RecordPenService.hasHeader flag to choose its multiplier. When parsing fails, the date helpers
 * fall back to an empty string, the unchanged input or the current time.
 */
package com.solreto.recorderpen.recordPen.utils;

import android.text.TextUtils;

import com.solreto.recorderpen.recordPen.service.RecordPenService;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static String format(Long byteLength, int codec) {
        // Null, zero and negative sizes give an empty string rather than 00:00:00.
        if (byteLength == null || byteLength <= 0) return "";
        Long current = byteLength;
        if (codec != 1) {
            // For any codec other than 1 the byte count is multiplied by 8; e.g. 40960 bytes with
            // codec 0 gives 327680 / 32768 = 10 seconds, shown as "00:00:10".
            current = byteLength * 8;
        }
        // Dividing by a power of two always ends exactly, so the divide without a scale cannot
        // throw; longValue drops any fraction.
        Long times = new BigDecimal(current).divide(new BigDecimal(32768)).longValue();
        return longToString(times);
    }

    /*
     * 将时间戳转换为时间
     */
    public static String stampToDate(long s) {
        // Treats s as epoch milliseconds and formats it in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(s);
        return simpleDateFormat.format(date);
    }

    /*
     * 将时间戳转换为时间
     */
    public static String getUpdateDate(String timeString) {
        String date = "";
        if (TextUtils.isEmpty(timeString)) return date;
        // A non-numeric string throws NumberFormatException, which is caught, so the method
        // returns the empty string.
        try {
            long s = Long.valueOf(timeString);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            date = simpleDateFormat.format(new Date(s));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    //将长整型转换为字符串
    public static String longToString(long times) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        String timeFormat = "%02d:%02d:%02d";
        if (times < 60) {
            second = (int) times;
            return String.format(Locale.getDefault(), timeFormat, hour, minute, second);
        } else if (times > 60 && times < 3600) {
            minute = (int) (times / 60);
            second = (int) (times % 60);
            return String.format(Locale.getDefault(), timeFormat, hour, minute, second);
        } else {
            // Example: 3725 gives 3725 / 3600 = 1 hour, 3725 % 3600 / 60 = 2 minutes and 5
            // seconds, shown as "01:02:05".
            hour = (int) (times / 3600);
            minute = (int) (times % 3600 / 60);
            second = (int) (times % 3600 % 60);
            return String.format(Locale.getDefault(), timeFormat, hour, minute, second);
        }
    }

    public static String pcmDuration(Long byteLength, int codec) {
        if (byteLength == null || byteLength <= 0) return "";
        BigDecimal current = new BigDecimal(byteLength);
        if (codec != 1) {
            // The shared hasHeader flag picks the multiplier: 7.8 when set, 8 otherwise.
            if(RecordPenService.hasHeader){
                // The product of the exact decimal 7.8 and the byte count keeps only factors of 2 and 5,
                // so dividing by 32000 still ends exactly.
                current = current.multiply(new BigDecimal("7.8"));
            }else {
                current = current.multiply(new BigDecimal(8));
            }
        }
        // Example with codec 0 and 40000 bytes: without a header 320000 / 32000 = 10 seconds; with
        // one, 312000 / 32000 = 9.75, truncated to 9.
        Long times = current.divide(new BigDecimal(32000)).longValue();
        return longToString(times);
    }

    public static String getMp3Duration(Long byteLength) {
        if (byteLength == null || byteLength <= 0) return "";
        // Example: 81920 bytes × 4 = 327680, and 327680 / 32768 = 10 seconds.
        Long current = byteLength * 4;
        Long times = new BigDecimal(current).divide(new BigDecimal(32768)).longValue();
        return longToString(times);
    }

    //将秒数格式化为 时:分:秒
    public static String getStringTime(int second) {
        // Hours are not wrapped at 24, so 90000 seconds gives "25:00:00".
        int hh = second / 3600;
        int mm = second % 3600 / 60;
        int ss = second % 60;
        return String.format(Locale.CHINESE, "%02d:%02d:%02d", hh, mm, ss);
    }

    public static String getDateString(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) return "";
        String date = dateTime;
        try {
            // Reformats a yyyyMMddHHmmss stamp as yyyy-MM-dd HH:mm:ss; any failure is swallowed
            // and the input is returned unchanged.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            Date datetime = format.parse(dateTime);
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            date = format.format(datetime);
        } catch (Exception e) {

        }
        return date;
    }

    public static String getRecordCreateTimeByClientId(String clientId) {
        //获取当前时间
        Date date = new Date();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            // If clientId does not parse, date keeps the current time set above, so the result
            // shows the present moment.
            date = format.parse(clientId);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        // The current year is read before setTime replaces the calendar's time, because it is
        // needed for the comparison below.
        int currentYear = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        String monthStr = addZero(month);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String dayStr = addZero(day);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String hourStr = addZero(hour);
        int minute = calendar.get(Calendar.MINUTE);
        String minuteStr = addZero(minute);
        // Stamps from an earlier year come out as MM-dd-yyyy HH:mm; stamps from the current year
        // leave the year out, as MM-dd HH:mm.
        if (currentYear > year) {
            return monthStr + "-" + dayStr + "-" + year + " " + hourStr + ":" + minuteStr;
        } else {
            return monthStr + "-" + dayStr + " " + hourStr + ":" + minuteStr;
        }
    }

    public static String addZero(int number) {
        String string = String.valueOf(number);
        // Single digits get a leading zero, e.g. 7 becomes "07"; values of 10 and above are left
        // as they are.
        if (number < 10) {
            string = "0" + number;
        }
        return string;
    }
}
