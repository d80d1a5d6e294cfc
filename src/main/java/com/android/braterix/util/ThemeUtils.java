/*
 * Sets the activity's status bar background colour and its dark or light icon mode through
 * StatusBarUtil. One variant chooses both from the user's saved night-skin setting; the others use
 * white, or a given colour, with dark icons.
 */
package com.android.braterix.util;

import android.app.Activity;

import com.android.braterix.R;

public class ThemeUtils {
    public static void adaptTheme(Activity mActivity) {
        StatusBarUtil.setStatusBarColor(mActivity, mActivity.getResources().getColor(R.color.default_color_ffffff));
        StatusBarUtil.setStatusBarDarkTheme(mActivity, true);
    }

    /**
     * 状态栏背景色适配
     */
    public static void adaptThemeExamineNight(Activity mActivity) {
        // Night skin uses the night window background with light icons. Otherwise the normal
        // background with dark icons is used.
        boolean isNightSkin = UserInfoUtils.getNightSkin();
        if (isNightSkin) {
            StatusBarUtil.setStatusBarColor(mActivity, mActivity.getResources().getColor(R.color.def_window_background_night));
            StatusBarUtil.setStatusBarDarkTheme(mActivity, false);
        } else {
            StatusBarUtil.setStatusBarColor(mActivity, mActivity.getResources().getColor(R.color.def_window_background));
            StatusBarUtil.setStatusBarDarkTheme(mActivity, true);
        }
    }

    /**
     * color is a colour resource id, not a packed ARGB value, because it is passed to getColor.
     */
    public static void adaptTheme(Activity mActivity, int color) {
        StatusBarUtil.setStatusBarColor(mActivity, mActivity.getResources().getColor(color));
        StatusBarUtil.setStatusBarDarkTheme(mActivity, true);
    }

    public static void setStatusBarDarkTheme(Activity mActivity, boolean b) {
        StatusBarUtil.setStatusBarDarkTheme(mActivity, b);
    }
}
