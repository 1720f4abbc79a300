/*
 * Carries five request values, four strings and one int position. The only constructor sets all
 * five, so there is no no-argument way to build an instance, and every field can be changed
 * afterwards through its setter.
 */
package com.ly.ygtq.entity.weather;

public class RequestH5WeatherDetails {
    private String token;
    private String kbb;
    private String areaid;
    private int pos;
    private String daytime;


    /**
     * Parameters follow field order. Token, kbb and areaid are all Strings, so passing them in the
     * wrong order compiles unnoticed.
     */
    public RequestH5WeatherDetails(String token, String kbb, String areaid, int pos, String daytime) {
        this.token = token;
        this.kbb = kbb;
        this.areaid = areaid;
        this.pos = pos;
        this.daytime = daytime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getKbb() {
        return kbb;
    }

    public void setKbb(String kbb) {
        this.kbb = kbb;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getDaytime() {
        return daytime;
    }

    public void setDaytime(String daytime) {
        this.daytime = daytime;
    }
}
