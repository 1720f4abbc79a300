package com.ly.ygtq.entity.weather;

/**
 * One element of the weather/area-to-weather request array. needIndex "1" asks for the
 * living indices of each day.
 */
public class RequestWeatherDay7 {

    private String areaid;
    private String needIndex;

    public RequestWeatherDay7(String areaid, String needIndex) {
        this.areaid = areaid;
        this.needIndex = needIndex;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getNeedIndex() {
        return needIndex;
    }

    public void setNeedIndex(String needIndex) {
        this.needIndex = needIndex;
    }
}
