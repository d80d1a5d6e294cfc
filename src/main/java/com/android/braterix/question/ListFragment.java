/*
 * Shows one paged list of questions, whose kind is chosen by the type argument, with
 * pull-to-refresh and load-more. Both gestures call loadData, which hands the page, page size,
 * type and the user's token to ListPresenter. The presenter answers with addData and then with
 * finishRefresh or finishLoadMore. mPage records the last page that arrived, so load-more asks for
 * the one after it. Type 3 is the user's own questions: without a token it shows an empty view
 * inviting a question, and for a teacher the adapter gets an answer handler.
 */
package com.android.braterix.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseActivity;
import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.QuestionAdapter;
import com.android.braterix.live.ask.AskQuestionActivity;
import com.android.braterix.question.answer.AnswerActivity;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.braterix.library.model.User;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.MsgQuestion;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

public class ListFragment extends BaseFragment implements ListContract.View {
    @BindView(R.id.srf_question_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_question_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_ask_view)
    RelativeLayout mAskView;

    /**
     * Items per request; a first page shorter than this means there is nothing more to load.
     */
    private int mPageSize = 10;
    /**
     * Last page that arrived; starts at 1 and is moved only by addData.
     */
    private int mPage = 1;
    /**
     * List type from the arguments: 1 is the default and the only type that loads by itself in
     * onStart, and 3 needs a login token.
     */
    private int mType = 1;
    private QuestionAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Whether the empty view is on screen, so showNoDataView never adds it or hides it twice.
     */
    private boolean isShowNoData = false;

    private View mView;
    private ListContract.Presenter mPresenter;
    private SmartRefreshManager mSmartRefreshManager;

    /**
     * The type travels in the arguments bundle so that it survives fragment recreation; onCreate
     * reads it back.
     */
    public static ListFragment newInstance(int type) {
        ListFragment listFragment = new ListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    public ListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.question_fragment_list, container, false);
        ButterKnife.bind(this, mView);

        // ListPresenter's constructor calls setPresenter on this view, so mPresenter ends up
        // holding the same presenter either way.
        mPresenter = new ListPresenter(this);
        loadView();
        return mView;
    }

    /**
     * Rebuilds the refresh manager and an empty adapter, then reloads page 1, so the teacher check
     * and the token are read again.
     */
    public void refreshView(){
        loadView();
        loadData(1);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(getContext(), msg, Gravity.CENTER);
    }

    @Override
    public void setPresenter(ListContract.Presenter presenter) {
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        // A new manager and listener are made on each call, so refreshView replaces the old ones
        // instead of stacking them.
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for one past the last page that arrived; because mPage advances only in
                // addData, a failed load-more retries the same page.
                loadData(mPage + 1);
            }
        });
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        boolean canAnswer = false;
        User user = UserInfoUtils.getUser();
        // Answering is offered only in the type 3 list, and only to a signed-in user whose level
        // UserInfo.isTeacher accepts.
        if (mType == 3 && user != null && UserInfo.isTeacher(user.level)) {
            canAnswer = true;
        }

        mAdapter = new QuestionAdapter(getContext(), new ArrayList<Messages<MsgQuestion>>(), canAnswer);
        if (canAnswer) {
            mAdapter.setOnItemViewListener(new QuestionAdapter.OnItemViewListener() {
                @Override
                public void onItemAnswerClick(int position, boolean isPrivate) {
                    // A null item is skipped, so the click opens nothing.
                    Messages<MsgQuestion> messages = mAdapter.getItem(position);
                    if (messages != null) {
                        startAnswer(messages, isPrivate);
                    }
                }
            });
        }
        mRecyclerView.setAdapter(mAdapter);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Other types wait for a refresh gesture or refreshView; loadData() also skips the load
        // when the list already holds items.
        if(mType == 1) {
            loadData();
        }
    }
    /**
     * Opens the answer screen with the question's sn, its targetId as live_id, type 0 for a
     * private or 1 for a public reply, and an input hint naming the reply kind and the asker's
     * nickname, sliding it in from the bottom.
     */
    private void startAnswer(Messages<MsgQuestion> messages, boolean isPrivate) {
        Intent intent = new Intent(mView.getContext(), AnswerActivity.class);
        intent.putExtra("sn", messages.sn);
        intent.putExtra("live_id", messages.targetId);
        intent.putExtra("type", isPrivate ? 0 : 1);
        intent.putExtra("hint", "【" + (isPrivate ? "私密" : "公开") + "回复】 " + messages.data.nickname + ":");
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    public void loadData() {
        if (mAdapter != null && mAdapter.getItemCount() <= 0) {
            loadData(1);
        }
    }

    private void loadData(int page) {
        String token = UserInfoUtils.getUserToken();
        // The type 3 list needs a login; without a token it shows the ask-a-question empty view
        // and closes the running refresh or load-more as successful with no data, so the indicator
        // stops.
        if(mType == 3 && (token == null || token.isEmpty())){
            showNoDataView(true, true);
            if(page == 1)
                finishRefresh(true, 0);
            else
                finishLoadMore(true);
            return;
        }

        // Before onCreateView creates the presenter there is nobody to ask, so the request is
        // skipped.
        if (mPresenter != null)
            mPresenter.getData(page, mPageSize, mType, token);
    }

    /**
     * isShow picks showing or hiding, and isMy picks the version with an ask button over the plain
     * one; each branch acts only when isShowNoData says the view is in the other state.
     */
    private void showNoDataView(boolean isShow, boolean isMy) {
        if (isShow) {
            if (!isShowNoData) {
                if (isMy) {
                    ((BaseActivity) getActivity()).showNoData(mAskView, "哎呀...您还没有提问，赶紧去提问吧！", "我要提问", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The token is read again at click time, so a user who has signed in
                            // meanwhile goes straight to asking; otherwise the login screen opens.
                            String token = UserInfoUtils.getUserToken();
                            if (token != null && !token.isEmpty()) {
                                Intent intent = new Intent(getContext(), AskQuestionActivity.class);
                                intent.putExtra("live_id", 0);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    ((BaseActivity) getActivity()).showNoData(mAskView);
                }
                isShowNoData = true;
            }
        } else {
            if (isShowNoData) {
                ((BaseActivity) getActivity()).hideView(mAskView);
                isShowNoData = false;
            }
        }
    }

    @Override
    public void finishRefresh(boolean isSuccess, int newDataCount) {
        mSmartRefreshManager.finishRefresh(isSuccess, newDataCount);
    }

    @Override
    public void finishLoadMore(boolean isSuccess) {
        mSmartRefreshManager.finishLoadMore(isSuccess);
    }

    @Override
    public void addData(ArrayList<Messages<MsgQuestion>> messagesses, int page) {
        // Load-more stays off when the first page is missing or shorter than mPageSize; with
        // mPageSize 10 a first page of 7 disables it, while any later page, even an empty one,
        // turns it back on.
        if (page == 1 && (messagesses == null || messagesses.size() < mPageSize)) {
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(true);
        }
        if (page == 1 && (messagesses == null || messagesses.size() <= 0)) {
            // An empty first page shows the empty view, in the ask-a-question style only for type
            // 3.
            showNoDataView(true, mType == 3 ? true : false);
            mAdapter.setNewData(new ArrayList<Messages<MsgQuestion>>());
            mPage = 1;
        } else {
            showNoDataView(false, mType == 3 ? true : false);
            if (page == 1) {
                mAdapter.setNewData(messagesses);
            } else {
                mAdapter.addData(messagesses);
            }
            // mPage changes only after data arrives. An empty first page resets it to 1 and
            // clears the list.
            mPage = page;
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests composed with this transformer are disposed when the fragment's view is
        // destroyed, so late responses do not reach released views.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

}
