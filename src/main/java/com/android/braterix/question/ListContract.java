/*
 * Contract between the question list screen and its presenter: the presenter fetches one page of
 * questions for a list type, then pushes the items and the end of the refresh or load-more back to
 * the view.
 */
package com.android.braterix.question;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.MsgQuestion;

import java.util.ArrayList;

public interface ListContract {

    interface View extends BaseView<Presenter> {

        void showToast(String msg);

        void finishRefresh(boolean isSuccess, int newDataCount);

        void finishLoadMore(boolean isSuccess);

        void addData(ArrayList<Messages<MsgQuestion>> messagesses, int page);

    }

    interface Presenter extends BasePresenter {

        void getData(int page, int pageSize, int type, String token);

    }

}
