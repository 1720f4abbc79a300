// Stand-in for MPAndroidChart (not served here): the chart's y axis; its on/off switch is accepted, nothing is drawn.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
}
