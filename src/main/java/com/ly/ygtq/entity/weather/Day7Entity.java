/*
 * Holds one forecast day of the seven-day reply. The three temperature and code values are strings
 * taken as sent, and index holds the nested living-index data.
 */
package com.ly.ygtq.entity.weather;

/**
 * One day (f1 today, f2 tomorrow, f3) of weather/area-to-weather. Temperatures are strings.
 */
public class Day7Entity {

    private String day_weather;
    private String day_weather_code;
    private String day_air_temperature;
    private String night_air_temperature;
    /**
     * This is null when the reply leaves the index object out.
     */
    private ResponseIndexEntity index;

    public String getDay_weather() {
        return day_weather;
    }

    public void setDay_weather(String day_weather) {
        this.day_weather = day_weather;
    }

    public String getDay_weather_code() {
        return day_weather_code;
    }

    public void setDay_weather_code(String day_weather_code) {
        this.day_weather_code = day_weather_code;
    }

    public String getDay_air_temperature() {
        return day_air_temperature;
    }

    public void setDay_air_temperature(String day_air_temperature) {
        this.day_air_temperature = day_air_temperature;
    }

    public String getNight_air_temperature() {
        return night_air_temperature;
    }

    public void setNight_air_temperature(String night_air_temperature) {
        this.night_air_temperature = night_air_temperature;
    }

    public ResponseIndexEntity getIndex() {
        return index;
    }

    public void setIndex(ResponseIndexEntity index) {
        this.index = index;
    }
}
