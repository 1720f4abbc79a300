/*
 * Serves native template ads from an in-memory pool kept per ad id, and forwards reward-video and
 * full-screen-video SDK events to app listeners. getBigImgAd takes ads off the front of the pool
 * when it holds enough, then tops it up in the background; with too few, it requests more through
 * requestNativeAd, appends them and calls itself again, retrying up to a limit. The pool lives in
 * the shared instance from getInstance, while loadFullScreenVideo is static and reuses one
 * TTAdNative.
 */
package com.ly.ygtq.manager;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ly.ygtq.activity.BaseActivity;
import com.ly.ygtq.listener.FullScreenVideoListener;
import com.ly.ygtq.listener.RewardVideoListener;
import com.ly.ygtq.utils.ClickEventUtil;
import com.ly.ygtq.utils.LogUtil;
import com.tortelix.jhsdk.TTAdManagerHolder;
import com.tortelix.jhsdk.interfaces.AdViewNativeTempListener;
import com.tortelix.jhsdk.interfaces.AdViewRewardVideoListener;
import com.tortelix.jhsdk.manager.AdViewNativeTemplateManager;
import com.tortelix.jhsdk.manager.AdViewRewardVideoManager;
import com.tortelix.jhsdk.model.natives.NativeAdModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdManager {

    /**
     * Retry limit for pool refills. onFailed is sent once failedNum goes above it, which is on the
     * 11th failed or short request.
     */
    private static final int FAILED_NUM = 10;
    /**
     * Passed with APP_NAME to TTAdManagerHolder.getInstance only when loadFullScreenVideo first
     * creates mTTAdNative.
     */
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_NAME = "阳光天气_android";
    private static AdManager adManager;
    /**
     * Shared SDK loader for full-screen videos, built from the first caller's activity and reused
     * by every later call.
     */
    private static TTAdNative mTTAdNative;

    /**
     * Unserved ads per ad id, oldest first: getBigImgAd takes from index 0 and refill callbacks
     * append at the end. Entries are added but never removed, so once an id has a list, get
     * returns it.
     */
    private Map<String, ArrayList> nativeAdMap;//数据源

    /**
     * Creates the shared instance on first call; the ad pool belongs to it.
     */
    public static AdManager getInstance() {
        if (adManager == null) {
            adManager = new AdManager();
        }
        return adManager;
    }

    private static final String TAG = "AdManager";

    //加载插屏
    public void loadInterAd(String codeId, BaseActivity baseActivity) {
    }

    //加载激励视频
    public void loadRewardVideoAd(String positionId, BaseActivity baseActivity, RewardVideoListener listener) {
        // The loading indicator is closed in onAdRecieved or onAdFailed.
        baseActivity.showLoading();
        // The video is fetched, then shown from onAdRecieved; click, close, failure and reward
        // reach listener only when it is non-null, while display, cached and complete events are
        // logged or ignored.
        AdViewRewardVideoManager.getInstance(baseActivity).requestAd(baseActivity, positionId, new AdViewRewardVideoListener() {
            @Override
            public void onAdClick(String s) {
                LogUtil.d(TAG, "onAdClick:" + s);
                if (listener != null) {
                    listener.onRewardAdClick();
                }
            }

            @Override
            public void onAdDisplay(String s) {
                LogUtil.d(TAG, "onAdDisplay:" + s);
            }

            @Override
            public void onAdClose(String s) {
                LogUtil.d(TAG, "onAdClose:" + s);
                if (listener != null) {
                    listener.onRewardAdClose();
                }
            }

            @Override
            public void onAdRecieved(String s) {
                LogUtil.d(TAG, "onAdRecieved:" + s);
                baseActivity.closeLoading();
                // Records the statistics event for every received ad, whether or not it is shown
                // afterwards.
                ClickEventUtil.event("ggcfjlsp");
                if (listener != null) {
                    // With a null listener the ad is fetched and counted but never shown.
                    AdViewRewardVideoManager.getInstance(baseActivity).showRewardVideo(baseActivity, positionId);
                }
            }

            @Override
            public void onAdFailed(String s) {
                LogUtil.d(TAG, "String:" + s);
                baseActivity.closeLoading();
                if (listener != null) {
                    listener.onFailed(s);
                }
            }

            @Override
            public void onAdRewardVideoReward(String s) {
                LogUtil.d(TAG, "onAdRewardVideoReward:" + s);
                ClickEventUtil.event("jlspbfwc");
                if (listener != null) {
                    listener.onAdRewardVideoReward();
                }
            }

            @Override
            public void onAdRewardVideoCached(String s) {
            }

            @Override
            public void onAdRewardVideoComplete(String s) {
            }
        });
    }

    /**
     * Lazily creates the pool map; every access in this class goes through here.
     */
    private Map<String, ArrayList> getBigImgAdMap() {
        if (nativeAdMap == null) {
            nativeAdMap = new HashMap<>();
        }
        return nativeAdMap;
    }

    /**
     * Delivers exactly size ads for mAdId to callBack, or onFailed once retries run out. The pool
     * decides the case: enough ads, some but too few, or no entry; in the last two the ads arrive
     * later from an SDK callback.
     */
    public void getBigImgAd(final Context activity, final String mAdId, final int size, final AdRequestCallBack callBack) {
        if (getBigImgAdMap().containsKey(mAdId)) {//有数据
            ArrayList<NativeAdModel> adList = getBigImgAdMap().get(mAdId);
            if (adList.size() >= size) {//数量充足
                // Removing index 0 each time serves the oldest ads first and takes them out of the
                // pool, so the pool hands each ad out once.
                List<NativeAdModel> servedAds = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    servedAds.add(adList.get(0));
                    adList.remove(0);
                }
                if (callBack != null) {
                    callBack.onCallBack(servedAds);
                }
                // Example: a pool of 4 and size 3 leaves 1, below 3, so a request for 3 more
                // starts; its ads are appended silently and its failure ignored. A pool of 6
                // leaves 3 and makes no request.
                if (adList.size() < size) {//数量不充足，重新请求
                    requestNativeAd(activity, mAdId, size, new AdRequestCallBack() {
                        @Override
                        public void onCallBack(List<NativeAdModel> adList) {
                            // The entry exists because this branch found it; new ads join whatever
                            // later calls have left in the same list.
                            ArrayList<NativeAdModel> mAdList = getBigImgAdMap().get(mAdId);
                            mAdList.addAll(adList);
                        }

                        @Override
                        public void onFailed(String message) {
                        }
                    });
                }
            } else {//数量不充足
                // Pooled ads stay and new ones are appended until the total reaches size. Example:
                // pool 1, size 3, a reply of 3 gives 4; the recursive call serves 3 and the 1 left
                // starts a background refill.
                requestNativeAd(activity, mAdId, size, new AdRequestCallBack() {
                    // Failed or short refills of this call alone; each call has its own budget of
                    // FAILED_NUM retries.
                    private int failedNum;

                    @Override
                    public void onCallBack(List<NativeAdModel> adList) {
                        if (!getBigImgAdMap().containsKey(mAdId)) {
                            getBigImgAdMap().put(mAdId, new ArrayList<NativeAdModel>());
                        }
                        getBigImgAdMap().get(mAdId).addAll(adList);
                        if (getBigImgAdMap().get(mAdId).size() >= size) {
                            getBigImgAd(activity, mAdId, size, callBack);
                        } else {
                            // A reply that leaves the pool short counts against the same budget as
                            // an error; its ads stay pooled and the next reply adds to them.
                            failedNum++;
                            if (failedNum > FAILED_NUM) {
                                // With the budget spent, the caller gets onFailed and requesting
                                // stops; pooled ads remain for later calls.
                                callBack.onFailed("faild");
                                return;
                            }
                            // Passing this keeps failedNum counting across retries, and each retry
                            // asks for the full size again, not only the shortfall.
                            requestNativeAd(activity, mAdId, size, this);
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        // SDK errors and empty replies, which requestNativeAd turns into onFailed,
                        // both count here.
                        failedNum++;
                        if (failedNum > FAILED_NUM) {
                            callBack.onFailed("faild");
                            return;
                        }
                        requestNativeAd(activity, mAdId, size, this);
                    }
                });
            }
        } else {//无数据
            //请求一次数据源
            requestNativeAd(activity, mAdId, size, new AdRequestCallBack() {
                private int failedNum;

                @Override
                public void onCallBack(List<NativeAdModel> adList) {
                    if (!getBigImgAdMap().containsKey(mAdId)) {
                        getBigImgAdMap().put(mAdId, new ArrayList<NativeAdModel>());
                    }
                    getBigImgAdMap().get(mAdId).addAll(adList);
                    if (getBigImgAdMap().get(mAdId).size() >= size) {
                        // Example: size 3 with replies of 2 then 2: the first leaves the pool at 2
                        // and retries, the second brings it to 4 and this call serves 3.
                        getBigImgAd(activity, mAdId, size, callBack);
                    } else {
                        failedNum++;
                        if (failedNum > FAILED_NUM) {
                            callBack.onFailed("faild");
                            return;
                        }
                        requestNativeAd(activity, mAdId, size, this);
                    }
                }

                @Override
                public void onFailed(String message) {
                    failedNum++;
                    if (failedNum > FAILED_NUM) {
                        callBack.onFailed("faild");
                        return;
                    }
                    requestNativeAd(activity, mAdId, size, this);
                }
            });
        }
    }

    /**
     * A null or empty result is turned into onFailed("no ad!"), so onCallBack always receives at
     * least one ad.
     */
    private void requestNativeAd(final Context context, String adID, final int adNum, final AdRequestCallBack callBack) {
        LogUtil.e(TAG, "requestNativeAd:请求" + adNum + "条");


        AdViewNativeTemplateManager.getInstance(context).requestAd(context, adID, adNum, new AdViewNativeTempListener() {
            @Override
            public void onNativeTempList(String adID, ArrayList adList) {

                if (adList != null && adList.size() > 0) {
                    LogUtil.i(TAG, "requestNativeAd:返回" + adList.size() + "条");
                    if (callBack != null) {
                        callBack.onCallBack(adList);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFailed("no ad!");
                    }
                }
            }

            @Override
            public void onAdFailed(String key) {
                LogUtil.e(TAG, "onAdFailed:" + key);
                if (callBack != null) {
                    callBack.onFailed("ad is failed:" + key);
                }
            }

            @Override
            public void onAdDisplay(String code) {
                ClickEventUtil.event("ggdtzs");
                LogUtil.i(TAG, "onAdDisplay(" + code + ")");
            }

            @Override
            public void onAdClick(String code) {
                LogUtil.i(TAG, "onAdClick(" + code + ")");
                // Two codes add their own event before the shared click event; any other code
                // records only the shared one.
                if ("U64T0C".equals(code)) {
                    ClickEventUtil.event("gglbdjdt");
                } else if ("U6B90S".equals(code)) {
                    ClickEventUtil.event("ggxqdt");
                }
                ClickEventUtil.event("ggdtclik");
            }
        });
    }

    /**
     * Loads a full-screen video for codeId and shows it on mContext once loaded. Each SDK event
     * goes to listener, when non-null, with codeId added so one listener can tell positions apart;
     * the native ad pool is not touched.
     */
    public static void loadFullScreenVideo(Activity mContext, String codeId, FullScreenVideoListener listener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)//设置广告位id
                .setSupportDeepLink(true)//设置是否支持直接调用deeplink
                .setImageAcceptedSize(1080, 1920)//设置期望的图片大小 单位:px
                .setOrientation(1)//设置横竖屏
                .build();
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.getInstance(mContext, APP_ID, APP_NAME).createAdNative(mContext);
        }
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener!=null){
                    listener.onError(code,message,codeId);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (listener!=null){
                    listener.onFullScreenVideoAdLoad(codeId);
                }
                // The interaction listener is set before showing, so show, click, close, complete
                // and skip events of this playback are forwarded.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        if (listener!=null){
                            listener.onAdShow(codeId);
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (listener!=null){
                            listener.onAdVideoBarClick(codeId);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (listener!=null){
                            listener.onAdClose(codeId);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (listener!=null){
                            listener.onVideoComplete(codeId);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (listener!=null){
                            listener.onSkippedVideo(codeId);
                        }
                    }
                });
                // Shown straight from the load callback, without waiting for
                // onFullScreenVideoCached.
                ad.showFullScreenVideoAd(mContext);
            }

            @Override
            public void onFullScreenVideoCached() {
                if (listener!=null){
                    listener.onFullScreenVideoCached(codeId);
                }
            }
        });
    }


    //广告请求的回调
    public interface AdRequestCallBack {
        /**
         * Receives raw replies from requestNativeAd and, from getBigImgAd, exactly the requested
         * number of ads.
         */
        void onCallBack(List<NativeAdModel> adList);

        void onFailed(String message);
    }
}
