/*
 * Defines the contract between the coupon list view and its presenter: the presenter loads coupons
 * by type, page and size, and the view receives the results, refresh state, toasts and loading
 * state.
 */
package com.android.braterix.user.coupons;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.coupon.CouponFrom;

public interface CouponsListContract {

    interface View extends BaseView<Presenter> {

        void showToast(String text);

        void loadingView(boolean isLoading);

        void finishRefresh(boolean isRefresh, boolean success,int count);

        void setData(CouponFrom model, int type);
    }

    interface Presenter extends BasePresenter {

        void getAll(int type, int page, int pageSize, long lastId, String token);

    }
}
