/*
 * Shows a bottom dialog for choosing a user from three lists. In each list, a click reports the
 * user's id and nickname to the listener and closes the dialog. On creation, the dialog binds its
 * views and creates the presenter before loadView, which fills the adapters and asks for the
 * default user list. Typing shows a separate search panel with results for the current text;
 * clearing the text hides it.
 */
package com.android.braterix.topics.create;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.android.braterix.R;
import com.android.braterix.adapter.home.UserChooseAdapter;
import com.android.braterix.util.StatusBarUtil;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.model.User;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;

public class UserChooseDialogFragment extends DialogFragment implements UserChooseContract.View {

    @BindView(R.id.rv_ate_list)
    RecyclerView mAteRecycler;

    @BindView(R.id.rv_attention_list)
    RecyclerView mAttentionRecycler;

    @BindView(R.id.rv_search_list)
    RecyclerView mSearchRecycler;

    @BindView(R.id.ll_search_view)
    LinearLayout mSearchView;

    private UserChooseAdapter mAteAdapter;
    private UserChooseAdapter mAttentionAdapter;
    private UserChooseAdapter mSearchAdapter;

    /**
     * May be null; clicks then neither report nor close the dialog.
     */
    private SelectListener mListener;

    private UserChooseContract.Presenter mPresenter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.home_dialog_user_choose);
        dialog.setCanceledOnTouchOutside(true);

        // The dialog fills the screen below the status bar and a 50 dp gap. For example, 1920 px
        // minus a 60 px status bar minus 150 px (50 dp at 3x) gives 1710 px.
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight()-
                StatusBarUtil.getStatusBarHeight(getActivity()) - DisplayUtil.dip2px(getActivity(), 50);

        Window window = dialog.getWindow();
        // Transparent window background, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = height;
        window.setAttributes(params);

        // Binding must come before loadView, which attaches adapters to the bound lists.
        ButterKnife.bind(this, dialog);
        // Created before loadView because loadView calls getUsers right away.
        mPresenter = new UserChoosePresenter(this);

        loadView();
        return dialog;
    }

    @Override
    public void showToast(String text) {
        ToastUtils.getInstance().showToast(getContext(), text, Gravity.CENTER);
    }

    @Override
    public void setSearchData(ArrayList<User> userList) {
        // Search results replace the search list's contents.
        mSearchAdapter.setNewData(userList);
    }

    @Override
    public void setUserData(ArrayList<User> userList) {
        // The default user list goes to the attention list.
        mAttentionAdapter.setNewData(userList);
    }

    public void setListener(SelectListener listener) {
        mListener = listener;
    }

    /**
     * Empty public constructor, which Android needs to recreate the fragment.
     */
    public UserChooseDialogFragment() {
    }

    public static UserChooseDialogFragment newInstance() {
        UserChooseDialogFragment fragment = new UserChooseDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(UserChooseContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        mAteAdapter = new UserChooseAdapter(getContext(), new ArrayList<>());
        // All three lists share this behavior: report the chosen user, then close the dialog.
        mAteAdapter.setOnItemClickListener((model, position) -> {
            if (null != mListener) {
                mListener.onChoiceClick(model.userId, model.nickname);
                dismiss();
            }
        });
        setRecyclerView(mAteRecycler, mAteAdapter);
        mAttentionAdapter = new UserChooseAdapter(getContext(), new ArrayList<>());
        mAttentionAdapter.setOnItemClickListener((model, position) -> {
            if (null != mListener) {
                mListener.onChoiceClick(model.userId, model.nickname);
                dismiss();
            }
        });
        setRecyclerView(mAttentionRecycler, mAttentionAdapter);
        mSearchAdapter = new UserChooseAdapter(getContext(), new ArrayList<>());
        mSearchAdapter.setOnItemClickListener((model, position) -> {
            if (null != mListener) {
                mListener.onChoiceClick(model.userId, model.nickname);
                dismiss();
            }
        });
        setRecyclerView(mSearchRecycler, mSearchAdapter);
        final String userToken = UserInfoUtils.getUserToken();
        // Asks for the default user list at once; it arrives through setUserData.
        mPresenter.getUsers(userToken);
    }

    @OnTextChanged(value = R.id.et_search_content, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change to non-empty text shows the panel and sends a new search, so every keystroke
        // starts a request.
        if (s != null && !s.toString().isEmpty()) {
            if (mSearchView.getVisibility() == View.GONE) {
                mSearchView.setVisibility(View.VISIBLE);
            }
            final String userToken = UserInfoUtils.getUserToken();
            mPresenter.searchUsers(s.toString(), userToken);
        } else {
            mSearchView.setVisibility(View.GONE);
            // Empty text hides the panel and clears the old results.
            mSearchAdapter.setNewData(null);
        }
    }

    private void setRecyclerView(RecyclerView recyclerView, UserChooseAdapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL,
                false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        // Nested scrolling is off, so the lists scroll with their parent layout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.tv_cancel)
    public void onCancelClick() {
        dismiss();
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return null;
    }

    /**
     * Gets the chosen user's id and nickname.
     */
    public interface SelectListener {
        void onChoiceClick(long userId, String userName);
    }

}
