/*
 * Reports a click when a touch is released at exactly the X where it went down, but only on views
 * whose id is not 0.
 */
package com.android.braterix.adapter.home;

import android.view.MotionEvent;
import android.view.View;

public class GridRecyclerTouchListener implements View.OnTouchListener {

    private OnItemViewClickListener mListener;
    public float mX = -1;

    public GridRecyclerTouchListener(OnItemViewClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() != 0) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mX = motionEvent.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    // a release at the press position counts as a click
                    if (mX == motionEvent.getX()) {
                        mListener.onClick();
                        // mX is reset only after a click. A press that moved keeps its value until
                        // the next ACTION_DOWN replaces it.
                        mX = -1;
                    }
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    public interface OnItemViewClickListener {
        void onClick();
    }


}
