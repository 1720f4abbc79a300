/*
 * Holds one living-index entry as two strings, with nothing derived.
 */
package com.ly.ygtq.entity.weather;

/**
 * 生活指数: a title and its description.
 */
public class IndexEntity {

    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
