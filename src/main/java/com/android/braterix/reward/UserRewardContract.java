package com.android.braterix.reward;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.user.RewardUser;

import java.util.ArrayList;

/**
 * 打赏列表
 */
public interface UserRewardContract {


    /**
     * setData receives the same page number that was requested, so the view knows which page the
     * list belongs to.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 设置数据
         *
         * @param mRewardList 数据
         * @param page        页数
         */
        void setData(ArrayList<RewardUser> mRewardList, int page);

        /**
         * 提示信息
         *
         * @param message 内容
         */
        void showToast(String message);

        /**
         * 完成加载
         *
         * @param success 是否成功
         */
        void finishLoadMore(boolean success);

        /**
         * 完成更新
         *
         * @param success   是否成功
         * @param dataCount 数据条数
         */
        void finishRefresh(boolean success, int dataCount);

    }

    /**
     * page and pageSize are sent together with the user token. targetType selects live or video.
     */
    interface Presenter extends BasePresenter {

        /**
         * 获取数据
         *
         * @param targetId   数据id
         * @param targetType 数据类型,直播or视频
         * @param pageSize   每页个数
         * @param page       页数
         * @param token      用户token
         */
        void getRewardList(long targetId, int targetType, int pageSize, int page, String token);
    }
}
