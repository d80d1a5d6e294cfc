/*
 * Handles the stock search screen's data: loads saved history and the user's optional list from
 * StockResponse, runs coin searches through Rx, and reports each result to the view. A map of the
 * user's optional pairs, keyed by exchangeId:quoteId:baseId, marks search results that are already
 * added, and it is updated after each successful add or delete. Add and delete are done only
 * locally when there is no user id and no token. Otherwise they go to the server first and then
 * update local storage. getUserOptional must run before searches so the map exists.
 */
package com.android.braterix.stock;

import com.google.common.base.Preconditions;
import com.braterix.library.BaseResponse;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.base.Search;
import com.braterix.library.model.stock.Optional;
import com.braterix.library.response.StockResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockSearchPresenter implements StockSearchContract.Presenter {

    private final StockSearchContract.View mView;
    private final StockResponse mResponse;
    /**
     * Key format example: exchangeId 3, quoteId 12, baseId 7 gives "3:12:7". Stays null until
     * getUserOptional runs.
     */
    private Map<String, Optional> userOptional;

    public StockSearchPresenter(StockSearchContract.View view) {
        this.mView = Preconditions.checkNotNull(view,"View 为 null");
        // Registers itself with the view, which assigns the view's presenter field.
        mView.setPresenter(this);
        mResponse = new StockResponse();
    }

    @Override
    public void start() {

    }

    @Override
    public void getHistorySearch() {
        List<Search> list = mResponse.getHistorySearch();
        mView.setHistorySearchData(list);
    }

    @Override
    public void getUserOptional(long userId) {
        ArrayList<Optional> optionals = mResponse.myOptional(userId);
        if(userOptional == null){
            userOptional = new HashMap<>();
        }
        if(optionals != null && optionals.size() > 0){
            for(Optional optional : optionals){
                // Pairs with the same key overwrite each other, so the map holds one entry per
                // key.
                userOptional.put(optional.exchangeId+":"+optional.quoteId+":"+optional.baseId,optional);
            }
        }
    }

    @Override
    public void addSearch(String content) {
        if(content == null || content.isEmpty()){
            return;
        }
        // Whatever the store returns is passed on; the view skips null or blank entries.
        mView.addSearchSucceed(mResponse.addSearch(content));
    }

    @Override
    public void deleteSearch(Search Search, int position) {
        // The view is told only when the store reports success, so a failed delete leaves the
        // history rows unchanged.
        if(position == -1){
            if(mResponse.deleteSearchAll()){
                mView.deleteSearchSucceed(position);
            }
        }else{
            if(mResponse.deleteSearch(Search)){
                mView.deleteSearchSucceed(position);
            }
        }
    }

    @Override
    public void getSearch(String content) {
        // On success, results reach the view before the flag is cleared, so any follow-up search
        // starts after the current results are shown.
        mResponse.searchCoins(content)
                .compose(mView.getLifecycleTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<Optional>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<Optional>> stockOptional) throws Exception {
                        analysisData(stockOptional.data);
                        mView.setIsGetSearch(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.setIsGetSearch(false);
                        mView.showToast(HttpExceptionUtils.onError(throwable));
                    }
                });
    }

    private void analysisData(ArrayList<Optional> data){
        // With no map, an empty map or null data, results pass through unchanged and their
        // unchecked flags are not touched.
        if(data != null && userOptional != null && userOptional.size() > 0){
            for(int i=0,len=data.size();i<len;i++){
                Optional optional = data.get(i);
                Optional isOptional =  userOptional.get(optional.exchangeId+":"+optional.quoteId+":"+optional.baseId);
                // unchecked true means the pair is already in the user's list, so the view's next
                // tap deletes it.
                optional.unchecked = isOptional != null;
                data.set(i,optional);
            }
        }
        mView.addData(data);
    }

    @Override
    public void addOptional(Optional optional, long userId, int position, String token) {
        final ArrayList<Optional> pair = new ArrayList<>();
        pair.add(optional);
        // Without a logged-in user the pair is stored locally; otherwise (or if that fails) it goes to the server
        if (userId == 0 && (token == null || token.isEmpty()) && mResponse.addOptionalInfo(pair,userId,true)) {
                    mView.addOptionalSucceed(position);
                    if(userOptional != null){
                        userOptional.put(optional.exchangeId+":"+optional.quoteId+":"+optional.baseId,optional);
                    }
        } else {
            // The server gets the pair id as text. The view is told of success only if the local
            // store also accepts the pair. On error only a toast is shown, and the view's pending
            // entry stays.
            mResponse.addOptional(optional.pairId + "",token).compose(mView.getLifecycleTransformer())
                    .subscribe(new Consumer<BaseResponse<String>>() {
                        @Override
                        public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                            if (mResponse.addOptionalInfo(pair,userId,true)) {
                                mView.addOptionalSucceed(position);
                                if(userOptional != null){
                                    userOptional.put(optional.exchangeId+":"+optional.quoteId+":"+optional.baseId,optional);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showToast(HttpExceptionUtils.onError(throwable));
                        }
                    });
        }
    }

    @Override
    public void deleteOptional(Optional optional, int position, long userId, String token) {
        // Same split as addOptional: without a user id or token the pair is removed only from
        // local storage.
        if (userId == 0 && (token == null || token.isEmpty()) && mResponse.deleteOptionalInfo(optional.pairId,userId)) {
                    mView.deleteOptionalSucceed(position);
                    if(userOptional != null){
                        userOptional.remove(optional.exchangeId+":"+optional.quoteId+":"+optional.baseId);
                    }
        } else {
            mResponse.deleteOptional(String.valueOf(optional.pairId), token).compose(mView.getLifecycleTransformer())
                    .subscribe(new Consumer<BaseResponse<String>>() {
                        @Override
                        public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                                // Here the view is told before the local copy is removed, and the
                                // result of deleteOptionalInfo is not checked.
                                mView.deleteOptionalSucceed(position);
                                mResponse.deleteOptionalInfo(optional.pairId,userId);
                            if(userOptional != null){
                                userOptional.remove(optional.exchangeId+":"+optional.quoteId+":"+optional.baseId);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showToast(HttpExceptionUtils.onError(throwable));
                        }
                    });
        }
    }

}
