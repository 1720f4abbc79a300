// Stand-in for the GDT ad SDK (not served here): an express ad view that, once rendered, shows a plain grey "广告" placeholder.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {

    /** Height of the placeholder when the size says AUTO_HEIGHT. */
    private static final int DEFAULT_HEIGHT_DP = 100;

    private ADSize adSize;
    private TextView placeholder;

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void setAdSize(ADSize adSize) {
        this.adSize = adSize;
    }

    /** Draws the ad: adds the placeholder (once), sized by the last setAdSize. */
    public void render() {
        if (placeholder == null) {
            placeholder = new TextView(getContext());
            placeholder.setText("广告");
            placeholder.setTextColor(Color.parseColor("#666666"));
            placeholder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setBackgroundColor(Color.parseColor("#DDDDDD"));
            addView(placeholder);
        }
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int heightDp = DEFAULT_HEIGHT_DP;
        if (adSize != null) {
            if (adSize.getWidth() > 0) {
                width = dp(adSize.getWidth());
            }
            if (adSize.getHeight() > 0) {
                heightDp = adSize.getHeight();
            }
        }
        placeholder.setLayoutParams(new FrameLayout.LayoutParams(width, dp(heightDp)));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
