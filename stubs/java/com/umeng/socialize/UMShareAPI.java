package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the sharing service's entry point. Sharing is a service that is not rebuilt, so no
 * share comes back through an activity result and there is nothing to release.
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
