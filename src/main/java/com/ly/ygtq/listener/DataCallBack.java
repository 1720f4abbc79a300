/*
 * Callback with okhttp Response on success; failure carries no details.
 */
package com.ly.ygtq.listener;

import okhttp3.Response;

//回调
public interface DataCallBack {

    void onSuccess(Response response);

    void onFailure();

}
