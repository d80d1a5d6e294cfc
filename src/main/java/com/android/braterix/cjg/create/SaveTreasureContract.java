/*
 * Pairs the screen and presenter for saving an item: the view shows messages and handles success,
 * and the presenter takes the full set of form values plus the user token.
 */
package com.android.braterix.cjg.create;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;

public interface SaveTreasureContract {

    interface View extends BaseView<Presenter> {

        void showToast(String toast);

        void snedSucceed();
    }

    interface Presenter extends BasePresenter {

        void create(String title, String content,
                    String stopTime, String endTime, int price,
                    String variety, String point, String stopProfit, String stopLoss,
                    String introduce, String token);

    }
}
