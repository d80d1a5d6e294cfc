/*
 * Pairs the list view and presenter. The view receives page results, refresh and load-more
 * completion, toasts and delete results, and the presenter loads pages and removes an entry by
 * position.
 */
package com.android.braterix.live.manage;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.user.ShieldUser;

import java.util.ArrayList;

public interface ForbiddenContract {

    interface View extends BaseView<Presenter> {

        /**
         * The presenter passes -1 as dataCount on a failed first page.
         */
        void finishRefresh(boolean result, int dataCount);

        void finishLoadMore(boolean result);

        void showToast(String text);

        void setData(String searchText, ArrayList<ShieldUser> data, int page);

        void deleteSuccessful(boolean isSuccess, int position);

    }

    interface Presenter extends BasePresenter {

        void getData(long liveId,String searchText, int page, int pageSize,String token);

        void delete(int position, long liveId, long userId, String token);

    }

}
