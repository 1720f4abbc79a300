package com.ly.ygtq.response;

/*
* 基本 response
* */
public class BaseResponse {
    /*
        响应 code
    * */
    public int code;

    /*
        响应信息
    * */
    public String info;




}
