// Stand-in for the UMeng share SDK (not served here): sign-in options; the stand-in signs in the same way whatever they say.
package com.umeng.socialize;

public class UMShareConfig {

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean needAuth) {
        return this;
    }
}
