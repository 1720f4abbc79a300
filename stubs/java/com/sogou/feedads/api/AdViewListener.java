// Stand-in for the Sogou feed ad SDK (not served here): events of an ad view (splash).
package com.sogou.feedads.api;

public interface AdViewListener {

    void onSuccess();

    void onFailed(Exception e);

    void onAdClick();

    void onClose();
}
