/*
 * Defines how the paged list of paid articles and its presenter talk to each other. The presenter
 * loads pages by page number, size and token, fetches the wallet before a purchase, and pays for
 * an article. The view gets pages, paging results, dialogs, the buy popup and payment results,
 * each tied to a list position.
 */
package com.android.braterix.luckydraw;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.article.ArticleModel;
import com.braterix.library.model.user.Wallet;

public interface CandiesContract {

    interface View extends BaseView<Presenter> {

        void setData(ArticleModel model, int page);

        void finishRefresh(boolean success, int count);

        void finishLoadMore(boolean success);

        void loadingView(boolean show);

        void showLoadFailing(boolean show);

        void openBuyView(Wallet wallet, int position);

        void paySucceed(int position);

        void showToast(String msg);
    }

    interface Presenter extends BasePresenter {

        void getData(int page, int pageSize, String token);

        void wallet(String token, int position);

        void payArticle(long articleId, String token, int position);

    }
}
