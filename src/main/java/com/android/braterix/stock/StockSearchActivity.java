/*
 * Runs a coin search as the user types, shows saved search history while the box is empty, and
 * lets the user add or remove results from their optional list or open a result's details. Typed
 * text goes through getData to the presenter, which hands results back through addData and then
 * setIsGetSearch(false); that last call re-runs the search if the text changed in the meantime.
 * Add and delete taps are parked in mPendingOptional by position until the presenter reports
 * success. After any success, leaving the screen posts one UpdateOptionalEvent on the EventBus.
 */
package com.android.braterix.stock;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.stock.SearchAdapter;
import com.android.braterix.adapter.stock.SearchHistoryAdapter;
import com.android.braterix.model.UpdateOptionalEvent;
import com.android.braterix.parcelable.MarketParcelable;
import com.android.braterix.stock.details.DetailsActivity;
import com.android.braterix.stock.view.StockListManagement;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.KeyboardUtils;
import com.braterix.library.base.Search;
import com.braterix.library.model.User;
import com.braterix.library.model.stock.Optional;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StockSearchActivity extends BaseActivity implements StockSearchContract.View {

    @BindView(R.id.rv_history_view)
    RecyclerView mHistoryRecycler;

    @BindView(R.id.et_content)
    EditText mContent;

    @BindView(R.id.iv_list_delete_but)
    ImageView mDeleteBut;

    @BindView(R.id.ll_history_layout)
    LinearLayout mHistoryLayout;

    private SearchHistoryAdapter mHistoryAdapter;
    private StockListManagement mManagement;
    private SearchAdapter mSearchAdapter;
    private StockSearchContract.Presenter mPresenter;
    /**
     * Last text sent to the presenter; getData compares new text with it to skip repeat searches.
     */
    private String mSearchText = "";
    /**
     * True while a search request is running; the presenter clears it through setIsGetSearch on
     * success or error.
     */
    private boolean mIsGetSearch = false;
    /**
     * Set by every successful add or delete; onBackClick or onDestroy posts one
     * UpdateOptionalEvent and resets it.
     */
    private boolean mIsUpdateOptional = false;
    /**
     * Items whose add or delete request is in flight, keyed by the position that was sent to the
     * presenter.
     */
    private final SparseArray<Optional> mPendingOptional = new SparseArray<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_activity_search);
        ButterKnife.bind(this);
        // The presenter's constructor calls setPresenter(this) back, so mPresenter is assigned
        // there as well and both refer to the same object.
        mPresenter = new StockSearchPresenter(this);
        // Must come after ButterKnife.bind, because initView uses the bound views.
        initView();
    }

    @Override
    public void loadView() {

    }


    private void initView() {
        mSearchAdapter = new SearchAdapter(this, new ArrayList<>());
        mSearchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_add_but) {
                    // The presenter's analysisData sets unchecked to true for results already in
                    // the user's optional list, so false here means add and true means delete.
                    final Optional optional = mSearchAdapter.getItem(position);
                    if (optional != null) {
                        String token = UserInfoUtils.getUserToken();
                        // userId stays 0 without a token; the presenter stores or removes the pair
                        // locally only when userId is 0 and the token is empty.
                        long userId = 0;
                        if(token != null && !token.isEmpty()) {
                            User user = UserInfoUtils.getUser();
                            userId = user.userId;
                        }
                        // Stored before the request so the success callback can find this exact
                        // item, even if a newer search has replaced the results by then.
                        mPendingOptional.put(position, optional);
                        if (!optional.unchecked) {
                            mPresenter.addOptional(optional,userId,position,token);
                        } else {
                            mPresenter.deleteOptional(optional,position,userId,token);
                        }
                    }
                }else if(view.getId() == R.id.rl_content_layout){
                    final Optional optional = mSearchAdapter.getItem(position);
                    if(optional != null){
                        // Details are opened with the pair's identifiers and names, plus the
                        // adapter's CNY price as a separate extra.
                        Intent intent =  new Intent(StockSearchActivity.this, DetailsActivity.class);
                        MarketParcelable parcelable = new MarketParcelable();
                        parcelable.setBaseId(optional.baseId);
                        parcelable.setBaseSymbol(optional.baseSymbol);
                        parcelable.setExchangeId(optional.exchangeId);
                        parcelable.setQuoteId(optional.quoteId);
                        parcelable.setQuoteSymbol(optional.quoteSymbol);
                        parcelable.setPairId(optional.pairId);
                        parcelable.setCnName(optional.cnName);
                        parcelable.setName(optional.name);
                        Bundle mbundle = new Bundle();
                        mbundle.putParcelable("model_info",parcelable);
                        intent.putExtra("cny_price",mSearchAdapter.getCnyPrice());
                        intent.putExtras(mbundle);
                        startActivity(intent);
                        // Text is saved to history only when a result is opened; the presenter
                        // ignores empty text.
                        mPresenter.addSearch(mSearchText);
                    }
                }

            }
        });
        mManagement = new StockListManagement<SearchAdapter>(this,mSearchAdapter);
        mManagement.disabledRefresh(false);
        mManagement.disabledLoadMore(false);
        mHistoryAdapter = new SearchHistoryAdapter();
        mHistoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.iv_delete_but){
                    // The position is passed along so deleteSearchSucceed can remove that row once
                    // the stored entry is deleted.
                    mPresenter.deleteSearch(mHistoryAdapter.getItem(position),position);
                }else if(view.getId() == R.id.rl_countent_layout){
                    Search search = mHistoryAdapter.getItem(position);
                    if(search != null){
                        // Setting the text fires onTextChanged, which hides the history and
                        // searches for this entry.
                        mContent.setText(search.getContent());
                    }
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mHistoryRecycler.setLayoutManager(linearLayoutManager);
        mHistoryRecycler.setAdapter(mHistoryAdapter);
        // Both calls are synchronous, so the optional list is loaded before any search result
        // arrives and analysisData can mark the results; userId is 0 when no user is stored.
        if (mPresenter != null) {
            mPresenter.getHistorySearch();
            long userId = 0;
            User user = UserInfoUtils.getUser();
            if(user != null){
                userId = user.userId;
            }
            mPresenter.getUserOptional(userId);
        }

    }

    @OnClick({R.id.iv_back_but, R.id.tv_right_but})
    public void onBackClick() {
        // Both the back and the right button route here.
        KeyboardUtils.hideSoftKeyboard(StockSearchActivity.this, mContent);
        if (mIsUpdateOptional) {
            mIsUpdateOptional = false;
            EventBus.getDefault().post(new UpdateOptionalEvent(true));
        }
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers leaving by any other route, such as the system back key; onBackClick resets the
        // flag first, so the event is not posted twice.
        if (mIsUpdateOptional) {
            mIsUpdateOptional = false;
            EventBus.getDefault().post(new UpdateOptionalEvent(true));
        }
    }

    @OnClick(R.id.ll_history_layout)
    public void onHistoryClick() {

    }

    @OnClick(R.id.iv_list_delete_but)
    public void onEmptyContentClick() {
        mContent.setText("");
    }

    @OnTextChanged(value = R.id.et_content, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text brings back the history panel and starts no search; the results list keeps
        // its last content.
        if (s == null || s.toString().isEmpty()) {
            mDeleteBut.setVisibility(View.GONE);
            mHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            if (mDeleteBut.getVisibility() == View.GONE) {
                mDeleteBut.setVisibility(View.VISIBLE);
            }
            if (mHistoryLayout.getVisibility() == View.VISIBLE) {
                mHistoryLayout.setVisibility(View.GONE);
            }
            getData(s.toString());
        }
    }

    /**
     * Example: typing "b" then "bt" quickly sends "b", drops "bt" while that request runs, and
     * once it ends setIsGetSearch(false) reads "bt" from the field and sends it.
     */
    public void getData(String content) {
        // Drops text that was already searched. A change made while a request is running is
        // searched when it ends (setIsGetSearch).
        if (content.equals(mSearchText) || mIsGetSearch) {
            return;
        }
        if (mPresenter != null) {
            // Recorded before the request so the duplicate check compares against the most
            // recently sent text.
            mSearchText = content;
            mIsGetSearch = true;
            mPresenter.getSearch(content);
        }
    }

    @Override
    public void setPresenter(StockSearchContract.Presenter presenter) {
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setHistorySearchData(List<Search> list) {
        // A null or empty list leaves the history adapter as it was.
        if(list != null && list.size() > 0){
            mHistoryAdapter.setNewData(list);
        }

    }

    @Override
    public void setIsGetSearch(boolean isGet) {
        this.mIsGetSearch = isGet;
        if (!isGet) {
            String text = mContent.getText().toString();
            if (!text.isEmpty()) {
                getData(text);
            }
        }
    }

    @Override
    public void addData(ArrayList<Optional> list) {
        // Replaces all results at once; analysisData has already set each item's unchecked flag.
        mSearchAdapter.setNewData(list);
    }

    @Override
    public void deleteOptionalSucceed(int position) {
        optionalSucceed(position, false, "取消自选成功");
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(this,msg, Gravity.CENTER);
    }

    @Override
    public void addOptionalSucceed(int position) {
        optionalSucceed(position, true, "添加自选成功");
    }

    /**
     * Marks the item that was tapped at position when the request went out, wherever it now
     * stands in the results, and leaves the results alone if it is gone.
     */
    private void optionalSucceed(int position, boolean unchecked, String msg) {
        Optional optional = mPendingOptional.get(position);
        // Removed so a later request at the same position cannot pick up this entry.
        mPendingOptional.remove(position);
        // If the pending entry is missing, optional is null and the list has no null, so index is
        // -1 and the row is left alone.
        int index = mSearchAdapter.getData().indexOf(optional);
        if (optional != null && index >= 0) {
            optional.unchecked = unchecked;
            mSearchAdapter.setData(index,optional);
        }
        // The flag and toast follow even when the row is gone, because the stored optional list
        // did change.
        mIsUpdateOptional = true;
        showToast(msg);
    }

    @Override
    public void deleteSearchSucceed(int position) {
        // -1 comes from onDeleteAllClick and means every stored entry was removed.
        if(position == -1){
            mHistoryAdapter.setNewData(new ArrayList<>());
        }else{
            mHistoryAdapter.remove(position);
        }

    }

    @Override
    public void addSearchSucceed(Search search) {
        // Blank or missing entries from the store are not shown.
        if(search != null && search.getContent() != null && !search.getContent().isEmpty()){
            mHistoryAdapter.addData(search);
        }
    }

    @OnClick({R.id.iv_delete_all_but})
    public void onDeleteAllClick(){
        // Asks to clear everything only when there is at least one row.
        if(mHistoryAdapter.getData() != null && mHistoryAdapter.getData().size() > 0){
            mPresenter.deleteSearch(null,-1);
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Rx streams composed with this transformer stop at DESTROY, so no callback reaches the
        // activity after it is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }
}
