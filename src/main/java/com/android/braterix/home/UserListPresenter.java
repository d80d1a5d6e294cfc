/*
 * Loads pages of square users for a view and adds or removes follows, reporting every outcome back
 * through the view's callbacks. The constructor registers the presenter with the view. getData
 * picks one of three request kinds by an integer type. Both requests are bound to the view's
 * lifecycle transformer, so their subscriptions end with the view. On failure the view gets a
 * toast built from the throwable, and getData turns the loading view off whether it succeeds or
 * fails.
 */
package com.android.braterix.home;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.user.SquareUser;
import com.braterix.library.response.AttentionResponse;
import com.braterix.library.response.HomeResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class UserListPresenter implements UserListContract.Presenter {

    private final UserListContract.View mView;

    private final HomeResponse mResponse;
    private final AttentionResponse mAttentionResponse;

    public UserListPresenter(UserListContract.View view) {
        // A null view throws NullPointerException here, before setPresenter is called on it.
        this.mView = Preconditions.checkNotNull(view, "homeView 为 null");
        this.mView.setPresenter(this);
        mResponse = new HomeResponse();
        mAttentionResponse = new AttentionResponse();
    }

    @Override
    public void start() {
    }

    @Override
    public void getData(int type, int page, int pageLength , String token) {
        // A null token becomes an empty string, so the request methods never receive null.
        token = token != null ? token : "";

        Observable ob = null;
        // Any type other than 1, 2 or 3 leaves ob null, so no request is made and nothing is
        // called on the view.
        switch (type){
            case 1:
                //推荐
                ob = mResponse.getSquareRecommend(page,pageLength,token);
                break;
            case 2:
                //人气
                ob = mResponse.getSquarePopularity(page,pageLength,token);
                break;
            case 3:
                //活跃
                ob = mResponse.getSquareActive(page,pageLength,token);
                break;
        }


        if (ob != null){
            ob.compose(mView.getLifecycleTransformer()).subscribe(new Consumer<BaseResponse<ArrayList<SquareUser>>>() {
                @Override
                public void accept(BaseResponse<ArrayList<SquareUser>> response) throws Exception {
                    // page is passed back unchanged so the view knows where this batch
                    // belongs.
                    mView.setData(response.data, page);
                    mView.loadingView(false);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mView.loadingView(false);
                    mView.showToast(HttpExceptionUtils.onError(throwable));
                }
            });
        }

    }

    @Override
    public void attention(int position,boolean isAdd, long userId, String token) {
        String message;
        Observable<BaseResponse<String>> ob;
        if (isAdd){
            message = "关注成功";
            // 0 is always sent here. position is only passed back to the view on success.
            ob = mAttentionResponse.add(0,userId, token);
        }else {
            message = "取消成功";
            ob = mAttentionResponse.cancel(0,userId, token);
        }

        // The message is chosen before the request, so the lambda shows the text matching isAdd.
        // On error only a toast is shown and attentionSuccessful is not called.
        ob.compose(mView.getLifecycleTransformer()).subscribe(result -> {
            mView.showToast(message);
            mView.attentionSuccessful(isAdd,position);
        } ,throwable ->  mView.showToast(HttpExceptionUtils.onError(throwable)));
    }
}
