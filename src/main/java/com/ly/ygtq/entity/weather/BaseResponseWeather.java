/*
 * Generic envelope that pairs a body of type T with a code, error text and id.
 */
package com.ly.ygtq.entity.weather;

public class BaseResponseWeather<T> {
    public T showapi_res_body;
    public int showapi_res_code;
    public String showapi_res_error;
    public String showapi_res_id;
}
