package com.braterix.baselibrary.skeleton;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Loading placeholders: Skeleton.bind(view).load(layout)...show() puts a shimmering copy of the
 * layout in the view's place until hide() puts the view back; bound to a list, it fills the list
 * with placeholder rows until hide() gives the list its adapter back.
 */
public class Skeleton {

    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
