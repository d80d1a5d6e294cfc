/*
 * Declares the calls between the article detail screen and its presenter. The presenter fetches a
 * detail by id and token, uploads image files, adds comments, and sets praise, attention and
 * collection on or off. The view receives the detail, the loading state, messages and the boolean
 * result of each toggle.
 */
package com.android.braterix.article;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.article.ArticleDetail;

import java.io.File;

public interface DetailContract {
    interface View extends BaseView<Presenter> {

        void loadView(ArticleDetail articleDetail);

        void loadingView(boolean loading);

        void showToast(String msg);

        void attentionSuccessful(boolean attention);

        void praiseSuccess(boolean praise);

        void collectionSuccess(boolean collection);
    }

    interface Presenter extends BasePresenter {

        void getData(long id, String token);

        void uploadImg(boolean isMain, File imgFile, File fileScale, String token);

        void addComment(int type, long articleId, long toId, String comment, String commentImg, final String token, int gender, String userImg);

        void onPraise(boolean status, final long id, final String token);

        void attention(boolean status, final long id, final String token);

        void onCollection(final boolean status, final long id, final String token);

    }
}
