/*
 * Holds only the air-quality text label, as a string.
 */
package com.ly.ygtq.entity.weather;

/**
 * 空气质量详情.
 */
public class AqiDetailEntity {

    private String quality;

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }
}
