/*
 * Pairs the create-strategy screen with its presenter: the view shows toasts and receives image
 * URLs and send results, while the presenter uploads images and sends posts.
 */
package com.android.braterix.strategy.create;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;

import java.io.File;

public interface StrategyCreateContract  {
    interface View extends BaseView<StrategyCreateContract.Presenter>{
        void showToast(String text);
        void setImg(String s);
        void complete();
    }

    interface Presenter extends BasePresenter {
        void uploadImg(File file, String userToken);
        void send(int mTabType, String content, String userToken);
    }
}
