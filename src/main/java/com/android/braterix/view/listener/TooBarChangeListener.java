/*
 * Fades a toolbar in as the app bar scrolls. The scrolled distance divided by the toolbar height,
 * capped at 1, sets the background alpha, and crossing 0.2 swaps the navigation and menu icons and
 * shows or hides the title.
 */
package com.android.braterix.view.listener;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.braterix.R;
import com.google.android.material.appbar.AppBarLayout;

public class TooBarChangeListener implements AppBarLayout.OnOffsetChangedListener {

    private Toolbar mView;
    /**
     * -1 never matches a computed alpha, so the first callback always applies.
     */
    private float mAlpha = -1;
    private boolean isShowBar = false;

    private TextView mTitleView;

    public TooBarChangeListener(Toolbar view, TextView titleView) {
        mView = view;
        mTitleView = titleView;
    }

    private int getViewHight() {
        return mView.getHeight();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        float hight = getViewHight();
        // Height is 0 before layout, and returning avoids dividing by zero.
        if (hight <= 0)
            return;
        if (i > 0) {
            i = 0;
        }
        if (i < 0) {
            i = -i;
        }
        // A height of 100 and an offset of -50 give 0.5, which becomes background alpha 127.
        float alpha = ((float) i) / ((float) hight);
        if (alpha > 1) {
            alpha = 1;
        }
        if (alpha == mAlpha) {
            return;
        }
        mAlpha = alpha;
        setAlphaView(alpha);
    }

    public void setAlphaView(float alpha) {
        MenuItem item = mView.getMenu().findItem(R.id.share_button);
        // isShowBar makes the icon swap happen only when 0.2 is crossed, in either direction.
        if (alpha > 0.2f && !isShowBar) {
            mView.setNavigationIcon(R.mipmap.retreat);
            if (item != null) {
                item.setIcon(R.mipmap.more_black_1);
            }
            mTitleView.setVisibility(View.VISIBLE);
            isShowBar = true;
        } else if (alpha <= 0.2f && isShowBar) {
            mView.setNavigationIcon(R.mipmap.u_back_but);
            if (item != null) {
                item.setIcon(R.mipmap.u_info_more);
            }
            mTitleView.setVisibility(View.GONE);
            isShowBar = false;
        }

        alpha = alpha * 255;
        mView.getBackground().setAlpha((int) alpha);
    }

    public float getAlpha() {
        return mAlpha;
    }
}
