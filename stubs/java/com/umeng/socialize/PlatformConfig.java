// Stand-in for the UMeng share SDK (not served here): takes the platform app keys; the stand-in needs none.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
