/*
 * Holds four ad settings as plain ints. Nothing here checks their range or that min is at most
 * max, so any such rule is up to the code that reads them.
 */
package com.ly.ygtq.response;

/**
 * 广告配置 of startapp/index.
 */
public class AdConfigResponse {

    /**
     * An absent key leaves the probabilities at 0.
     */
    private int img_probability;
    private int video_probability;
    private int min;
    private int max;

    public int getImg_probability() {
        return img_probability;
    }

    public void setImg_probability(int img_probability) {
        this.img_probability = img_probability;
    }

    public int getVideo_probability() {
        return video_probability;
    }

    public void setVideo_probability(int video_probability) {
        this.video_probability = video_probability;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
