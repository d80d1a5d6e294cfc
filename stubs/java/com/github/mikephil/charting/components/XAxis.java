package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's XAxis (the library is not served by the registry). Its labels
 * are worked out for the visible range when they are drawn (renderer.XAxisRenderer).
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private boolean mAvoidFirstLastClipping = false;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    /**
     * Keeps the labels at the ends inside the content's width.
     */
    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }

    /**
     * No caller rotates the labels.
     */
    public float getLabelRotationAngle() {
        return 0f;
    }
}
