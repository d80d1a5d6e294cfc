/*
 * Pairs the received-packet list screen with its presenter. The view asks for a page through
 * getData. The presenter answers with setData, or on failure with showToast and then finishRefresh
 * or finishLoadMore.
 */
package com.android.braterix.lottery;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.packet.PacketListFrom;

public interface LotteryListContract {

    interface Presenter extends BasePresenter {

        /**
         * The activity passes a null orderId for page 1 and the last shown row's orderId for later
         * pages.
         */
        void getData(int page, int pageSize, String orderId, String token);
    }

    interface View extends BaseView<Presenter> {

        void finishRefresh(boolean isSuccess, int dataCount);

        void finishLoadMore(boolean isSuccess);

        void showToast(String message);

        void setData(PacketListFrom data, int page);
    }
}
