/*
 * Declares the contract between the paid-article view and its presenter. The presenter loads data
 * pages, fetches wallet details and pays for an article. The view receives the data, the wallet
 * for a chosen position and payment success, plus callbacks for toasts, loading, refresh and
 * load-more state.
 */
package com.android.braterix.luckydraw;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.article.ArticleModel;
import com.braterix.library.model.user.Wallet;

public interface CostArticleContract {

    /**
     * 用于View的表示。
     */
    interface View extends BaseView<Presenter> {
        void setData(ArticleModel model, int page);

        void openBuyView(Wallet wallet, int position);
        void showToast(String msg);
        void finishRefresh(boolean status, int dataCount);
        void finishLoadMore(boolean status);
        void loadingView(boolean isLoading);
        void paySucceed(int position);
        void showLoadFailing(boolean status);
    }

    /**
     * 接收用户操作，并在必要时会通知View。
     */
    interface Presenter extends BasePresenter {
        void getData(int type, int page, int pageSize, String token);
        void wallet(String token, int position);
        void payArticle(long id, String wallet, int position);
    }
}
