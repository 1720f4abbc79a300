// Stand-in for NewbieGuide (not served here): the overlay of one guide page: a translucent layer with holes at the highlights, the page layout, and each highlight's relative guide beside it.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one page's overlay: it inflates the page layout and each highlight's relative guide, then
 * places each guide above or below the highlight's padded rectangle, with its left edge kept
 * inside the layout. It clears rounded holes in a translucent black layer. A tap runs the click
 * listener of every highlight under the touch point, then moves to the next page if the page
 * allows it.
 */
@SuppressLint("ViewConstructor")
class GuideLayout extends FrameLayout {
    private static final int BACKGROUND_COLOR = 0xB2000000;

    private final Controller controller;
    private final GuidePage page;
    private final List<HighLight> guidedHighLights = new ArrayList<>();
    private final List<View> guideViews = new ArrayList<>();
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX = -1;
    private float touchY = -1;

    GuideLayout(Context context, Controller controller, GuidePage page) {
        super(context);
        this.controller = controller;
        this.page = page;
        setWillNotDraw(false);
        setClickable(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        LayoutInflater inflater = LayoutInflater.from(context);
        if (page.getLayoutResId() != 0) {
            inflater.inflate(page.getLayoutResId(), this, true);
        }
        for (HighLight highLight : page.getHighLights()) {
            HighlightOptions options = highLight.getOptions();
            if (options != null && options.getRelativeGuide() != null) {
                View view = inflater.inflate(options.getRelativeGuide().getLayout(), this, false);
                addView(view);
                guidedHighLights.add(highLight);
                guideViews.add(view);
            }
        }
    }

    private RectF getRect(HighLight highLight) {
        int[] target = new int[2];
        int[] self = new int[2];
        View view = highLight.getView();
        view.getLocationInWindow(target);
        getLocationInWindow(self);
        int padding = highLight.getPadding();
        float left = target[0] - self[0] - padding;
        float top = target[1] - self[1] - padding;
        return new RectF(left, top, left + view.getWidth() + 2 * padding, top + view.getHeight() + 2 * padding);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < guideViews.size(); i++) {
            View view = guideViews.get(i);
            RelativeGuide guide = guidedHighLights.get(i).getOptions().getRelativeGuide();
            RectF rect = getRect(guidedHighLights.get(i));
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            int x = (int) Math.max(0, Math.min(rect.left, getWidth() - w));
            int y = guide.getGravity() == Gravity.TOP
                    ? (int) rect.top - guide.getPadding() - h
                    : (int) rect.bottom + guide.getPadding();
            view.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(BACKGROUND_COLOR);
        for (HighLight highLight : page.getHighLights()) {
            canvas.drawRoundRect(getRect(highLight), highLight.getRound(), highLight.getRound(), clearPaint);
        }
        canvas.restoreToCount(saved);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        return super.onTouchEvent(event);
    }

    /**
     * A tap on a highlight runs its click listener; then, if the page allows it, a tap anywhere
     * moves to the next page.
     */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        for (HighLight highLight : page.getHighLights()) {
            HighlightOptions options = highLight.getOptions();
            if (options != null && options.getOnClickListener() != null
                    && getRect(highLight).contains(touchX, touchY)) {
                options.getOnClickListener().onClick(highLight.getView());
            }
        }
        touchX = -1;
        touchY = -1;
        if (page.isEverywhereCancelable()) {
            controller.showNextPage();
        }
        return handled;
    }
}
