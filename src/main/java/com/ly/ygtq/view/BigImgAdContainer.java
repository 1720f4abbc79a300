/*
 * A frame layout that tells a registered listener about every touch-down anywhere inside it,
 * including on its children. It then passes the event on through normal dispatch, so children
 * still receive and handle it.
 */
package com.ly.ygtq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class BigImgAdContainer extends FrameLayout {
    private AdClickListener mAdClickListener;

    public BigImgAdContainer(Context context) {
        super(context);
    }

    public BigImgAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigImgAdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Only ACTION_DOWN is reported, so each gesture fires the listener once, even if it
            // later turns into a scroll.
            case MotionEvent.ACTION_DOWN:
                if(mAdClickListener!=null)
                    mAdClickListener.onClick();
                break;
        }

        // The listener never consumes the event; the result of normal dispatch is returned
        // unchanged.
        return super.dispatchTouchEvent(ev);
    }

    public interface AdClickListener{
        void onClick();
    }

    public void setAdClickListener(AdClickListener adClickListener) {
        mAdClickListener = adClickListener;
    }
}
