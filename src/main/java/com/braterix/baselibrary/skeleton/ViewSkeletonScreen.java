/*
 * Replaces a view in its parent with a shimmering placeholder and back again. The constructor
 * inflates the builder's layout into one ShimmerLayout, and show and hide trade that placeholder
 * and the real view at the same child index, so the parent's child order stays the same.
 */
package com.braterix.baselibrary.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A placeholder that takes a view's place in its parent, with the view's layout params, until
 * hide puts the view back. show and hide may each be called again.
 */
public class ViewSkeletonScreen {

    private View mActualView;
    private View mSkeletonView;

    private ViewSkeletonScreen(Builder builder) {
        mActualView = builder.mView;
        // The tilt is fixed at 20 degrees here because this builder has no angle setter.
        ShimmerLayout shimmer = new ShimmerLayout(mActualView.getContext(), builder.mColor, builder.mDuration, 20);
        LayoutInflater.from(mActualView.getContext()).inflate(builder.mLayoutResID, shimmer, true);
        mSkeletonView = shimmer;
    }

    public void show() {
        swap(mActualView, mSkeletonView);
    }

    public void hide() {
        swap(mSkeletonView, mActualView);
    }

    private static void swap(View from, View to) {
        // A view with no ViewGroup parent returns here. For example, a second hide in a row finds
        // the placeholder already detached and does nothing.
        if (!(from.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) from.getParent();
        int index = parent.indexOfChild(from);
        // The params are read before removal and passed on, so the incoming view takes the
        // outgoing view's size and margins.
        ViewGroup.LayoutParams params = from.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(to, index, params);
    }

    public static class Builder {
        private View mView;
        private int mLayoutResID;
        private int mColor = 0x4cffffff;
        private int mDuration = 1000;

        public Builder(View view) {
            mView = view;
        }

        public Builder load(int layoutResID) {
            mLayoutResID = layoutResID;
            return this;
        }

        public Builder color(int color) {
            mColor = color;
            return this;
        }

        public Builder duration(int duration) {
            mDuration = duration;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
