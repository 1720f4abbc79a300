// Stand-in for the ad aggregator SDK (not served here): events of a native template ad request.
package com.tortelix.jhsdk.interfaces;

import java.util.ArrayList;

public interface AdViewNativeTempListener {

    void onNativeTempList(String adId, ArrayList list);

    void onAdFailed(String key);

    void onAdDisplay(String key);

    void onAdClick(String key);
}
