/*
 * Lists the watchlist in a drag-sortable RecyclerView and keeps each new order. initView picks the
 * user id, which is 0 without a login, loads that user's list and sets up dragging. A drop at a
 * new position calls setOrderData. That method turns the rows into two comma lists and passes them
 * to saveOrder, either right away or after the server accepts them.
 */
package com.android.braterix.stock.manage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.R;
import com.android.braterix.adapter.stock.StockDragAdapter;
import com.android.braterix.model.UpdateOptionalEvent;
import com.android.braterix.util.UserInfoUtils;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.braterix.library.model.User;
import com.braterix.library.model.stock.Optional;
import com.braterix.library.response.StockResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 自选管理：the user's watchlist in its order. Dragging a row to another place saves the new order,
 * on the server first for a logged-in user, and tells the market tab to reload its watchlist.
 */
public class StockManageFragment extends Fragment {

    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;

    private View mView;
    private StockDragAdapter mAdapter;
    private StockResponse mResponse;
    /**
     * 0 stands for no logged-in user and is used as the key for that user's local list.
     */
    private long mUserId = 0;

    public static StockManageFragment newInstance() {
        StockManageFragment fragment = new StockManageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.stock_fragment_manage, container, false);
        ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    private void initView() {
        mResponse = new StockResponse();
        String token = UserInfoUtils.getUserToken();
        User user = UserInfoUtils.getUser();
        // The real id is used only when a non-empty token and a stored user are both present.
        // Otherwise the list for id 0 is loaded.
        if (token != null && !token.isEmpty() && user != null) {
            mUserId = user.userId;
        }
        mAdapter = new StockDragAdapter(mView.getContext(), mResponse.myOptional(mUserId));
        // The callback wraps the adapter so touch-helper moves reorder its data. enableDragItem
        // then links dragging to the rl_content_layout view.
        ItemTouchHelper helper = new ItemTouchHelper(new ItemDragAndSwipeCallback(mAdapter));
        helper.attachToRecyclerView(mRecyclerView);
        mAdapter.enableDragItem(helper, R.id.rl_content_layout, true);
        mAdapter.setOnItemDragListener(new OnItemDragListener() {
            // Holds the position where the current drag began, or -1 before any drag.
            private int mStartPos = -1;

            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                mStartPos = pos;
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // A drop where the drag started changes nothing.
                if (mStartPos != pos) {
                    setOrderData();
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The rows' pair ids with their 1-based places, e.g. "12,5,9" and "1,2,3".
     */
    private void setOrderData() {
        List<Optional> optionals = mAdapter.getData();
        String pairIds = "";
        String ranks = "";
        for (int i = 0; i < optionals.size(); i++) {
            pairIds = pairIds + optionals.get(i).pairId + (i == optionals.size() - 1 ? "" : ",");
            ranks = ranks + (i + 1) + (i == optionals.size() - 1 ? "" : ",");
        }
        final String ids = pairIds;
        final String sort = ranks;
        String token = UserInfoUtils.getUserToken();
        // A guest, or a session with no token, saves locally at once. A logged-in user saves
        // locally only after the server call succeeds. On an error, nothing is saved and no event
        // is posted.
        if (mUserId == 0 || token == null || token.isEmpty()) {
            saveOrder(ids, sort);
            return;
        }
        mResponse.setOptional(ids, sort, token).subscribe(response -> saveOrder(ids, sort), throwable -> {
        });
    }

    private void saveOrder(String pairIds, String ranks) {
        // Stores the order for mUserId, then posts UpdateOptionalEvent(true) so subscribers reload
        // their watchlist.
        mResponse.updateOptionalInfo(pairIds, ranks, mUserId);
        EventBus.getDefault().post(new UpdateOptionalEvent(true));
    }
}
