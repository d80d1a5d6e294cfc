/*
 * Drives the strategy detail screen. Each method sends one request through a response helper and
 * ties it to the view's lifecycle through getLifecycleTransformer. It then reports the outcome
 * through the DetailContract.View callbacks. getData serves both the first page and later pages,
 * and a first page also chains getPraise to fetch the praise list. Most failures become toast text
 * through HttpExceptionUtils.onError, while getPraise failures are dropped. The only mutable state
 * is isSendComment, which lets just one addComment request be in flight at a time.
 */
package com.android.braterix.comments;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.Comments;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.Praise;
import com.braterix.library.model.StrategyModel;
import com.braterix.library.model.wallet.WalletFrom;
import com.braterix.library.response.LiveResponse;
import com.braterix.library.response.StrategyResponse;
import com.braterix.library.response.UserResponse;
import com.braterix.library.response.WalletResponse;

import io.reactivex.functions.Consumer;

public class DetailPresenter implements DetailContract.Presenter {

  private final UserResponse mUserResponse;
  private final StrategyResponse mStrategyResponse;
  private final DetailContract.View mCommentsView;
  private final LiveResponse mLiveResponse;
  private final WalletResponse mWalletResponse;
  /**
   * Set before a comment request is sent and cleared in both its success and error handlers; while
   * it is true, addComment only shows a toast and sends nothing.
   */
  private boolean isSendComment = false;

  public DetailPresenter(DetailContract.View view) {
    mCommentsView = Preconditions.checkNotNull(view, "strategyView 为 null");
    // setPresenter is called before the response helpers below are assigned, so a view that calls
    // back into the presenter from setPresenter would reach null helpers.
    mCommentsView.setPresenter(this);
    mStrategyResponse = new StrategyResponse();
    mLiveResponse = new LiveResponse();
    mUserResponse = new UserResponse();
    mWalletResponse = new WalletResponse();
  }

  @Override
  public void start() {

  }

  @Override
  public void getData(final long sn, final int pageIndex, final int pageSize, final String token) {
    // The page number is passed to setPage before any data callback, so the view knows the page
    // before it loads or appends. For example, pageIndex 1 returning 7 comments leads to
    // loadStrategyView, then finishRefresh(true, 7), then getPraise. pageIndex 3 leads to
    // addItemData and finishLoadMore(true).
    mStrategyResponse.get(sn, pageIndex, pageSize, token)
        .compose(mCommentsView.getLifecycleTransformer())
        .subscribe(new Consumer<BaseResponse<StrategyModel>>() {

          @Override
          public void accept(BaseResponse<StrategyModel> result) throws Exception {
            mCommentsView.setPage(pageIndex);
            if(pageIndex == 1) {
              mCommentsView.loadStrategyView(result.data);
              // resultSize stays 0 when data or its comments list is null, so finishRefresh still
              // gets a count.
              int resultSize = 0;
              if(result.data != null && result.data.comments != null) {
                resultSize = result.data.comments.size();
              }
              mCommentsView.finishRefresh(true, resultSize);
              // The praise list is fetched only together with page 1, so loading more pages does
              // not fetch it again.
              getPraise(sn, token);
            } else {
              mCommentsView.addItemData(result.data);
              mCommentsView.finishLoadMore(true);
            }
            // Success and failure both end by hiding the loading view.
            mCommentsView.loadingView(false);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            // Errors are split by page the same way, so the refresh or load-more indicator that
            // started is the one that stops.
            if(pageIndex == 1) {
              mCommentsView.finishRefresh(false, 0);
            } else {
              mCommentsView.finishLoadMore(false);
            }
            mCommentsView.loadingView(false);
            // 错误
            mCommentsView.showToast(HttpExceptionUtils.onError(throwable));
          }
        });
  }

  @Override
  public void onCollection(final boolean isAdd, long sn, String token) {
    (isAdd ? mStrategyResponse.addCollection(sn, token) : mStrategyResponse.cancelCollection(sn, token))
        .compose(mCommentsView.getLifecycleTransformer())
        .subscribe(new Consumer<BaseResponse<String>>() {
          @Override
          public void accept(BaseResponse<String> result) throws Exception {
            mCommentsView.collectionSuccess(isAdd);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            mCommentsView.showToast(HttpExceptionUtils.onError(throwable));
          }
        });
  }

  @Override
  public void onPraise(final boolean isAdd, long sn, String token) {
    (isAdd ? mStrategyResponse.addPraise(sn, token) : mStrategyResponse.cancelPraise(sn, token))
        .compose(mCommentsView.getLifecycleTransformer())
        .subscribe(new Consumer<BaseResponse<String>>() {
          @Override
          public void accept(BaseResponse<String> result) throws Exception {
            mCommentsView.praiseSuccess(isAdd);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            mCommentsView.showToast(HttpExceptionUtils.onError(throwable));
          }
        });
  }

  @Override
  public void addComment(String content, long msgSn, String token, long comId, final int position) {
    // Guards against a second send while the first is pending; the flag is reset only by the
    // handlers below.
    if(isSendComment) {
      mCommentsView.showToast("信息发送中,请等待");
      return;
    }
    isSendComment = true;
    mStrategyResponse.addComment(content, msgSn, token, comId)
        .compose(mCommentsView.getLifecycleTransformer())
        .subscribe(new Consumer<BaseResponse<Comments>>() {
          @Override
          public void accept(BaseResponse<Comments> result) throws Exception {
            isSendComment = false;
            // position is not sent with the request; it is only passed back so the view knows
            // where the comment belongs.
            mCommentsView.commentSuccess(result.data, position);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            isSendComment = false;
            mCommentsView.showToast(HttpExceptionUtils.onError(throwable));
          }
        });
  }

  /**
   * Requests page 1 with a size of 3, so only the first three praise entries are fetched.
   */
  public void getPraise(long sn, String token) {
    mStrategyResponse.getPraise(sn, 1, 3, token)
        .compose(mCommentsView.getLifecycleTransformer())
        .subscribe(new Consumer<BaseResponse<ModelFrom<Praise>>>() {
          @Override
          public void accept(BaseResponse<ModelFrom<Praise>> result) throws Exception {
            mCommentsView.setPraise(result.data);
          }
        }, new Consumer<Throwable>() {
          // An error consumer is supplied even though it does nothing, so a failed praise request
          // does not go to RxJava's global error handler.
          @Override
          public void accept(Throwable throwable) throws Exception {

          }
        });
  }

  @Override
  public void sendReward(long msgSn, String token, long price, long toUserId) {
    // The receiving user's id is sent as a decimal string, for example 500 becomes "500".
    mLiveResponse.sendReward(msgSn, price, String.valueOf(toUserId), token)
        .compose(mCommentsView.getLifecycleTransformer())
        .subscribe(new Consumer<BaseResponse<String>>() {
          @Override
          public void accept(BaseResponse<String> result) throws Exception {
            mCommentsView.rewardComplete();
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            mCommentsView.showToast(HttpExceptionUtils.onError(throwable));
          }
        });
  }

  @Override
  public void deleteComment(final int position, final int index, long comId, String token) {
    // position and index are not sent; they are only passed back to deleteSucceed so the view can
    // find the item to remove.
    mStrategyResponse.deleteComment(comId, token)
        .compose(mCommentsView.getLifecycleTransformer())
        .subscribe(new Consumer<BaseResponse<String>>() {
          @Override
          public void accept(BaseResponse<String> result) throws Exception {
            mCommentsView.deleteSucceed(position, index);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            mCommentsView.showToast(HttpExceptionUtils.onError(throwable));
            // Only the error path hides the loading view here; the success path calls
            // deleteSucceed alone.
            mCommentsView.loadingView(false);
          }
        });
  }

  @Override
  public void bannedComment(long userId, String token) {
    // The request is sent with the comment author's user id.
    mUserResponse.forbidden(userId, token)
        .compose(mCommentsView.getLifecycleTransformer())
        .subscribe(new Consumer<BaseResponse<String>>() {
          @Override
          public void accept(BaseResponse<String> result) throws Exception {
            // Success shows a fixed toast and has no separate view callback.
            mCommentsView.showToast("禁言成功");
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            mCommentsView.showToast(HttpExceptionUtils.onError(throwable));
          }
        });
  }

  @Override
  public void getWalletData(String userToken) {
    // The wallet result is passed to setWalletData as returned, even when data is null.
    mWalletResponse.getWallet(userToken)
        .compose(mCommentsView.getLifecycleTransformer())
        .subscribe(new Consumer<BaseResponse<WalletFrom>>() {
          @Override
          public void accept(BaseResponse<WalletFrom> result) throws Exception {
            mCommentsView.setWalletData(result.data);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            mCommentsView.showToast(HttpExceptionUtils.onError(throwable));
          }
        });
  }
}
