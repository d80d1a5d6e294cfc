/*
 * Declares how the reward screen and its presenter talk: the view shows messages and success, and
 * the presenter sends a reward request.
 */
package com.android.braterix.reward;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;

public interface RewardContract {
    interface View extends BaseView<Presenter> {

        void showToast(String msg);

        void succeed();
    }

    interface Presenter extends BasePresenter {

        void reward(long itemId, int itemType, long userId, long amount, int type, String token);
    }
}
