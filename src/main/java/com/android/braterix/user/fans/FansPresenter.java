package com.android.braterix.user.fans;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.model.user.FansFrom;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

/**
 * Loads one page of fans and hands it to the view with its page number. An error ends the view's
 * refresh or load-more as failed.
 */
public class FansPresenter implements FansContract.Presenter {
    private final FansContract.View mView;
    private final UserResponse mResponse;

    public FansPresenter(FansContract.View userView) {
        mView = Preconditions.checkNotNull(userView, "homeView 为 null");
        mView.setPresenter(this);

        mResponse = new UserResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(final int page, int pageSize, String token) {
        if (token == null) {
            token = "";
        }

        // getFans takes the page size before the page, the reverse of this method's parameters.
        // The lifecycle transformer stops delivery once the activity is destroyed.
        mResponse.getFans(pageSize,page,token).compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<FansFrom>>() {
                    @Override
                    public void accept(BaseResponse<FansFrom> fansFromBaseResponse) throws Exception {
                        mView.setData(fansFromBaseResponse.data,page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The failure ends whichever indicator is running: page 1 is a refresh.
                        if (page == 1) {
                            mView.finishRefresh(false, -1);
                        } else {
                            mView.finishLoadMore(false);
                        }
                    }
                });
    }
}
