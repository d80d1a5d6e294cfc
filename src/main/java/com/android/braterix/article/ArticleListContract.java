/*
 * Pairs the article-list screen with its presenter. The presenter exposes one paged fetch by type,
 * tag, page and size, and the View receives the page number, the data, the ends of its indicators,
 * the loading state and messages.
 */
package com.android.braterix.article;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.article.ArticleModel;
import com.braterix.library.model.article.Articles;

import java.util.ArrayList;

public interface ArticleListContract {
    interface View extends BaseView<Presenter> {

        void setBannerData(ArrayList<Articles> images);

        void loadingView(boolean loading);

        void refreshData();

        int setPage(int page);

        void addData(ArticleModel articleModel);

        void showToast(String msg);

        void finishRefresh(boolean success, int size);

        void finishLoadMore(boolean success);
    }

    interface Presenter extends BasePresenter {

        void getData(int type, String tag, int page, int size);

    }
}
