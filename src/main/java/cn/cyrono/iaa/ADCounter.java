/*
 * Keeps one process-wide ad cooldown in static state. startCD sets the base length in seconds and
 * opens the first window, resetCD opens a new window scaled by a factor, and isNoCD reports
 * whether the current time is past the window's end. Times are epoch milliseconds, and toTimeStr
 * only formats them for logs.
 */
package cn.cyrono.iaa;

import cn.cyrono.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ADCounter {
    /**
     * Epoch milliseconds at which the cooldown ends; it stays 0 until startCD or resetCD runs, so
     * isNoCD returns true before either.
     */
    private static long nextTime;
    private static int cd=30;//second

    static final String TAG="ADCounter";

    public static boolean isNoCD() {
        long now = getNow();
        LogUtil.d(TAG,"isCD...nextTime="+toTimeStr(nextTime)+ ", now="+toTimeStr(now));
        return now>nextTime;
    }

    public static void resetCD(float k)
    {
        long now=getNow();
        // Example: cd=30 and k=0.5 give 30*0.5*1000 = 15000 ms; the cast to long drops any
        // fraction.
        long addTime=(long) ( cd*k*1000);//转换成毫秒
        nextTime=now+(addTime);
        LogUtil.d(TAG, String.valueOf((nextTime-now)));
        LogUtil.dTemplate(TAG,"resetCD cd=%s,addTime=%s,k=%s,nextTime=%s(%s),now=%s(%s),chk=%s",cd,addTime,k,toTimeStr(nextTime),nextTime, toTimeStr(now),now,nextTime-now);
    }

    public static void startCD(int seconds) {
        cd=seconds;
        nextTime=getNow()+cd*1000;
        LogUtil.d(TAG,"startCD cd="+cd);
    }

    static String toTimeStr(long time) {
        //字符串格式日期
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
        // The zone changes only the printed text, not the millisecond value.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // 使用 SimpleDateFormat 类将时间戳转成字符串格式日期
        Date date = new Date(time);
        return format.format(date);
    }

    static long getNow() {
        // A Calendar's zone does not affect getTimeInMillis, which is always epoch milliseconds.
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).getTimeInMillis();
    }

}
