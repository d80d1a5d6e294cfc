/*
 * Loads a class's team list and a user's profile, and sends a reward, each as a single request
 * whose result is pushed back into the view. The constructor registers itself with the view, so
 * the view holds this presenter before any call. Every request is wrapped in the view's lifecycle
 * transformer, and every failure is turned into a message by HttpExceptionUtils and shown as a
 * toast. start does nothing, so nothing is fetched until the view calls one of the request
 * methods.
 */
package com.android.braterix.live.reward;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.Guest;
import com.braterix.library.model.UserInfo;
import com.braterix.library.response.LiveResponse;
import com.braterix.library.response.UserResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 *  打赏 Presenter
 */
public class RewardPresenter implements RewardContract.Presenter {

    private final RewardContract.View  mView;
    private final LiveResponse mLiveResponse;
    private final UserResponse mUserResponse;

    public RewardPresenter(RewardContract.View view){
        // Fails at once with the given message if the view is null, before anything is registered
        // with it.
        mView = Preconditions.checkNotNull(view, "liveView 为 null");
        mView.setPresenter(this);
        this.mUserResponse = new UserResponse();
        this.mLiveResponse = new LiveResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getTeams(long classesId) {
        // response.data goes to the view unchecked, so a success that carries no data reaches
        // setTeams as null.
        mLiveResponse.getTeamTeachers(classesId)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<Guest>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<Guest>> response) throws Exception  {
                        mView.setTeams(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }



    @Override
    public void getUserInfo(String userId) {
        mUserResponse.getUserInfo(userId)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<UserInfo>>() {
                    @Override
                    public void accept(BaseResponse<UserInfo> response) throws Exception  {
                        mView.setUserInfo(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    /**
     * The second argument goes to the server as the token, and toUserId goes out as text, e.g.
     * 500 becomes "500".
     */
    @Override
    public void sendReward(long classesId, String token, int price, long toUserId) {
        // LiveResponse takes the token last, after the recipient's id text, so the argument order
        // differs from this method's own.
        mLiveResponse.sendReward(classesId,price,String.valueOf(toUserId),token)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    // The response body is ignored; any successful reply counts as a completed
                    // reward.
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception  {
                     mView.rewardComplete();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }
}
