package com.ly.ygtq.response;

/*
* 基本 response
* */
public class KbResponse<T> {
    /*
        响应 code
    * */
    public int code;

    /*
        响应信息
    * */
    public String info;

    /**
     * Typed by T. A raw KbResponse, as CityModel uses, leaves data as Object.
     */
    public T data;

}
