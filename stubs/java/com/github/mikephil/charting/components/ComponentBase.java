// Stand-in for MPAndroidChart (not served here): a chart part that can be switched on or off; this stand-in draws none of them.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    public void setEnabled(boolean enabled) {
    }
}
