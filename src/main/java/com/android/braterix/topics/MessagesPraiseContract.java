/*
 * Declares the two sides of the paged praise list. The presenter offers a follow toggle for the
 * user in a given row and paged loading by item, type and cursor. The view receives pages, follow
 * results by row position and indicator changes.
 */
package com.android.braterix.topics;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.Praises;

import java.util.ArrayList;

public interface MessagesPraiseContract {

    interface View extends BaseView<Presenter> {

        void showToast(String msg);

        void attentionSuccessful(boolean isAttention, int position);

        void setData(ArrayList<Praises> data, int page);

        void loadingView(boolean load);

        void finishRefresh(boolean success, int dataCount);

        void finishLoadMore(boolean success);
    }

    interface Presenter extends BasePresenter {

        void attention(int position, boolean isAttention, long userId, String token);

        void getList(long itemId, int type, long lastId, int page, int pageSize, String token);
    }

}
