package com.ly.ygtq.entity.weather.event;

import com.ly.ygtq.entity.weather.ResponseWeatherDay7;

/**
 * Posted by a city page while it scrolls: type 1 shows the compact bar with alpha (percent),
 * type 2 shows the full header.
 */
public class ToolbarEvent {

    private int type;
    private int alpha;
    private ResponseWeatherDay7 responseWeatherDay7;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public ResponseWeatherDay7 getResponseWeatherDay7() {
        return responseWeatherDay7;
    }

    public void setResponseWeatherDay7(ResponseWeatherDay7 responseWeatherDay7) {
        this.responseWeatherDay7 = responseWeatherDay7;
    }
}
