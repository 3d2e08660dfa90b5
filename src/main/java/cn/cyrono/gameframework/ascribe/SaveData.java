/*
 * Persisted progress for ArpuHelper: accumulated ARPU, counted ads, IPU, the distinct dates on
 * which all targets were met, and the codes of internal events already broadcast. fastjson
 * serialises it as a whole through its getters and setters.
 */
package cn.cyrono.gameframework.ascribe;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 持久化数据，
 */
public class SaveData implements Serializable {


    @JSONField
    private float arpu = 0;
    @JSONField
    private int adCount = 0;
    @JSONField
    private int ipu = 0;
    @JSONField
    private String activeTime;
    @JSONField
    private List<String> days = new ArrayList<String>();
    @JSONField
    private List<Integer> sended = new ArrayList<Integer>();

    /**
     * Dates are compared as "yyyy-MM-dd" strings, so repeated calls on one day add nothing and
     * days.size() counts distinct dates.
     */
    public void addDay(final Date d1) {
        final String day = time2Str(d1);
        if (!days.contains(day)) {//留存
            days.add(day);
        }
    }

    /**
     * Uses the device's default time zone, so the day boundary follows local time.
     */
    private static String time2Str(final Date d1) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
        return sdf.format(d1);
    }

    /**
     * No duplicate check here; ArpuHelper calls isSended before adding.
     */
    public void addSended(int c) {
        sended.add(c);
    }

    public boolean isSended(int c) {
        return sended.contains(c);
    }

    /**
     * True only for a date not yet recorded when exactly dayNumber − 1 dates are stored. Example:
     * with one stored date and a new date, isDay(d, 2) is true; on the stored date it is false.
     */
    public boolean isDay(Date d1, int dayNumber) {
        return !days.contains(time2Str(d1)) && days.size() + 1 == dayNumber;
    }

    public int getDayCount() {
        return days.size();
    }

    public float getArpu() {
        return arpu;
    }

    public void setArpu(float arpu) {
        this.arpu = arpu;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public List<String> getDays() {
        return days;
    }

    public void setDays(List<String> days) {
        this.days = days;
    }

    public List<Integer> getSended() {
        return sended;
    }

    public void setSended(List<Integer> sended) {
        this.sended = sended;
    }

    public int getIpu() {
        return ipu;
    }

    public void setIpu(int ipu) {
        this.ipu = ipu;
    }
}
