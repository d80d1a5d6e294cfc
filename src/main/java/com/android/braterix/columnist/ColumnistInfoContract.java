/*
 * Declares what the columnist detail screen and its presenter exchange: paged profile-and-article
 * data, a follow toggle whose result returns through attentionSucceed, and the loading and refresh
 * signals.
 */
package com.android.braterix.columnist;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.special.SpecialInfoFrom;

public interface ColumnistInfoContract {

  interface View extends BaseView<Presenter> {

    void loadingView(boolean isShow);

    void showToast(String toast);

    void finishRefresh(boolean isSucceed, int dataCount);

    void finishLoadMore(boolean isSucceed);

    void setData(SpecialInfoFrom dataList, int page);

    void attentionSucceed(boolean isAttention);
  }

  interface Presenter extends BasePresenter {

    void getData(long specialId, int page, int pageSize, String userToken);

    /**
     * The activity passes the requested new follow state here, not the current one.
     */
    void attention(long specialId, boolean isAttention, String userToken);
  }
}
