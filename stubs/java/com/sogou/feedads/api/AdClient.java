// Stand-in for the Sogou feed ad SDK (not served here): an ad client that never has an ad; requests answer onFail / onFailed on the main thread.
package com.sogou.feedads.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.sogou.feedads.api.view.SplashADView;

public class AdClient {

    private Activity activity;

    private AdClient() {
    }

    public static void init(Context context) {
    }

    public static Builder newClient(Context context) {
        return new Builder();
    }

    /** Binds the client to the activity its ads are requested for. */
    public AdClient with(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void getAd(int count, AdMutiRequestListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFail(new Exception("no ad")));
    }

    /** The splash view with this id in the bound activity (a new one when there is none). */
    public SplashADView getSplashADView(int viewId) {
        View view = activity == null ? null : activity.findViewById(viewId);
        if (view instanceof SplashADView) {
            return (SplashADView) view;
        }
        return new SplashADView(activity);
    }

    public static class Builder {

        public Builder pid(String pid) {
            return this;
        }

        public Builder mid(String mid) {
            return this;
        }

        public Builder addAdTemplate(int template) {
            return this;
        }

        public Builder addAdTemplate(int template, int width, int height) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public AdClient create() {
            return new AdClient();
        }
    }
}
