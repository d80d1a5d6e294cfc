/*
 * Thin helpers for the emoticon keyboard: showing and hiding go to KeyboardUtils, dp conversion
 * goes to DisplayUtil, and isFullScreen reads the activity window's own flags.
 */
package com.braterix.baselibrary.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.EditText;

import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.utils.KeyboardUtils;

/**
 * Keyboard helpers of the emoticon keyboard.
 */
public class EmoticonsKeyboardUtils {

    /**
     * Only the window's layout flags are checked, so the result depends on FLAG_FULLSCREEN alone.
     */
    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static void openSoftKeyboard(EditText editText) {
        // The view is made focusable first because showSoftKeyboard starts by requesting focus on
        // it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        KeyboardUtils.showSoftKeyboard(editText.getContext(), editText);
    }

    public static void closeSoftKeyboard(EditText editText) {
        KeyboardUtils.hideSoftKeyboard(editText.getContext(), editText);
    }

    /**
     * Closes the keyboard of the activity's focused view; context must be the activity.
     */
    public static void closeSoftKeyboard(Context context) {
        if (context instanceof Activity) {
            KeyboardUtils.hideSoftKeyboard(context, (Activity) context);
        }
    }

    public static int dip2px(Context context, float dipValue) {
        return DisplayUtil.dip2px(context, dipValue);
    }
}
