/*
 * Holds one area id for a request, with the same shape as RequestWeatherDay15: set by the
 * constructor, changeable by the setter.
 */
package com.ly.ygtq.entity.weather;

public class RequestWeatherHour24 {
    private String areaid;

    public RequestWeatherHour24(String areaid) {
        this.areaid = areaid;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }
}
