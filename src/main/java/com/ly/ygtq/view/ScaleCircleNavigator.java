/*
 * Draws a row of page dots for a MagicIndicator pager, enlarging and recolouring the dot of the
 * selected page, and turns a tap into the index of the nearest dot. The pager side pushes the dot
 * count through setCircleCount and the selection through onPageSelected. Both end in a redraw, and
 * a count change also remeasures because the width depends on it. Scroll offsets are ignored, so
 * the highlight jumps between dots instead of sliding.
 */
package com.ly.ygtq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * 城市页指示点：一页一个圆点，当前页的圆点放大；点一个圆点回调它的下标。
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {

    private final int mMinRadius;
    private final int mMaxRadius;
    private final int mCircleSpacing;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mCircleCount;
    private int mCurrentIndex;
    private int mNormalCircleColor = Color.LTGRAY;
    private int mSelectedCircleColor = Color.GRAY;
    private OnCircleClickListener mCircleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Dp values are converted to pixels with lower bounds so that very low densities still
        // give visible dots. At density 3 these are 9, 12 and 24 px.
        mMinRadius = Math.max(1, (int) (3 * density));
        mMaxRadius = Math.max(2, (int) (4 * density));
        mCircleSpacing = Math.max(2, (int) (8 * density));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every dot reserves the selected diameter, so the layout does not shift when the
        // selection moves. At density 3, five dots need 5*24 + 4*24 = 216 px plus padding.
        int width = getPaddingLeft() + getPaddingRight()
                + mCircleCount * mMaxRadius * 2 + Math.max(0, mCircleCount - 1) * mCircleSpacing;
        int height = getPaddingTop() + getPaddingBottom() + mMaxRadius * 2;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        for (int i = 0; i < mCircleCount; i++) {
            boolean selected = i == mCurrentIndex;
            mPaint.setColor(selected ? mSelectedCircleColor : mNormalCircleColor);
            canvas.drawCircle(circleX(i), cy, selected ? mMaxRadius : mMinRadius, mPaint);
        }
    }

    private float circleX(int index) {
        // The first centre sits one max radius in from the left padding, and each later dot adds
        // one max diameter plus the spacing. At density 3, index 2 lies at 12 + 2*48 = 108 px past
        // the padding.
        return getPaddingLeft() + mMaxRadius + index * (mMaxRadius * 2 + mCircleSpacing);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener or dots, the base View handles the touch. Otherwise every event is
        // consumed so that the gesture's ACTION_UP arrives here.
        if (mCircleClickListener == null || mCircleCount == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The nearest dot takes the tap.
            int index = 0;
            float best = Float.MAX_VALUE;
            for (int i = 0; i < mCircleCount; i++) {
                // Only horizontal distance counts. A tap between two dots goes to the closer one,
                // and a tap past either end goes to the first or last dot.
                float d = Math.abs(event.getX() - circleX(i));
                if (d < best) {
                    best = d;
                    index = i;
                }
            }
            mCircleClickListener.onClick(index);
        }
        return true;
    }

    public void setCircleCount(int count) {
        mCircleCount = count;
        requestLayout();
        invalidate();
    }

    public void setNormalCircleColor(int color) {
        mNormalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        mSelectedCircleColor = color;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        mCircleClickListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position is not range-checked; an index outside 0..count-1 leaves every dot
        // unselected.
        mCurrentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        // The width depends only on mCircleCount, so this remeasures with whatever count
        // setCircleCount last stored.
        requestLayout();
        invalidate();
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }
}
