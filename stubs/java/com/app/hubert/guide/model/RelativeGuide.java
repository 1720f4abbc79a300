// Stand-in for NewbieGuide (not served here): a layout shown next to a highlighted view (above it for Gravity.TOP, otherwise below it), padding px away.
package com.app.hubert.guide.model;

public class RelativeGuide {
    private final int layout;
    private final int gravity;
    private final int padding;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    public int getLayout() {
        return layout;
    }

    public int getGravity() {
        return gravity;
    }

    public int getPadding() {
        return padding;
    }
}
