/*
 * Holds the current conditions. Each value is kept as the server's string, and the air-quality
 * label sits in a nested object.
 */
package com.ly.ygtq.entity.weather;

/**
 * 当前天气. All values are strings as the server sends them, e.g. temperature "23".
 */
public class NowEntity {

    private String temperature;
    private String weather;
    /**
     * This is a string code, so compare it with equals and not ==.
     */
    private String weather_code;
    private String aqi;
    /**
     * This is kept exactly as received, with no parsing or unit applied here.
     */
    private String sd;
    private String wind_power;
    /**
     * The key is camelCase, unlike its snake_case siblings, so the field name must keep that
     * spelling to bind. It is null when the nested object is absent.
     */
    private AqiDetailEntity aqiDetail;

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWeather_code() {
        return weather_code;
    }

    public void setWeather_code(String weather_code) {
        this.weather_code = weather_code;
    }

    public String getAqi() {
        return aqi;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public String getSd() {
        return sd;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }

    public String getWind_power() {
        return wind_power;
    }

    public void setWind_power(String wind_power) {
        this.wind_power = wind_power;
    }

    public AqiDetailEntity getAqiDetail() {
        return aqiDetail;
    }

    public void setAqiDetail(AqiDetailEntity aqiDetail) {
        this.aqiDetail = aqiDetail;
    }
}
