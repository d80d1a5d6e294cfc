/*
 * Holds a required view and a response object of any type and registers itself as the view's
 * presenter on construction. Its start and getData do nothing here.
 */
package com.android.braterix.common;

import com.google.common.base.Preconditions;

public class CommonPresenter<T> implements CommonContract.Presenter {

  private final CommonContract.View mView;
  private final T mResponse;

  public CommonPresenter(CommonContract.View homeView, T response) {
    this.mView = Preconditions.checkNotNull(homeView, "homeView 为 null");
    this.mView.setPresenter(this);
    this.mResponse = response;
  }

  @Override
  public void start() {
  }

  @Override
  public void getData(int page, int pageSize, String accessToken) {
    // No default loading; subclasses supply their own request.
  }
}
