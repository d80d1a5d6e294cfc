/*
 * Asks the platform's input method service to show or hide the soft keyboard for a view. Hiding
 * goes through the view's window token, so it acts only while that view is attached to a window.
 */
package com.braterix.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardUtils {

    public static void showSoftKeyboard(Context context, View view) {
        // Focus comes first because showSoftInput serves the view that has input focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard of whichever view of the activity has the focus.
     */
    public static void hideSoftKeyboard(Context context, Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's token still names the same window.
        hideSoftKeyboard(context, view != null ? view : activity.getWindow().getDecorView());
    }
}
