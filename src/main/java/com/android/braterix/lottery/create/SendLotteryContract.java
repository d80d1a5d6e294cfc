package com.android.braterix.lottery.create;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;

public interface SendLotteryContract {

    interface View extends BaseView<Presenter> {

        /**
         * 提示信息
         * @param msg 提示内容
         */
        void showToast(String msg);


        /**
         * 加载中
         * @param isShow 是否显示加载
         */
        void loadingView(boolean isShow);

        /**
         * 发送成功
         */
        void sendSucceed();
    }

    /**
     * type uses the same values as the activity's mType. toUserId is only non-zero for type 1, and
     * greetings may be null.
     */
    interface Presenter extends BasePresenter {

        /**
         * 创建红包
         * @param liveId 直播间Id
         * @param type 类型：0普通红包 1专属红包  2版主红包
         * @param toUserId 专属Uid
         * @param count 数量
         * @param money 金额
         * @param greetings 祝福语
         * @param userToken Token
         */
        void create(long liveId, int type, long toUserId, int count, double money, String greetings, String userToken);
    }
}
