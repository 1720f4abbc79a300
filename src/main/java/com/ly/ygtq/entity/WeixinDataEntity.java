package com.ly.ygtq.entity;

// 微信授权后返回格式
public class WeixinDataEntity {

    public String accesstoken;// [String]授权凭证
    /**
     * gender is an int code here, while UserEntity.gender is a String such as "male".
     */
    public int gender;//   [int] 性别  0：未知、1：男、2：女
    public String iconurl;//  [String] 头像图片url。最后一个数值代表正方形头像大小(有0、46、64、96、132数值可选，0代表640*640正方形头像)，用户没有头像时该项为空
    public String name;//  [String] 普通用户昵称
    public String openid;//  [String] 授权用户唯一标识
    public String refreshtoken;//  [String] 用于数据刷新的token
    public String unionid;//  [String] 微信开放平台账号(open_Id)下的唯一标识
}
