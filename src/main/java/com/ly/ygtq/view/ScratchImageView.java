/*
 * Draws its image once into an offscreen bitmap and shows that bitmap instead of the image. Finger
 * moves erase transparent round-ended strokes from the bitmap. Each move segment is also sampled
 * against a grid to estimate how much has been scratched. The listener hears a sound start on
 * touch down, a sound stop on up or cancel, and the new fraction whenever it grows. reset() drops
 * the bitmap and the grid, and onDraw rebuilds the bitmap from the image, so a size change starts
 * a fresh coating.
 */
package com.ly.ygtq.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.Arrays;

/**
 * A scratch coating over the views behind it. The ImageView's own drawable is the coating, and
 * touch strokes erase it. The revealed share (0..1) is the share of a GRID x GRID raster the brush
 * has passed over; it is reported from the touch events, so on the main thread, and only while
 * scratching is enabled.
 */
public class ScratchImageView extends ImageView {

    /**
     * 24 x 24 = 576 cells, so each newly marked cell raises the fraction by about 0.0017.
     */
    private static final int GRID = 24;
    /**
     * This is the brush radius. init sets the stroke width to twice this value in pixels, which is
     * 96 px at density 3.
     */
    private static final float BRUSH_DP = 16;

    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One flag per cell, stored row-major as row * GRID + col. revealedCount tracks the true
     * entries, so the fraction needs no rescan.
     */
    private final boolean[] revealed = new boolean[GRID * GRID];
    private int revealedCount;
    private Bitmap cover;
    private Canvas coverCanvas;
    private boolean enableScratch = true;
    private boolean cleared;
    private float lastX, lastY;
    private IRevealListener revealListener;

    public interface IRevealListener {
        void starSound();

        void endSound();

        void onRevealed(ScratchImageView iv);

        void onRevealPercentChangedListener(ScratchImageView siv, float percent);
    }

    public ScratchImageView(Context context) {
        super(context);
        init();
    }

    public ScratchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScratchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // CLEAR mode makes strokes on the coating canvas turn pixels transparent instead of
        // painting them.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeWidth(2 * BRUSH_DP * getResources().getDisplayMetrics().density);
    }

    public void setEnableScratch(boolean enableScratch) {
        this.enableScratch = enableScratch;
    }

    public void setRevealListener(IRevealListener revealListener) {
        this.revealListener = revealListener;
    }

    /**
     * Covers the card again. The coating bitmap is rebuilt on the next draw, so this may run
     * before the view has a size.
     */
    public void reset() {
        cleared = false;
        Arrays.fill(revealed, false);
        revealedCount = 0;
        cover = null;
        coverCanvas = null;
        invalidate();
    }

    /**
     * Wipes the whole coating. Reports nothing.
     */
    public void clear() {
        cleared = true;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Once cleared, nothing is drawn, so the whole view shows what lies behind it. The
        // existing bitmap stays unused until reset.
        if (cleared || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (cover == null) {
            cover = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            coverCanvas = new Canvas(cover);
            // The ImageView draws its drawable into the bitmap instead of onto the screen, so
            // erased pixels stay erased across later draws.
            super.onDraw(coverCanvas);
        }
        canvas.drawBitmap(cover, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Up and cancel always stop the sound and are consumed, even while scratching is disabled.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (revealListener != null) revealListener.endSound();
            return true;
        }
        if (!enableScratch || cleared) {
            // Returning false on ACTION_DOWN passes the touch on to views behind this one, and the
            // rest of that gesture is not delivered here.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            if (revealListener != null) revealListener.starSound();
            // The stroke starts at the touch point, so the first segment has zero length but still
            // marks the cells under the brush.
            lastX = x;
            lastY = y;
        }
        scratch(lastX, lastY, x, y);
        lastX = x;
        lastY = y;
        return true;
    }

    private void scratch(float x0, float y0, float x1, float y1) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        if (coverCanvas != null) {
            // Before the first draw coverCanvas is null. Only the grid is updated then, and the
            // bitmap built later starts fully covered.
            coverCanvas.drawLine(x0, y0, x1, y1, erasePaint);
        }
        invalidate();

        // Marks every raster cell whose centre lies within the brush along the stroke.
        float cellW = w / (float) GRID;
        float cellH = h / (float) GRID;
        float r = erasePaint.getStrokeWidth() / 2;
        // Samples along the segment are spaced at most half the smaller cell side apart. For a
        // view 1080 px wide and at least as tall, cells are 45 px wide, so a 90 px move gives 4
        // steps and 5 sample points.
        int steps = (int) Math.ceil(Math.hypot(x1 - x0, y1 - y0) / (Math.min(cellW, cellH) / 2));
        int before = revealedCount;
        for (int s = 0; s <= steps; s++) {
            float t = steps == 0 ? 0 : s / (float) steps;
            float px = x0 + (x1 - x0) * t;
            float py = y0 + (y1 - y0) * t;
            // Only cells inside the brush's bounding square around the sample are tested. Clamping
            // keeps touches outside the view within the grid.
            int firstCol = Math.max(0, (int) ((px - r) / cellW));
            int lastCol = Math.min(GRID - 1, (int) ((px + r) / cellW));
            int firstRow = Math.max(0, (int) ((py - r) / cellH));
            int lastRow = Math.min(GRID - 1, (int) ((py + r) / cellH));
            for (int row = firstRow; row <= lastRow; row++) {
                for (int col = firstCol; col <= lastCol; col++) {
                    float dx = (col + 0.5f) * cellW - px;
                    float dy = (row + 0.5f) * cellH - py;
                    // A cell counts when its centre lies within the brush radius of the sample.
                    // Cells already marked are skipped, so no cell is counted twice.
                    if (!revealed[row * GRID + col] && dx * dx + dy * dy <= r * r) {
                        revealed[row * GRID + col] = true;
                        revealedCount++;
                    }
                }
            }
        }
        // The listener hears only when at least one new cell was marked. After all 576 cells are
        // marked no stroke can add more, so onRevealed fires at most once per reset.
        if (revealedCount != before && revealListener != null) {
            revealListener.onRevealPercentChangedListener(this, revealedCount / (float) revealed.length);
            if (revealedCount == revealed.length && enableScratch) {
                revealListener.onRevealed(this);
            }
        }
    }
}
