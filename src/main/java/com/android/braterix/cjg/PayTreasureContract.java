/*
 * Pairs the pay screen's View callbacks with the Presenter's requests. The presenter answers each
 * request through View, for example openPayDialog after getPay or openBuyAsk after getBuyAsk.
 */
package com.android.braterix.cjg;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.BuyAsk;
import com.braterix.library.model.cjg.PayData;
import com.braterix.library.model.coupon.CouponActivity;

import java.util.ArrayList;

public interface PayTreasureContract {

    interface View extends BaseView<Presenter> {

        void openPayDialog(PayData payData);

        void showToast(String content);

        void loadingView(boolean loading);

        void startDetailActivity(long treasureId);

        void setActivities(ArrayList<CouponActivity> data);

        /**
         * Carries the treasure, pay type and coupon so the view can pass them back into
         * verifyBuyAsk.
         */
        void openBuyAsk(ArrayList<BuyAsk> data, long treasureId, int payType, long couponId);

        void closeBuyAsk();

        void showLoadFailing(boolean show);
    }

    interface Presenter extends BasePresenter {

        void pay(long treasureId, int payType, long couponId, String token);

        void getPay(long treasureId, String token);

        void getActivities(long treasureId, String token);

        /**
         * The only request here sent without a token.
         */
        void getBuyAsk(long treasureId, int payType, long couponId);

        void verifyBuyAsk(String code, long treasureId, int payType, long couponId, String token);
    }
}
