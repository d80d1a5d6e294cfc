/*
 * Declares how the columnist list screen and its presenter work together: the presenter fetches
 * pages of Special items, and the view shows them and then ends its refresh or load-more state.
 */
package com.android.braterix.columnist;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.special.Special;

import java.util.ArrayList;

public interface ColumnistContract {

  interface View extends BaseView<Presenter> {

    void loadingView(boolean isShow);

    void showToast(String toast);

    void finishRefresh(boolean isSucceed, int dataCount);

    void finishLoadMore(boolean isSucceed);

    void setData(ArrayList<Special> dataList, int page);
  }

  interface Presenter extends BasePresenter {

    void getData(int page, int pageSize, int type);
  }
}
