package com.android.braterix.user.setting;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.user.ShieldUser;

import java.util.ArrayList;

/**
 * desc   : 黑名单 Contract
 */
public interface ShieldContract {
    interface View extends BaseView<Presenter> {

        void showToast(String toastText);

        /**
         * page is the page number the data belongs to. 1 means replace the list; anything higher
         * means append.
         */
        void setData(ArrayList<ShieldUser> data, int page);

        void finishRefresh(boolean success, int dataCount);

        void finishLoadMore(boolean success);

        /**
         * deleteToken is the value that was passed to delete, which names the pending delete.
         */
        void deleteSuccessful(boolean success , int deleteToken);

    }

    interface Presenter extends BasePresenter {

        /**
         * 查询黑名单数据
         */
        void getData(int page, int pageSize, String token);

        /**
         * 删除
         *
         * @param shieldedUserId 被屏蔽用户id
         * @param userId         用户id
         */
        void delete(long shieldedUserId, long userId, int deleteToken, String token);

    }
}
