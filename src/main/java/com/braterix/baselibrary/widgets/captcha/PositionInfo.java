package com.braterix.baselibrary.widgets.captcha;

/**
 * A position in the captcha picture, in pixels from its left and top.
 */
public class PositionInfo {
    public int left;
    public int top;

    public PositionInfo(int left, int top) {
        this.left = left;
        this.top = top;
    }
}
