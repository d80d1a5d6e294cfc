/*
 * Pairs the invite screen's presenter, which fetches the summary for a token, with the view that
 * receives it along with toasts and loading state.
 */
package com.android.braterix.user.task;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.invite.InviteHome;

public interface InviteContract {

  interface Presenter extends BasePresenter {

    void getData(String token);
  }

  interface View extends BaseView<Presenter> {

    void showToast(String message);

    void setData(InviteHome inviteHome);

    void loadingView(boolean show);
  }
}
