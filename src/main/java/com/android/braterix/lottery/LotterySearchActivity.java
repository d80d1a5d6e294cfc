/*
 * Lets the user pick a user from a list and posts the choice on the default EventBus. On load it
 * shows the list from getUsers. Typing two or more characters replaces that list with search
 * results, and clearing the field brings it back. Tapping a row posts ChoiceUserEvent and closes
 * the screen. The hint, search icon and text gravity switch between an idle look and a typing look
 * as the field goes from empty to non-empty.
 */
package com.android.braterix.lottery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.lottery.LotteryUserAdapter;
import com.android.braterix.model.ChoiceUserEvent;
import com.android.braterix.util.SpannableUtils;
import com.android.braterix.util.ThemeUtils;
import com.android.braterix.util.ToastUtils;
import com.braterix.library.model.User;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LotterySearchActivity extends BaseActivity implements LotterySearchContract.View {

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.et_search_view)
    EditText mEditText;

    @BindView(R.id.iv_search_img)
    ImageView mSearchImg;

    @BindView(R.id.rv_list_view)
    RecyclerView mRecyclerView;

    private LotteryUserAdapter mAdapter;
    private LotterySearchContract.Presenter mPresenter;

    /**
     * True while the field holds text and the typing look is applied. It stops the hint, icon and
     * gravity from being set again on every keystroke.
     */
    private boolean isFocus = false;

    /**
     * Token from isLogin(). A search fetches it again if it is still empty.
     */
    private String userToken = null;

    /**
     * Last list delivered by getUsers, shown again when the field is cleared. It stays null until
     * that request succeeds.
     */
    private ArrayList<User> mAttentionData = null;

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.adaptTheme(this, R.color.default_font_ededed);
        setContentView(R.layout.lottery_activity_search);
        ButterKnife.bind(this);
        // The styled idle hint is set here and again whenever the field becomes empty.
        mEditText.setHint(SpannableUtils.addSearchSpan(this));
        // The presenter must exist before loadView, which calls getUsers on it.
        mPresenter = new LotterySearchPresenter(this);
        loadView();
    }

    @Override
    public void setPresenter(LotterySearchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void loadView() {
        // The token is needed by the first request at the end of loadView.
        userToken = isLogin();
        LinearLayoutManager manager = new LinearLayoutManager(this,
                RecyclerView.VERTICAL,
                false);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(manager);

        mAdapter = new LotteryUserAdapter(this, new ArrayList<>());
        // The chosen user is posted before finish(), so subscribers get the event as this screen
        // closes.
        mAdapter.setOnItemViewListener(user -> {
            EventBus.getDefault().post(new ChoiceUserEvent(user));
            finish();
        });
        mRecyclerView.setAdapter(mAdapter);
        mPresenter.getUsers(userToken);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * Runs on every text change. For non-empty text it applies the typing look once, then searches
     * only from two characters up: "a" does nothing and "ab" searches. For empty text it restores
     * the idle look and shows the stored list again, which may be null.
     */
    @OnTextChanged(value = R.id.et_search_view, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChange(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            if (!isFocus) {
                mSearchImg.setVisibility(View.VISIBLE);
                mEditText.setHint("搜索");
                mEditText.setGravity(Gravity.FILL_VERTICAL);
                isFocus = true;
            }
            // The presenter drops calls made while an earlier search is still running.
            if (s.length() > 1) {
                if (TextUtils.isEmpty(userToken)) {
                    userToken = isLogin();
                }
                mPresenter.searchUsers(s.toString(), userToken);
            }
        } else {
            if (isFocus) {
                mEditText.setHint(SpannableUtils.addSearchSpan(this));
                mSearchImg.setVisibility(View.GONE);
                mEditText.setGravity(Gravity.CENTER);
                isFocus = false;
            }
            // Runs on every empty-text change, whether or not the look changed.
            mAdapter.setNewData(mAttentionData);
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(this, message, Gravity.CENTER);
    }

    /**
     * Null results are ignored, so the current list stays on screen.
     */
    @Override
    public void setSearchData(ArrayList<User> users) {
        if (users != null) {
            mAdapter.setNewData(users);
        }
    }

    @Override
    public void setUserData(ArrayList<User> attentionData) {
        // Stored even when null, so clearing the field reuses exactly what the server returned.
        // Only a non-null list is shown.
        mAttentionData = attentionData;
        if (attentionData != null) {
            mAdapter.setNewData(mAttentionData);
        }
    }

}
