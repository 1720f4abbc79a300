// Stand-in for MPAndroidChart (not served here): the chart's x axis; its settings are accepted and ignored (no axis is drawn).
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setCenterAxisLabels(boolean enabled) {
    }

    public void setLabelCount(int count, boolean force) {
    }
}
