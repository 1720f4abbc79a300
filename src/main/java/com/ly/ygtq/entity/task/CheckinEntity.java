/*
 * Holds one day of the sign-in strip as sent by the server. Nothing is derived here, and callers
 * read the flag and the times directly.
 */
package com.ly.ygtq.entity.task;

/**
 * One day of the 7-day sign-in strip (task/taskList "sign"). sign_time is in unix seconds.
 */
public class CheckinEntity {

    private int day;
    private int coin;
    /**
     * With a boolean field named is_sign, the standard getter pattern gives isIs_sign. Renaming
     * the field changes both the JSON key and the getter.
     */
    private boolean is_sign;
    /**
     * Multiply by 1000 before use with millisecond time APIs. The value is 0 when the key is
     * absent.
     */
    private long sign_time;
    private int sign_double_times;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public boolean isIs_sign() {
        return is_sign;
    }

    public void setIs_sign(boolean is_sign) {
        this.is_sign = is_sign;
    }

    public long getSign_time() {
        return sign_time;
    }

    public void setSign_time(long sign_time) {
        this.sign_time = sign_time;
    }

    public int getSign_double_times() {
        return sign_double_times;
    }

    public void setSign_double_times(int sign_double_times) {
        this.sign_double_times = sign_double_times;
    }
}
