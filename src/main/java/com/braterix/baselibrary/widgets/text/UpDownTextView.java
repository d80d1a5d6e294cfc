/*
 * A one-line ticker built on TextSwitcher. The factory makes its TextViews from the stored size
 * and colour. The mScroll runnable moves to the next text and posts itself again every INTERVAL.
 * startAutoScroll starts that loop, and detaching from the window stops it. setTextList replaces
 * the texts and starts again from the first one.
 */
package com.braterix.baselibrary.widgets.text;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line ticker: its texts take turns, each sliding up out of view as the next slides in
 * from below, every three seconds once startAutoScroll has run.
 */
public class UpDownTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private static final long INTERVAL = 3000;

    private List<String> mTextList = new ArrayList<>();
    private int mIndex = 0;
    private float mTextSize = 14;
    private int mTextColor = 0xff333333;

    private Runnable mScroll = new Runnable() {
        @Override
        public void run() {
            if (mTextList.isEmpty()) {
                return;
            }
            // The index wraps around: with three texts it runs 0, 1, 2, 0. setTextList resets it
            // to 0, so it stays in range when the list is replaced.
            mIndex = (mIndex + 1) % mTextList.size();
            setText(mTextList.get(mIndex));
            // The runnable posts itself again, so the loop runs until removeCallbacks cancels it.
            postDelayed(this, INTERVAL);
        }
    };

    public UpDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        // Both slides are measured in the view's own height. The new text enters from one height
        // below, and the old one leaves by one height upward.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        textView.setTextColor(mTextColor);
        return textView;
    }

    /**
     * In sp.
     */
    public void setTextSize(float size) {
        // The size is stored for views that makeView creates later. The children that already
        // exist are updated here.
        mTextSize = size;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void setTextColor(int color) {
        mTextColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    /**
     * Shows the first text at once.
     */
    public void setTextList(List<String> list) {
        mTextList = list;
        mIndex = 0;
        if (!list.isEmpty()) {
            // setCurrentText shows the text without running the slide animations.
            setCurrentText(list.get(0));
        }
    }

    public void startAutoScroll() {
        // Any pending run is removed first. Otherwise, calling this twice would queue two loops
        // and the texts would change twice as often.
        removeCallbacks(mScroll);
        // A single text has nothing to alternate with, so no loop is posted.
        if (mTextList.size() > 1) {
            postDelayed(mScroll, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // This stops the self-posting loop once the view leaves the window.
        removeCallbacks(mScroll);
        super.onDetachedFromWindow();
    }
}
