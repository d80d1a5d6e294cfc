/*
 * Defines the pair of roles for the cloud payment screen. View methods are callbacks the presenter
 * invokes with results, and Presenter methods are requests the view issues. CloudPayPresenter
 * chains getBuyAsk, openBuyAsk, verifyBuyAsk, then closeBuyAsk with buy, and finally buySucceed.
 */
package com.android.braterix.cloud;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.BuyAsk;

import java.util.ArrayList;

public interface CloudPayContract {
    interface View extends BaseView<Presenter> {

        void showToast(String text);

        /**
         * Receives the GB balance fetched by getCoin.
         */
        void setCoin(Integer count);

        /* 交易成功 */
        void buySucceed();

        /* 打开购买协议 */
        void openBuyAsk(ArrayList<BuyAsk> requests, long calculateId, long count);

        /* 关闭购买协议 */
        void closeBuyAsk();

    }

    /**
     * Each request reports back only through the View callbacks above, either a success callback
     * or showToast with an error text.
     */
    interface Presenter extends BasePresenter {

        /* 获取 服务币 */
        void getCoin(String token);

        /* 购买 */
        void buy(long calculateId, long sellCount, String token);

        /* 获取购买协议 */
        void getBuyAsk(long calculateId, long sellCount);

        /* 购买前检测协议 */
        void verifyBuyAsk(String code, long calculateId, long sellCount, String token);
    }
}
