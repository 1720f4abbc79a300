// Stand-in for the Sogou feed ad SDK (not served here): results of a multi-ad request.
package com.sogou.feedads.api;

import java.util.List;

public interface AdMutiRequestListener {

    void onAllSuccess(List<AdData> adDatas);

    void onPartSuccess(List<AdData> adDatas);

    void onComplete(List<AdData> adDatas);

    void onFail(Exception e);
}
