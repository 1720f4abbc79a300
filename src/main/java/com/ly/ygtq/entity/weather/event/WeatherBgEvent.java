package com.ly.ygtq.entity.weather.event;

/**
 * Posted by a city page with the background image URL for its weather.
 */
public class WeatherBgEvent {

    private String url;

    public WeatherBgEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
