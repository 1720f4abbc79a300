// Stand-in for the ad aggregator SDK (not served here): hands out view ids that do not clash with other views.
package com.tortelix.jhsdk.utils;

import android.view.View;

public class ViewUtils {

    public static int getViewId() {
        return View.generateViewId();
    }
}
