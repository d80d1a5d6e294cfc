/*
 * Pairs a presenter and a view for buying an article. A wallet request ends in openBuyView, a
 * purchase ends in paySucceed, and failures from either arrive in showToast. setPresenter and
 * getLifecycleTransformer come from BaseView, since the presenter calls both on this View type.
 */
package com.android.braterix.luckydraw;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.user.Wallet;

public interface PayCostArticleContract {

    interface Presenter extends BasePresenter {

        /**
         * 获取用户钱包
         * @param userToken
         */
        void wallet(String userToken);

        /**
         * 购买潜力币
         * @param articleId
         * @param userToken
         */
        void payArticle(long articleId, String userToken);

    }

    /**
     * The presenter passes its lifecycle transformer to every request, so callbacks stop when the
     * view's lifecycle ends.
     */
    interface View extends BaseView<Presenter>{

        /**
         * Receives the wallet fetched by Presenter.wallet so the purchase choice can be offered.
         */
        void openBuyView(Wallet wallet);


        /**
         * 吐出提示
         * @param msg
         */
        void showToast(String msg);

        void paySucceed();
    }

}
