/*
 * Holds one weather response: a time string, a return code, a NowEntity, three Day7Entity slots f1
 * to f3, and a fee code. The class declares no constructor, so every value starts at null or 0 and
 * is filled through the setters.
 */
package com.ly.ygtq.entity.weather;

public class ResponseWeatherDay7 {

    private String time;
    private int ret_code;
    private NowEntity now;
    /**
     * Only three Day7Entity slots exist, f1 to f3, with no list form. Callers read each one
     * through its own getter.
     */
    private Day7Entity f1;
    private Day7Entity f2;

    private Day7Entity f3;

    private int showapi_fee_code;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getRet_code() {
        return ret_code;
    }

    public void setRet_code(int ret_code) {
        this.ret_code = ret_code;
    }

    public NowEntity getNow() {
        return now;
    }

    public void setNow(NowEntity now) {
        this.now = now;
    }

    public int getShowapi_fee_code() {
        return showapi_fee_code;
    }

    public void setShowapi_fee_code(int showapi_fee_code) {
        this.showapi_fee_code = showapi_fee_code;
    }

    public Day7Entity getF1() {
        return f1;
    }

    public void setF1(Day7Entity f1) {
        this.f1 = f1;
    }

    public Day7Entity getF3() {
        return f3;
    }

    public void setF3(Day7Entity f3) {
        this.f3 = f3;
    }

    public Day7Entity getF2() {
        return f2;
    }

    public void setF2(Day7Entity f2) {
        this.f2 = f2;
    }
}
