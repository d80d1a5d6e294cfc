package com.android.braterix.user.attention;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.circle.GroupFrom;
import com.braterix.library.model.home.LiveAttentionFrom;

/**
 * 我的关注（直播、圈子、币种）
 */

public interface AttentionContract {

    /**
     * AttentionFragment implements this. The page passed to setData is the requested one: 1
     * replaces the list and higher pages append.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 显示提示信息
         * @param msg
         */
        void showToast(String msg);

        /**
         * 加载显示圈子数据
         * @param groupFrom
         * @param page
         */
        void setData(GroupFrom groupFrom, int page);

        /**
         * 加载显示直播数据
         * @param attentionFrom
         * @param page
         */
        void setData(LiveAttentionFrom attentionFrom, int page);


        /**
         * 结束刷新
         */
        void finishRefresh(boolean success, int dataCount);

        /**
         * 加载更多
         * @param success
         */
        void finishLoadMore(boolean success);

        /**
         * 显示加载
         * @param show true:显示加载动画,false:关闭加载动画
         */
        void loadingView(boolean show);

        /**
         * 关注圈子
         * @param attention false：取消关注，true：关注
         * @param position
         */
        void attendSucceed(boolean attention, int position);

        /**
         * 关注直播
         * @param attention false：取消关注，true：关注
         * @param position
         */
        void attendLiveSucceed(boolean attention, int position);

    }

    /**
     * getData type codes are 1 live, 2 circle, 3 coin. position in attend/attendLive is handed
     * back to the matching view callback so the right row is updated.
     */
    interface Presenter extends BasePresenter {

        /**
         * 获取数据
         * @param userId
         * @param type 类型：1.直播，2.圈子，3.币种
         * @param page
         * @param pageSize
         * @param token
         */
        void getData(long userId, int type, int page, int pageSize, String token);

        /**
         * 关注圈子
         * @param attention false=取消关注、true=关注
         * @param position
         * @param groupId 圈子Id
         * @param token
         */
        void attend(boolean attention, int position, long groupId, String token);

        /**
         * 关注直播
         * @param attention
         * @param position
         * @param userId 用户id
         * @param token
         */
        void attendLive(boolean attention, int position, long userId, String token);

    }
}
