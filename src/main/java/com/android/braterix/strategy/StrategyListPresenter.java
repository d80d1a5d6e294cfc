/*
 * Fetches data for a StrategyListContract view through three response objects. getTeachers passes
 * the teacher list to setTeachers, and getAuthority(int, String) passes the access flag to
 * setAuthority. Each stream is composed with the view's lifecycle transformer, so it stops at the
 * point the view chooses. The constructor registers the presenter with the view before the
 * response objects are assigned.
 */
package com.android.braterix.strategy;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.model.Teacher;
import com.braterix.library.response.HomeResponse;
import com.braterix.library.response.StrategyResponse;
import com.braterix.library.response.UserResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class StrategyListPresenter implements StrategyListContract.Presenter {

    private final StrategyListContract.View mView;
    private final StrategyResponse mStrategyResponse;
    private final HomeResponse mHomeResponse;
    private final UserResponse mUserResponse;

    public StrategyListPresenter(StrategyListContract.View strategyView) {
        // The view must not call back into this presenter from setPresenter, because the response
        // fields are still unset at that point.
        mView = Preconditions.checkNotNull(strategyView, "strategyView 为 null");
        mView.setPresenter(this);
        mStrategyResponse = new StrategyResponse();
        mHomeResponse = new HomeResponse();
        mUserResponse = new UserResponse();
    }

    public void getAuthority(String token){
        mStrategyResponse.getAuthority(token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Boolean>>() {
                    @Override
                    public void accept(BaseResponse<Boolean> baseResponse)
                            throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void getTeachers(String token) {
        // On failure the error consumer does nothing and the view is never told, so the activity
        // keeps isLoadTeachers false and asks again on its next loadView or button tap.
        mUserResponse.getTeachers()
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<Teacher>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<Teacher>> responses) throws
                           Exception {
                        mView.setTeachers(responses.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void getAuthority(int liveId, String token) {
        // A null token is sent as an empty string.
        if (token == null) {
            token = "";
        }
        Observable<BaseResponse<Boolean>> receipts = null;
        // A positive liveId uses the live-specific check, and zero or a negative value uses the
        // general one. Example: liveId 0, the fragment's default, goes to getAuthority(token).
        if (liveId > 0) {
            receipts = mStrategyResponse.getAuthority(liveId, token);
        } else {
            receipts = mStrategyResponse.getAuthority(token);
        }
        receipts.compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<Boolean>>() {
                    @Override
                    public void accept(BaseResponse<Boolean> baseResponse) throws Exception {
                        mView.setAuthority(baseResponse.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error counts as no authority, so the fragment shows its pay child.
                        mView.setAuthority(false);
                    }
                });
    }

    @Override
    public void start() {

    }
}
