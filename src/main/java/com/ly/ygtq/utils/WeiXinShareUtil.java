/*
 * Shares a Bitmap as an image to a WeChat target through the Umeng share library, then reports the
 * outcome with a long toast.
 */
package com.ly.ygtq.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ToastUtils;
import com.ly.ygtq.R;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 通过友盟分享图片到微信。
 */
public class WeiXinShareUtil {

    /**
     * 调用方只分享图片：title、desc、url 都传空串。
     */
    public static void shareWeixin(final Activity activity, SHARE_MEDIA media, String wxAppId,
                                   String title, String desc, String url, Bitmap img) {
        // Registers the app id before the ShareAction is built; the second argument, the app
        // secret, is passed empty.
        PlatformConfig.setWeixin(wxAppId, "");
        // share() returns at once, and the outcome arrives later through the callback. The
        // callback keeps the activity so it can read the toast strings.
        new ShareAction(activity)
                .setPlatform(media)
                .withMedia(new UMImage(activity, img))
                .setCallback(new UMShareListener() {
                    // Nothing is shown when sharing starts; exactly one of the other three
                    // callbacks shows a toast.
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtils.showLong(activity.getString(R.string.tasks_share_done));
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastUtils.showLong(activity.getString(R.string.tasks_share_failed));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastUtils.showLong(activity.getString(R.string.tasks_share_cancel));
                    }
                })
                .share();
    }
}
