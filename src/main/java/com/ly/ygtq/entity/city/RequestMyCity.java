/*
 * Pairs an action string with an area id for a resident-area request; the three constants name the
 * action values.
 */
package com.ly.ygtq.entity.city;

public class RequestMyCity {


    // add（默认）添加常住地 del删除常住地 list获取常住地列表
    public static final String ACTION_ADD = "add";
    public static final String ACTION_DEL = "del";
    public static final String ACTION_LIST = "list";

    // 行为参数  add（默认）添加常住地 del删除常住地 list获取常住地列表
    private String action;
    // 行政区id
    private String area_id;

    /**
     * Stores both values as given: action is not checked against the constants, and either
     * argument may be null.
     */
    public RequestMyCity(String action, String area_id) {
        this.action = action;
        this.area_id = area_id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }
}
