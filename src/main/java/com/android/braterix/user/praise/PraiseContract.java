package com.android.braterix.user.praise;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.user.FansFrom;

/**
 * Pairs the likes view with its presenter.
 */
public interface PraiseContract {

    interface View extends BaseView<Presenter>{
        void showToast(String str);
        void loadingView(boolean isShow);

        void setData(FansFrom data, int page);
        /**
         * The second argument is passed on as the data count. PraiseActivity passes -1 after page 1.
         */
        void finishRefresh(boolean isSuccess, int count);
        void finishLoadMore(boolean isSuccess);
    }

    interface Presenter extends BasePresenter {
        void getData(int page, int pageSize, String token);
    }
}
