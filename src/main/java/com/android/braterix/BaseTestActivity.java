/*
 * Base activity that a subclass completes with a layout ID and an initView hook. onCreate runs the
 * theme helper, sets that layout, binds views with ButterKnife and then calls initView. It also
 * sizes a status-bar spacer view, returns the login token or opens the login screen, cancels
 * pending toasts on stop and hides the keyboard on finish.
 */
package com.android.braterix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.util.ResultConfig;
import com.android.braterix.util.ThemeUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.baselibrary.utils.KeyboardUtils;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

public abstract class BaseTestActivity extends RxAppCompatActivity {

    private LayoutViewManage mLayoutManage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.adaptTheme(this);
        // Runs after adaptTheme, so anything it applies is in place before inflation, and before
        // bind, so ButterKnife can find the views.
        setContentView(setLayoutResourceID());
        ButterKnife.bind(this);
        initView();
    }

    protected abstract int setLayoutResourceID();

    protected abstract void initView();

    public void setLayoutViewManage(LayoutViewManage mLayoutManage){
        this.mLayoutManage = mLayoutManage;
    }


    public void setStatusBarViewHeight(View statusBarView) {
        //设置状态栏高度的layout_height
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        // If the dimension lookup failed this is -1, which LayoutParams reads as MATCH_PARENT.
        params.height = getStatusBarHeight();
        statusBarView.setLayoutParams(params);
    }


    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = getResources().getDimensionPixelSize(resourceId);
        } else {
            result = -1;
        }
        return result;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isStopCancle defaults to true, so a toast still showing is cancelled on stop unless
        // setStopCancle(false) was called.
        if(isStopCancle) {
            ToastUtils.getInstance().cancelToast();
        }
    }

    private boolean isStopCancle=true;

    public void setStopCancle(boolean stopCancle) {
        isStopCancle = stopCancle;
    }

    //判断用户是否登录
    public String isLogin() {
        // Returns the stored token when it is non-empty. Otherwise it opens LoginActivity for a
        // result under USER_LOGIN_CODE and returns null, so callers must check for null and handle
        // the reply in onActivityResult.
        String userToken = UserInfoUtils.getUserToken();
        if (userToken != null && !userToken.isEmpty()) {
            return userToken;
        } else {
            Intent it = new Intent(this, LoginActivity.class);
            startActivityForResult(it, ResultConfig.USER_LOGIN_CODE);
            return null;
        }
    }

    @Override
    public void finish() {
        KeyboardUtils.hideSoftKeyboard(this,this);
        super.finish();
    }

}
