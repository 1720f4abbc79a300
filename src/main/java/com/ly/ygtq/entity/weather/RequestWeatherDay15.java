/*
 * Wraps a single area id in a request object; the constructor sets it and the setter can replace
 * it.
 */
package com.ly.ygtq.entity.weather;

public class RequestWeatherDay15 {
    private String areaid;

    public RequestWeatherDay15(String areaid) {
        this.areaid = areaid;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }
}
