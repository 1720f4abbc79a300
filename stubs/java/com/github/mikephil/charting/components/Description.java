// Stand-in for MPAndroidChart (not served here): the chart's description text; its on/off switch is accepted, nothing is drawn.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
