/*
 * Builds a full-height settings panel as a PopupWindow over an activity, with toggle tabs for
 * skin, a default period, frame and line style, plus reset and confirm buttons. Callers construct
 * it, optionally attach a SubscribeListener, then call open, which inflates the layout, wires
 * every tab, dims the activity window and shows the panel inset by mX (or mXL in landscape). Each
 * tab group is drawn by a helper that gives one view the highlighted colour and the others the
 * outlined style. Only the skin tabs persist a choice, through UserInfoUtils and the skin manager.
 * dismiss restores the window alpha before closing.
 */
package com.android.braterix.stock.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.util.ThemeUtils;
import com.android.braterix.util.UserInfoUtils;

import java.lang.ref.WeakReference;

import skin.support.SkinCompatManager;

/**
 * 设置界面
 */
public class SettingView extends PopupWindow {
    /**
     * Activity passed to the constructor, used for the display size, the window attributes and the
     * decor view.
     */
    private Activity activity;
    /**
     * Root of the inflated layout; only loadView sets it, so dismiss needs open to have run first.
     */
    private View mMenuView;
    /**
     * Anchor for showAtLocation, fetched on the first open and reused by later opens.
     */
    private View decorView;
    //出现的高度
    private int mY = 0;
    /**
     * Left inset in pixels: the panel width is the screen width minus this value.
     */
    private int mX = 0;
    /**
     * Computed in loadView from the display size and used only in landscape.
     */
    private int mXL = 0;                   //横屏的X
    private boolean isLandscape = false;//是横屏
    private SubscribeListener mListener;
    /**
     * Text colour of the selected tab; mColorCCC below is the text colour of unselected tabs, and
     * both are resolved once in the constructor.
     */
    private int mColorFFF;
    private int mColorCCC;

    private TextView mSkinTab1, mSkinTab2;
    private TextView mOpenTab24, mOpenTab8, mOpenTab0;
    private TextView mFrameTab0, mFrameTab1;
    private TextView mLineTab0, mLineTab1;


    public SettingView(Activity context, int x, boolean isLandscape) {
        this.activity = new WeakReference<>(context).get();
        this.mX = x;
        this.isLandscape = isLandscape;
        mColorFFF = context.getResources().getColor(R.color.default_color_ffffff);
        mColorCCC = context.getResources().getColor(R.color.default_color_cccccc);

    }

    /**
     * Starting selection for the period tabs, read once per loadView: 1 highlights mOpenTab0, 2
     * mOpenTab8, 3 mOpenTab24. Clicks change only the highlight, not this field.
     */
    private int mOpenTyep = 1;

    /**
     * Returns this so the call can be chained with open; with no listener, reset and confirm only
     * do their local work.
     */
    public SettingView setListener(SubscribeListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * 加载布局
     */
    @SuppressLint("InflateParams")
    private void loadView() {

        // In landscape the panel is sized against the display height and shifted right. Example:
        // display 2340x1080 and mX 100 give mXL 2340-1080+100 = 1360 and width 1080-100 = 980. In
        // portrait, width 1080 and mX 100 give 980.
        int wightPix = activity.getWindowManager().getDefaultDisplay().getWidth();
        int popupWidth;
        if (isLandscape) {
            mXL = wightPix - activity.getWindowManager().getDefaultDisplay().getHeight() + mX;
            wightPix = activity.getWindowManager().getDefaultDisplay().getHeight();
            popupWidth = wightPix - mX;
        } else {
            popupWidth = wightPix - mX;
        }
        // Inflated with a null parent, so the root's XML layout params are not applied; the popup
        // size comes from setWidth and setHeight below.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.stock_dialog_setting, null);
        //背景模式
        mSkinTab1 = mMenuView.findViewById(R.id.tv_skin_tab1);
        mSkinTab2 = mMenuView.findViewById(R.id.tv_skin_tab2);
        // Draws the skin tabs from the stored night flag, so the panel opens showing the current
        // skin.
        getSkinTab();
        mSkinTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSkinTab(false);
            }
        });
        mSkinTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSkinTab(true);
            }
        });

        //默认时间
        mOpenTab24 = mMenuView.findViewById(R.id.tv_time24_but);
        mOpenTab8 = mMenuView.findViewById(R.id.tv_time8_but);
        mOpenTab0 = mMenuView.findViewById(R.id.tv_time0_but);
        setOpenTab(mOpenTyep);
        // Click mapping: mOpenTab0 passes 1, mOpenTab8 passes 2 and mOpenTab24 passes 3, matching
        // the cases in setOpenTab.
        mOpenTab0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOpenTab(1);
            }
        });
        mOpenTab8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOpenTab(2);
            }
        });
        mOpenTab24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setOpenTab(3);
            }
        });
        //边框
        mFrameTab0 = mMenuView.findViewById(R.id.tv_frame_but);
        mFrameTab1 = mMenuView.findViewById(R.id.tv_frame_but1);
        // Frame and line groups start on status 1 on every open, which highlights mFrameTab1 and
        // mLineTab1.
        setFrameTab(1);
        mFrameTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFrameTab(1);
            }
        });
        mFrameTab0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFrameTab(2);
            }
        });

        //线型
        mLineTab0 = mMenuView.findViewById(R.id.tv_line_but);
        mLineTab1 = mMenuView.findViewById(R.id.tv_line_but1);
        setLineTab(1);
        mLineTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLineTab(1);
            }
        });
        mLineTab0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLineTab(2);
            }
        });

        // Reset leaves the panel open and only notifies the listener.
        mMenuView.findViewById(R.id.b_reset_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) mListener.onResetClick();
            }
        });
        // Confirm dismisses first, so the window alpha is back to 1 before onConfirmClick runs.
        mMenuView.findViewById(R.id.b_affirm_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏
                dismiss();
                if (mListener != null) mListener.onConfirmClick();
            }
        });

        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(popupWidth);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.SettingAnimation);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        if (decorView == null) decorView = activity.getWindow().getDecorView();

    }

    private void getSkinTab() {
        // A true night flag highlights mSkinTab2; false highlights mSkinTab1.
        if (UserInfoUtils.getNightSkin()) {
            mSkinTab1.setTextColor(mColorCCC);
            mSkinTab1.setBackgroundResource(R.drawable.bg_line_cccccc);
            mSkinTab2.setTextColor(mColorFFF);
            mSkinTab2.setBackgroundResource(R.color.default_color_2290e7);
        } else {
            mSkinTab1.setTextColor(mColorFFF);
            mSkinTab1.setBackgroundResource(R.color.default_color_2290e7);
            mSkinTab2.setTextColor(mColorCCC);
            mSkinTab2.setBackgroundResource(R.drawable.bg_line_cccccc);
        }
    }

    /**
     * Resets all three period tabs to the outlined style, then highlights the one for status; a
     * status outside 1 to 3 leaves none highlighted.
     */
    private void setOpenTab(int status) {

        mOpenTab0.setTextColor(mColorCCC);
        mOpenTab0.setBackgroundResource(R.drawable.bg_line_cccccc);
        mOpenTab8.setTextColor(mColorCCC);
        mOpenTab8.setBackgroundResource(R.drawable.bg_line_cccccc);
        mOpenTab24.setTextColor(mColorCCC);
        mOpenTab24.setBackgroundResource(R.drawable.bg_line_cccccc);
        switch (status) {
            case 1:
                mOpenTab0.setTextColor(mColorFFF);
                mOpenTab0.setBackgroundResource(R.color.default_color_2290e7);
                break;
            case 2:
                mOpenTab8.setTextColor(mColorFFF);
                mOpenTab8.setBackgroundResource(R.color.default_color_2290e7);
                break;
            case 3:
                mOpenTab24.setTextColor(mColorFFF);
                mOpenTab24.setBackgroundResource(R.color.default_color_2290e7);
                break;
        }

    }

    private void setFrameTab(int status) {

        // Status 1 highlights mFrameTab1 and any other value highlights mFrameTab0, so exactly one
        // of the two is highlighted.
        if (status == 1) {
            mFrameTab0.setTextColor(mColorCCC);
            mFrameTab0.setBackgroundResource(R.drawable.bg_line_cccccc);
            mFrameTab1.setTextColor(mColorFFF);
            mFrameTab1.setBackgroundResource(R.color.default_color_2290e7);
        } else {
            mFrameTab1.setTextColor(mColorCCC);
            mFrameTab1.setBackgroundResource(R.drawable.bg_line_cccccc);
            mFrameTab0.setTextColor(mColorFFF);
            mFrameTab0.setBackgroundResource(R.color.default_color_2290e7);
        }
    }

    private void setLineTab(int status) {
        // Same rule as the frame tabs: 1 highlights mLineTab1, anything else mLineTab0.
        if (status == 1) {
            mLineTab0.setTextColor(mColorCCC);
            mLineTab0.setBackgroundResource(R.drawable.bg_line_cccccc);
            mLineTab1.setTextColor(mColorFFF);
            mLineTab1.setBackgroundResource(R.color.default_color_2290e7);
        } else {
            mLineTab1.setTextColor(mColorCCC);
            mLineTab1.setBackgroundResource(R.drawable.bg_line_cccccc);
            mLineTab0.setTextColor(mColorFFF);
            mLineTab0.setBackgroundResource(R.color.default_color_2290e7);
        }
    }

    private void setSkinTab(boolean on) {
        // Returns early when the stored flag already equals on, so tapping the selected tab
        // reloads nothing.
        if (UserInfoUtils.getNightSkin() == on) return;
        // True loads the built-in skin named night; false restores the default theme. The flag is
        // then stored, ThemeUtils adapts the activity, and the tabs are redrawn from the new flag.
        if (on) SkinCompatManager.getInstance().loadSkin("night", null,
                SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        else SkinCompatManager.getInstance().restoreDefaultTheme();
        UserInfoUtils.setNightSkin(on);
        ThemeUtils.adaptThemeExamineNight(activity);
        getSkinTab();

    }

    /**
     * 设置透明度
     */
    private void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the activity's own window, so 0.5 makes the activity translucent
        // behind the panel. FLAG_DIM_BEHIND is added before the attributes are applied and cleared
        // only after alpha 1 is applied; only an exact 1 clears it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha != 1) {
            //不是透明状态
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void dismiss() {
        // Restores full alpha before closing so the activity does not stay dimmed after the panel
        // goes.
        setBackgroundAlpha(1f);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    /**
     * 打开选项
     */
    public SettingView open() {
        // Inflates and wires a fresh layout on every call, replacing the previous mMenuView and
        // its listeners.
        loadView();
        // If the activity is finishing or has no decor view, nothing is shown and the window is
        // not dimmed.
        if (activity == null || activity.isFinishing() || decorView == null || decorView.getRootView() == null)
            return this;
        //设置背景颜色变暗
        setBackgroundAlpha(0.5f);
        // Landscape uses the mXL computed in loadView as the x offset, portrait uses mX; y is 0
        // because the panel is full height.
        if (isLandscape) {
            this.showAtLocation(decorView, Gravity.TOP, mXL, 0);
        } else this.showAtLocation(decorView, Gravity.TOP, mX, 0);
        return this;
    }

    /**
     * onConfirmClick fires after the panel is dismissed; onResetClick fires with the panel still
     * open.
     */
    public interface SubscribeListener {
        void onConfirmClick();

        void onResetClick();
    }


}
