/*
 * Holds the hourly list of the 24-hour reply. The list is null when the key is missing, so check
 * it before iterating.
 */
package com.ly.ygtq.entity.weather;

import java.util.List;

/**
 * Body of weather/hour24.
 */
public class ResponseWeatherHour24 {

    private List<HourEntity> hourList;

    public List<HourEntity> getHourList() {
        return hourList;
    }

    public void setHourList(List<HourEntity> hourList) {
        this.hourList = hourList;
    }
}
