/*
 * Pairs the red-packet details screen with its presenter. The view asks for data by order id and
 * token, and the presenter answers with setData or showToast.
 */
package com.android.braterix.lottery;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.packet.RedPacketFrom;

/**
 * 红包详情契约类
 */
public interface LotteryDetailContract {

    interface Presenter extends BasePresenter {
        void getData(String orderId,String token);
    }

    interface View extends BaseView<Presenter> {
        void showToast(String msg);
        void setData(RedPacketFrom redPacket);
    }
}
