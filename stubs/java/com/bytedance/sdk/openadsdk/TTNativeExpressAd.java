// Stand-in for the Bytedance ad SDK (not served here): a native express ad (never produced: native ads come as GDT views here).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {

    View getExpressAdView();

    void render();
}
