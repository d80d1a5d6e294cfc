/*
 * Loads users for the search screen through AttentionResponse. getUsers fetches the initial list,
 * and searchUsers fetches matches for the typed text. Only one search runs at a time. isSearching
 * is set before the request and cleared in both the success and the error callback, and calls made
 * in between return without a request.
 */
package com.android.braterix.lottery;

import com.google.common.base.Preconditions;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.response.AttentionResponse;

public class LotterySearchPresenter implements LotterySearchContract.Presenter {

    private final AttentionResponse mResponse;

    private final LotterySearchContract.View mView;

    /**
     * True from the start of a search request until its success or error callback runs.
     */
    private boolean isSearching = false;

    public LotterySearchPresenter(LotterySearchContract.View homeView) {
        mView = Preconditions.checkNotNull(homeView, "homeView 为 null");
        mView.setPresenter(this);
        mResponse = new AttentionResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void searchUsers(String content, String token) {
        // Dropped calls are not queued. Text typed during a running search is only searched on the
        // next change after that search finishes.
        if (isSearching) {
            return;
        }

        isSearching = true;
        mResponse.getSearchUsers(content, token)
                .subscribe(response -> {
                    isSearching = false;
                    mView.setSearchData(response.data);
                }, throwable -> {
                    isSearching = false;
                    mView.showToast(HttpExceptionUtils.onError(throwable));
                });
    }

    @Override
    public void getUsers(String token) {
        // The result goes to setUserData even when data is null. Errors only show a toast and
        // leave the list unchanged.
        mResponse.getUsers(token)
                .subscribe(response -> mView.setUserData(response.data),
                        throwable -> mView.showToast(HttpExceptionUtils.onError(throwable)));
    }

}
