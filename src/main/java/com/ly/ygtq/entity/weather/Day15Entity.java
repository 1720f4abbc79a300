/*
 * Holds one forecast day with separate day and night weather and code fields. All values are
 * strings as sent, so any date or number use has to parse them first.
 */
package com.ly.ygtq.entity.weather;

/**
 * One day of weather/day15. daytime is yyyyMMdd; temperatures are integer strings.
 */
public class Day15Entity {

    /**
     * In yyyyMMdd, substring(4, 6) is the month and substring(6, 8) is the day. A null or shorter
     * string would throw on those calls.
     */
    private String daytime;
    private String day_weather;
    /**
     * Codes are strings, so compare them with equals or parse them. They are not ints.
     */
    private String day_weather_code;
    private String night_weather;
    private String night_weather_code;
    /**
     * Integer.parseInt turns "23" into 23, but it throws on null or "". A caller that parses must
     * guard against both.
     */
    private String day_air_temperature;
    private String night_air_temperature;

    public String getDaytime() {
        return daytime;
    }

    public void setDaytime(String daytime) {
        this.daytime = daytime;
    }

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

    public String getNight_weather() {
        return night_weather;
    }

    public void setNight_weather(String night_weather) {
        this.night_weather = night_weather;
    }

    public String getNight_weather_code() {
        return night_weather_code;
    }

    public void setNight_weather_code(String night_weather_code) {
        this.night_weather_code = night_weather_code;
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
}
