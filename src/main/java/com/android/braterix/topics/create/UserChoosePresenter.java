/*
 * Loads users for a chooser screen and runs nickname searches through an AttentionResponse. Each
 * result list goes to the view, and each failure becomes a toast message. The constructor
 * registers itself with the view, so the view's presenter reference is set as soon as this object
 * exists. isSearching lets only one search run at a time; user loads are not guarded.
 */
package com.android.braterix.topics.create;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.User;
import com.braterix.library.response.AttentionResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class UserChoosePresenter implements UserChooseContract.Presenter {

    private final UserChooseContract.View mView;
    private final AttentionResponse mResponse;
    /**
     * True from a search's start until its success or error callback; while true, new searches are
     * dropped, not queued.
     */
    private boolean isSearching = false;
    /**
     * Creates a presenter for choosing users and registers it with the view.
     *
     */
    public UserChoosePresenter(UserChooseContract.View homeView) {
        // A null view fails here with NullPointerException before setPresenter is reached.
        mView = Preconditions.checkNotNull(homeView, "homeView 为 null");
        mView.setPresenter(this);

        mResponse = new AttentionResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void searchUsers(String nickName, String userToken) {
       // A second call during a pending search returns at once, so its nickname is never searched
       // and the view gets only the earlier query's list.
       if (isSearching) return;

       isSearching = true;
       mResponse.getSearchUsers(nickName, userToken)
               .subscribe(new Consumer<BaseResponse<ArrayList<User>>>() {
                   @Override
                   public void accept(BaseResponse<ArrayList<User>> listBaseResponse) throws Exception {
                       isSearching = false;
                       mView.setSearchData(listBaseResponse.data);
                   }
               }, throwable -> {
                   // Cleared on error too, otherwise every later search would be refused.
                   isSearching = false;
                   mView.showToast(HttpExceptionUtils.onError(throwable));
               });
    }

    @Override
    public void getUsers(String userToken) {
        // Each call subscribes anew with no guard, so overlapping calls each deliver their own
        // list to setUserData.
        mResponse.getUsers(userToken)
                .subscribe(new Consumer<BaseResponse<ArrayList<User>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<User>> listBaseResponse) throws Exception {
                        mView.setUserData(listBaseResponse.data);
                    }
                }, throwable -> {
                    mView.showToast(HttpExceptionUtils.onError(throwable));
                });
    }
}
