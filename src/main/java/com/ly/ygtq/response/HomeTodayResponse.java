/*
 * Holds one day's home summary: a date kept as a string, plus walk_number and use_time as
 * integers, with no conversion or units applied here.
 */
package com.ly.ygtq.response;

/*
* 首页
* */
public class HomeTodayResponse {
    private String date;
    private int walk_number;
    private int use_time;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getWalk_number() {
        return walk_number;
    }

    public void setWalk_number(int walk_number) {
        this.walk_number = walk_number;
    }

    public int getUse_time() {
        return use_time;
    }

    public void setUse_time(int use_time) {
        this.use_time = use_time;
    }
}
