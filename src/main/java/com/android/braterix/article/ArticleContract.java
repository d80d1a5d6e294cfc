/*
 * Pairs the article list presenter with its view. The presenter fetches pages of headlines, with
 * or without a user token, and requests coin earnings for an item with a token. The view receives
 * the results: toasts, the loading state, completion of refresh or load-more, new articles
 * together with advertisements, and changes to collections.
 */
package com.android.braterix.article;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.Advertising;
import com.braterix.library.model.article.Articles;

import java.util.ArrayList;

public interface ArticleContract {

    interface Presenter extends BasePresenter {

        void getHeadlinesData(int page, int pageSize);

        /**
         * Same page request as the overload above, with the user's token added.
         */
        void getHeadlinesData(int page, int pageSize, String userToken);

        void earnCoin(int itemId, String token);
    }

    interface View extends BaseView<Presenter> {

        void showToast(String text);

        void loadingView(boolean bool);

        void clearData();

        void finishLoadMore(boolean bool);

        void finishRefresh(boolean bool, int dataCount);

        String getUserToken();

        /**
         * Takes a page number and returns an int.
         */
        int setPage(int page);

        /**
         * Reports the new collected state for the item at position.
         */
        void collectionSuccess(boolean collection, int position);

        /**
         * New articles and advertisements are delivered together in one call.
         */
        void addData(ArrayList<Articles> articleList, ArrayList<Advertising> adList);

        void refreshData();
    }
}
