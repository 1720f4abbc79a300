// Stand-in for the UMeng share SDK (not served here): the platforms the app signs in and shares with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
