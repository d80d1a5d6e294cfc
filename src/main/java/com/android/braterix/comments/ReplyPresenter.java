/*
 * Loads a paged comment thread and posts replies for the reply screen, passing each result back to
 * its view. The constructor rejects a null view and registers itself as that view's presenter.
 * Both requests go through a StrategyResponse and are composed with the view's lifecycle
 * transformer. Page 1 fills the header and ends a refresh, while later pages append replies and
 * end a load-more. A flag lets only one comment send run at a time.
 */
package com.android.braterix.comments;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.Comments;
import com.braterix.library.model.CommentsDetail;
import com.braterix.library.response.StrategyResponse;

import io.reactivex.functions.Consumer;

public class ReplyPresenter implements ReplyContract.Presenter {
    private final ReplyContract.View mReplyView;
    private final StrategyResponse mStrategyResponse;
    private boolean isSendComment = false;

    public ReplyPresenter(ReplyContract.View replyView) {
        this.mReplyView = Preconditions.checkNotNull(replyView, "mReplyView 为 null");
        this.mReplyView.setPresenter(this);
        this.mStrategyResponse = new StrategyResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(long id, final int page, final int pageSize, String accessToken) {
        mStrategyResponse.getComment(id, page, pageSize, accessToken)
                .compose(mReplyView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<CommentsDetail>>() {
                    @Override
                    public void accept(BaseResponse<CommentsDetail> response) throws Exception {
                        // The page is reported before the branch, so the view records it for both
                        // refresh and load-more results.
                        mReplyView.setPage(page);
                        if (page == 1) {
                            mReplyView.loadStrategyView(response.data);
                            // This is the reply count for the refresh manager: 5 replies give
                            // finishRefresh(true, 5), and null data or a null reply list gives 0.
                            int viewType = response.data == null || response.data.replys == null ? 0
                                    : response.data.replys.size();
                            mReplyView.finishRefresh(true, viewType);
                        } else {
                            mReplyView.addItemData(response.data.replys);
                            mReplyView.finishLoadMore(true);
                        }
                        mReplyView.loadingView(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the dialog is hidden first, and the same page split picks
                        // which pull action ends as unsuccessful.
                        mReplyView.loadingView(false);
                        if (page == 1) {
                            mReplyView.finishRefresh(false, 0);
                        } else {
                            mReplyView.finishLoadMore(false);
                        }
                    }
                });
    }


    @Override
    public void addComment(String content, long msgSn, String token, long comId,
                           final int position) {
        // While a send is in flight, a second call only shows a toast and returns, so a double tap
        // posts one comment.
        if (isSendComment) {
            mReplyView.showToast("信息发送中,请等待");
            return;
        }
        isSendComment = true;
        mStrategyResponse.addComment(content, msgSn, token, comId)
                .compose(mReplyView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Comments>>() {
                    @Override
                    public void accept(BaseResponse<Comments> response) throws Exception {
                        // The flag is cleared in both callbacks, and position is returned
                        // unchanged to commentSuccess.
                        isSendComment = false;
                        mReplyView.commentSuccess(response.data, position);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        isSendComment = false;
                        mReplyView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }
}
