package com.android.braterix.comments;

import com.android.braterix.BasePresenter;
import com.android.braterix.BaseView;
import com.braterix.library.model.Comments;
import com.braterix.library.model.CommentsDetail;
import com.braterix.library.model.CommentsFrom;

import java.util.ArrayList;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface ReplyContract {

  /**
   * All callbacks come from ReplyPresenter's request results.
   */
  interface View extends BaseView<Presenter> {

    void showToast(String msg);

    void loadingView(boolean visibility);

    /**
     * On page 1, dataSize is the reply count, or 0 when data or replies are null or the request
     * failed.
     */
    void finishRefresh(boolean success, int dataSize);

    void finishLoadMore(boolean success);

    void loadStrategyView(CommentsDetail data);

    void addItemData(ArrayList<CommentsFrom> data);

    void refreshView();

    void commentSuccess(Comments data, int position);

    /**
     * Receives the page that was just requested, before its data is applied.
     */
    void setPage(int nextPage);
  }

  interface Presenter extends BasePresenter {

    void getData(long id, int page, int pageSize, String accessToken);

    /**
     * position is handed back unchanged to commentSuccess.
     */
    void addComment(String content, long msgSn, String token, long comId, int position);
  }
}
