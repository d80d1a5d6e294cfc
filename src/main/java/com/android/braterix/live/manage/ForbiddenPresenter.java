/*
 * Fetches pages of ShieldUser through LiveResponse and removes entries, reporting each outcome to
 * the view. Every subscription is composed with the view's lifecycle transformer. The isLoadData
 * flag allows one list request at a time and is cleared on both success and error.
 */
package com.android.braterix.live.manage;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.user.ShieldUser;
import com.braterix.library.response.LiveResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class ForbiddenPresenter implements ForbiddenContract.Presenter {

    private final ForbiddenContract.View mView;

    private final LiveResponse mResponse;

    /**
     * True while a list request is outstanding. getData calls that arrive in the meantime are
     * dropped, not queued.
     */
    private boolean isLoadData = false;

    public ForbiddenPresenter(ForbiddenContract.View teacherArticleView) {
        // Rejects a null view, then registers itself with the view before the response helper
        // exists.
        mView = Preconditions.checkNotNull(teacherArticleView, "teacherArticleView 为 null");
        mView.setPresenter(this);

        mResponse = new LiveResponse();
    }

    @Override
    public void start() {
    }

    @Override
    public void getData(long liveId,String searchText, int page, int pageSize,String token) {

        if (isLoadData)
            return;

        isLoadData = true;

        mResponse.getForbiddens(liveId,searchText, page, pageSize,token).compose(mView.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<ArrayList<ShieldUser>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<ShieldUser>> response) throws Exception {
                        // The flag is cleared before the view gets the data, so code the view runs
                        // next can start another load.
                        isLoadData = false;

                        // response.data may be null; setData then disables load-more.
                        mView.setData(searchText, response.data, page);
                    }
                }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        isLoadData = false;

                        // A failed page 1 ends the refresh and a later page ends the load-more,
                        // and the error message is shown as a toast.
                        if (page == 1) {
                            mView.finishRefresh(false, -1);
                        } else {
                            mView.finishLoadMore(false);
                        }
                        mView.showToast(HttpExceptionUtils.onError(e));
                    }
                });
    }

    @Override
    public void delete(int position, long liveId, long userId, String token) {
        // Has no in-flight guard. On success the response body is not inspected, and the original
        // position is passed back.
        mResponse.unForbidden(liveId,userId,token).compose(mView.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<String>>() {
            @Override
            public void accept(BaseResponse<String> response) throws Exception {
                mView.deleteSuccessful(true, position);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                mView.showToast(HttpExceptionUtils.onError(e));
            }
        });
    }

}
