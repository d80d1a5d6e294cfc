/*
 * Swaps a RecyclerView's adapter. Builder gathers the list, the real adapter, a row layout and the
 * shimmer settings, and Builder.show builds the screen and installs the placeholder adapter at
 * once. That adapter wraps each inflated row in a ShimmerLayout. hide installs the real adapter,
 * and show may put the placeholders back.
 */
package com.braterix.baselibrary.skeleton;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Fills a list with placeholder rows of one layout until hide gives the list its own adapter.
 */
public class RecyclerViewSkeletonScreen {

    /**
     * The number of placeholder rows is fixed and does not depend on the list's height.
     */
    private static final int ROWS = 10;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mActualAdapter;
    private RecyclerView.Adapter mSkeletonAdapter;

    private RecyclerViewSkeletonScreen(final Builder builder) {
        mRecyclerView = builder.mRecyclerView;
        mActualAdapter = builder.mAdapter;
        // The builder's fields are read each time a row is created, not once here, so setter calls
        // made later on the same builder change the rows created after them.
        mSkeletonAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ShimmerLayout shimmer = new ShimmerLayout(parent.getContext(), builder.mColor, builder.mDuration, builder.mAngle);
                // attachToRoot is true, so the row layout goes inside the shimmer frame, which
                // draws its band over the row.
                LayoutInflater.from(parent.getContext()).inflate(builder.mLayoutResID, shimmer, true);
                shimmer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(shimmer) {
                };
            }

            // There is nothing to bind, and every row shows the layout unchanged.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return ROWS;
            }
        };
    }

    public void show() {
        mRecyclerView.setAdapter(mSkeletonAdapter);
    }

    public void hide() {
        // If no adapter was given to the builder, this sets null and the list shows nothing.
        mRecyclerView.setAdapter(mActualAdapter);
    }

    public static class Builder {
        private RecyclerView mRecyclerView;
        private RecyclerView.Adapter mAdapter;
        private int mLayoutResID;
        /**
         * Defaults for the band are an ARGB colour, one sweep per 1000 ms and a tilt of 20
         * degrees.
         */
        private int mColor = 0x4cffffff;
        private int mDuration = 1000;
        private int mAngle = 20;

        public Builder(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
        }

        public Builder load(int layoutResID) {
            mLayoutResID = layoutResID;
            return this;
        }

        public Builder adapter(RecyclerView.Adapter adapter) {
            mAdapter = adapter;
            return this;
        }

        public Builder angle(int angle) {
            mAngle = angle;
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

        /**
         * Builds the screen and shows it in one step, and the returned screen is the handle for
         * hide.
         */
        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
