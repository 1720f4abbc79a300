/*
 * Holds one hourly forecast point, all of its values as strings.
 */
package com.ly.ygtq.entity.weather;

/**
 * One hour of weather/hour24. time is yyyyMMddHHmm; temperature is an integer string.
 */
public class HourEntity {

    /**
     * In yyyyMMddHHmm, substring(8, 10) is the hour and substring(10, 12) is the minute. For
     * example, a value ending "1430" gives 14 and 30.
     */
    private String time;
    private String weather_code;
    private String temperature;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeather_code() {
        return weather_code;
    }

    public void setWeather_code(String weather_code) {
        this.weather_code = weather_code;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
