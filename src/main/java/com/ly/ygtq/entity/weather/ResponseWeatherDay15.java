/*
 * Holds the day list of the fifteen-day reply. The list is null when the key is missing and empty
 * when the server sends none.
 */
package com.ly.ygtq.entity.weather;

import java.util.List;

/**
 * Body of weather/day15.
 */
public class ResponseWeatherDay15 {

    private List<Day15Entity> dayList;

    public List<Day15Entity> getDayList() {
        return dayList;
    }

    public void setDayList(List<Day15Entity> dayList) {
        this.dayList = dayList;
    }
}
