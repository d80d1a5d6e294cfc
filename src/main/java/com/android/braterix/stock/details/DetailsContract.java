/*
 * Pairs the detail screen's view callbacks with presenter calls for checking, adding and removing
 * a pair in the user's optional list; outcomes come back through showToast, addSucceed and
 * deleteSucceed.
 */
package com.android.braterix.stock.details;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.android.braterix.parcelable.MarketParcelable;

/**
 * @desc: K线详情
 */

public interface DetailsContract {

  interface View extends BaseView<Presenter> {

    void showToast(String msg);

    void deleteSucceed();

    void addSucceed();
  }

  interface Presenter extends BasePresenter {

    boolean isAddOptiona(long userId, String exchangeId, String baseId, String quoteId);

    void addOptional(long userId, MarketParcelable model, String token);

    void deleteOptional(long userId, MarketParcelable model, String token);
  }
}
