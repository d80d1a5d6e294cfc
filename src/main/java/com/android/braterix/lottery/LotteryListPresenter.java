/*
 * Requests one page of packet records through RedPacketResponse and reports the result to the
 * view. On success, response.data and the requested page go to setData. On failure, the error text
 * is shown, then the refresh indicator is ended for page 1 and the load-more indicator for any
 * other page. The view's lifecycle transformer is applied to the request.
 */
package com.android.braterix.lottery;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.packet.PacketListFrom;
import com.braterix.library.response.RedPacketResponse;

import io.reactivex.functions.Consumer;

public class LotteryListPresenter implements LotteryListContract.Presenter {

    /**
     * Created once per presenter and reused for every page request.
     */
    private final RedPacketResponse mResponse;

    private final LotteryListContract.View mView;

    public LotteryListPresenter(LotteryListContract.View homeView) {
        // Rejects a null view at once, then registers with it so the view holds this presenter
        // before construction finishes.
        mView = Preconditions.checkNotNull(homeView, "homeView 为 null");
        mView.setPresenter(this);

        mResponse = new RedPacketResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(final int page, final int pageSize, String orderId, String token) {
        mResponse.getList(1, pageSize, orderId, token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<PacketListFrom>>() {
                    @Override
                    public void accept(BaseResponse<PacketListFrom> response) throws Exception {
                        // data may be null, which setData handles by only ending the indicator.
                        // page is passed along so the view can choose between replacing and
                        // appending.
                        mView.setData(response.data, page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));

                        // The page number decides which indicator to stop, matching the choice
                        // setData makes on success.
                        if (page == 1) {
                            mView.finishRefresh(false, -1);
                        } else {
                            mView.finishLoadMore(false);
                        }
                    }
                });
    }

}
