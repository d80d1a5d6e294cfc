package com.android.braterix.user.info;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.user.UserDetails;

/**
 * desc   : 接口数据
 */
public interface UserDetailsContract {

    /**
     * The screen side of the user details flow. The presenter calls these methods from its request
     * callbacks.
     */
    interface View extends BaseView<Presenter> {

        /**
         * @param isLoading boolean
         */
        void loadingView(boolean isLoading);

        /**
         * @param message String
         */
        void showToast(String message);

        /**
         * @param isAttention 是否是关注
         */
        void attentionSuccessful(boolean isAttention);

        /**
         * 用户信息
         *
         * @param userDetails UserDetails
         */
        void setDetailsData(UserDetails userDetails);
    }

    /**
     * attention adds the follow when isAttention is true and cancels it otherwise. The same flag
     * is handed back through attentionSuccessful.
     */
    interface Presenter extends BasePresenter {

        /**
         * @param isAttention boolean 是否关注
         * @param userId      long
         * @param targetId    String
         */
        void attention(boolean isAttention, long userId, String targetId);

        /**
         * @param userId long 用户ID
         * @param token  String
         */
        void getData(long userId, String token);
    }
}
