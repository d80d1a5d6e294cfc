package com.android.braterix.home;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.user.SquareUser;

import java.util.ArrayList;

/**
 * Contract between the user list screen and its presenter.
 */
public interface UserListContract {

    interface Presenter extends BasePresenter {

        /**
         * 获取数据
         *
         * @param type 1 ，推荐；2，人气；3，活跃
         * @param page      页码
         * @param pageSize  页面大小
         * @param userToken 用户令牌
         */
        void getData(int type, int page, int pageSize, String userToken);

        /**
         * 关注/取消关注
         *
         * @param position  位置
         * @param attention 是否关注
         * @param userId    用户id
         * @param userToken 用户令牌
         */
        void attention(int position, boolean attention, long userId, String userToken);
    }

    /**
     * finishRefresh pairs with page-1 requests and finishLoadMore with later pages.
     * attentionSuccessful takes the state first and the position second, the reverse of
     * Presenter.attention's order.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 显示正在加载dialog
         *
         * @param status 状态
         */
        void loadingView(boolean status);

        /**
         * 显示提示
         *
         * @param message 提示消息
         */
        void showToast(String message);

        /**
         * 设置数据
         *
         * @param userList 用户数据
         * @param page     页码
         */
        void setData(ArrayList<SquareUser> userList, int page);

        /**
         * 关闭刷新
         *
         * @param success  是否成功
         */
        void finishRefresh(boolean success, int dataCount);

        /**
         * 关闭加载
         *
         * @param success  是否成功
         */
        void finishLoadMore(boolean success);

        /**
         * 关注成功
         *
         * @param isAttention 是否关注
         * @param position    位置
         */
        void attentionSuccessful(boolean isAttention, int position);
    }
}
