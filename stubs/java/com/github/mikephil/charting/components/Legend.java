// Stand-in for MPAndroidChart (not served here): the chart's legend; its on/off switch is accepted, nothing is drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
