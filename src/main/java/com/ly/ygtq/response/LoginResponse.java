package com.ly.ygtq.response;

/**
 * 登录响应请求
 */

public class LoginResponse extends BaseResponse {

    //用户id
    public String id;

    //登录token
    public String token;


}
