package com.android.braterix.live.reward;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.Guest;
import com.braterix.library.model.UserInfo;

import java.util.ArrayList;

/**
 * 打赏契约类
 */
public interface RewardContract {

    /**
     * Calls made by the reward screen; every result comes back through the View methods.
     */
    interface Presenter extends BasePresenter {
        void getTeams(long classesId);
        void getUserInfo(String userId);
        /**
         * toUserId is a whole number; the presenter sends it to the server as its decimal string.
         */
        void sendReward(long classesId,String token,int price,long toUserId);
    }

    interface View extends BaseView<Presenter> {
        void setTeams(ArrayList<Guest> list);
        void setUserInfo(UserInfo info);
        void rewardComplete();
        void showToast(String message);
    }
}
