/*
 * Shows a live's introduction, and lets the user attend or cancel attention, open the live's
 * history and switch the night skin. onCreate reads the live id and title from the arguments that
 * newInstance sets. onCreateView binds the views and creates the presenter, which registers itself
 * through setPresenter; loadView then requests the introduction when the id is positive. The
 * presenter answers through setViewData, which fills the views and keeps the model so that the
 * attention click can work out the opposite state. attendLiveSucceed writes the confirmed state
 * back into that model and restyles the button.
 */
package com.android.braterix.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.live.IntroduceAdapter;
import com.android.braterix.live.history.HistoryListActivity;
import com.android.braterix.util.ImageUrlUtils;
import com.android.braterix.util.ThemeUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.LiveIntroduce;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.text.SimpleDateFormat;
import java.util.Date;

import skin.support.SkinCompatManager;

public class IntroduceFragment extends BaseFragment implements IntroduceContract.View {

    /**
     * Argument key for the live id; the title uses the literal key "title" in both newInstance and
     * onCreate.
     */
    private static final String ARG_LIVE_ID = "live_id";

    /**
     * Zero means no live was given; loadView and onHistoryClick act only when this is positive.
     */
    private long mLiveId = 0;
    private String mTitle = "";
    /**
     * Stays null until setViewData gets a non-null model; onAttentionClick does nothing while this
     * or its live part is null.
     */
    private LiveIntroduce mIntroduceModel;

    @BindView(R.id.iv_live_state_img)
    ImageView stateImg;

    @BindView(R.id.ll_teacher_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_live_idea)
    TextView mLiveIdea;
    @BindView(R.id.tv_live_content_text)
    TextView mLiveContentText;
    @BindView(R.id.iv_live_time)
    TextView mLiveTime;
    @BindView(R.id.iv_teacher_name)
    TextView mTeacherName;
    @BindView(R.id.iv_teacher_head)
    ImageView mTeacherHead;

    @BindView(R.id.tv_live_title)
    TextView mLiveTitle;
    @BindView(R.id.iv_live_img)
    ImageView mLiveImg;


    @BindView(R.id.tv_fans_count)
    TextView mFansCount;
    @BindView(R.id.b_live_attention_but)
    TextView mAttentionBut;
    @BindView(R.id.iv_night_but)
    ImageView mNightBut;


    private View mView;
    /**
     * Set twice during onCreateView, both times to the same object: once by setPresenter from the
     * presenter's constructor, and once by the assignment of the new presenter.
     */
    private IntroduceContract.Presenter mPresenter;


    /**
     * Stores the id and title as arguments, so they survive re-creation of the fragment and are
     * read back in onCreate.
     */
    public static IntroduceFragment newInstance(long liveId, String title) {
        IntroduceFragment fragment = new IntroduceFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_LIVE_ID, liveId);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the id stays 0 and the title stays empty, so no request is made.
        if (getArguments() != null) {
            mLiveId = getArguments().getLong(ARG_LIVE_ID);
            mTitle = getArguments().getString("title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding must follow inflation and come before loadView, which touches mNightBut and
        // stateImg.
        mView = inflater.inflate(R.layout.live_fragment_introduce, container, false);
        ButterKnife.bind(this, mView);
        // The presenter must exist before loadView runs, because loadView skips its request while
        // mPresenter is null.
        mPresenter = new IntroducePresenter(this);

        if (mLiveId <= 0 && getArguments() != null) {
            mLiveId = getArguments().getInt(ARG_LIVE_ID);
        }
        loadView();
        return mView;
    }

    @Override
    public void setPresenter(IntroduceContract.Presenter presenter) {
        // Rejects null with a NullPointerException, so this path never resets mPresenter to null.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void loadView() {
        // The icon follows the stored night preference, the same flag that onNightClick toggles.
        if (UserInfoUtils.getNightSkin()) {
            mNightBut.setImageResource(R.mipmap.live_night_h);
        } else {
            mNightBut.setImageResource(R.mipmap.live_night);
        }

        Glide.with(mView.getContext())
                .load(R.drawable.vd)
                .centerCrop()
                .into(stateImg);


        // No request is made for a non-positive id; a missing token is sent as an empty string
        // instead of null.
        if (mLiveId > 0 && mPresenter != null) {
            String token = UserInfoUtils.getUserToken();
            token = token == null ? "" : token;
            mPresenter.getTeams(mLiveId, token);
        }
    }

    @Override
    public void setViewData(LiveIntroduce model) {
        if (model == null) {
            return;
        }
        // Kept so that later attention clicks can read the current isAttention value.
        mIntroduceModel = model;
        int hui2 = getResources().getColor(R.color.default_font_666666);
        int space = DisplayUtil.dip2px(getContext(), 5);

        // The title comes from the arguments, not the model; the time label shows when the data
        // arrived, formatted as month-day hour:minute.
        mLiveTitle.setText(mTitle);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        Date date = new Date(System.currentTimeMillis());
        mLiveTime.setText(simpleDateFormat.format(date));

        // The fan count, attention button, teacher name and head image are all skipped when the
        // model has no live part.
        if (model.live != null) {
            mFansCount.setText("粉丝:" + model.live.fansCount);

            // Any positive isAttention counts as attended, and zero or less as not attended; these
            // are the same two looks that attendLiveSucceed applies, so both places must change
            // together.
            if (model.live.isAttention > 0) {
                mAttentionBut.setText("已关注");
                mAttentionBut.setBackground(getResources().getDrawable(R.drawable.bg_line_3_2290e7));
                mAttentionBut.setTextColor(getResources().getColor(R.color.default_color_2290e7));
            } else {
                mAttentionBut.setText("+关注");
                mAttentionBut.setTextColor(getResources().getColor(R.color.default_color_ffffff));
                mAttentionBut.setBackground(getResources().getDrawable(R.drawable.bg_round_3_2290e7));
            }
            mTeacherName.setText(model.live.nickname);
            // The head URL is the image host, then a slash, then the path from getHeadImgUrl; the
            // placeholder shows until loading finishes.
            Glide.with(getContext())
                    .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(model.live.headImg))
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(getContext()))
                    .into(mTeacherHead);
        }

        if (model.cover != null) {
            Glide.with(getContext()).load(ApiConfig.IMG_URL + "/" + model.cover.img).placeholder(R.mipmap.stance_bg).into(mLiveImg);
            mLiveIdea.setText(model.cover.idea);

            // Puts <br/> between lines but not after the last one, so [a, b, c] becomes
            // a<br/>b<br/>c, which Html.fromHtml shows as three lines; a null or empty list leaves
            // the earlier text in place.
            if (model.cover.content != null && model.cover.content.size() > 0) {
                String content = "";
                int j = 0;
                for (String text : model.cover.content) {
                    content += text + (j == model.cover.content.size() - 1 ? "" : "<br/>");
                    j++;
                }
                mLiveContentText.setText(Html.fromHtml(content));
            }
        }
        // The guest list gets a new adapter only when it is non-empty; a null or empty list leaves
        // whatever the RecyclerView already showed.
        if (model.guest != null && model.guest.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false);
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(new IntroduceAdapter(mView.getContext(), model.guest));
            mRecyclerView.setFocusableInTouchMode(false);
            mRecyclerView.requestFocus();
        }
    }

    @Override
    public void attendLiveSucceed(boolean isAttendtion) {
        // 本地修改状态
        if (mIntroduceModel != null && mIntroduceModel.live != null) {
            // Updating the kept model keeps onAttentionClick in step, so the next click requests
            // the opposite of this confirmed state.
            mIntroduceModel.live.isAttention = isAttendtion ? 1 : 0;
        }
        // The presenter calls this only after the request succeeds, so a failed request leaves the
        // button unchanged and shows only the error toast.
        if (isAttendtion) {
            mAttentionBut.setText("已关注");
            mAttentionBut.setTextColor(getResources().getColor(R.color.default_color_2290e7));
            mAttentionBut.setBackground(getResources().getDrawable(R.drawable.bg_line_3_2290e7));
            showToast("关注成功");
        } else {
            mAttentionBut.setText("+关注");
            mAttentionBut.setTextColor(getResources().getColor(R.color.default_color_ffffff));
            mAttentionBut.setBackground(getResources().getDrawable(R.drawable.bg_round_3_2290e7));
            showToast("取消关注");
        }
    }

    @Override
    public void showToast(String text) {
        // Every message from this screen, including presenter errors and attention results, uses
        // the night-aware toast at the centre of the screen.
        ToastUtils.getInstance().showToastNight(getActivity(), text, Gravity.CENTER);
    }

    @OnClick(R.id.tv_history_but)
    public void onHistoryClick() {
        // Opens the history list for this live, passing the id under the "live_id" extra; nothing
        // happens until a positive id is known.
        if (mLiveId > 0) {
            Intent intent = new Intent(mView.getContext(), HistoryListActivity.class);
            intent.putExtra("live_id", mLiveId);
            startActivity(intent);
        }
    }

    @OnClick(R.id.b_live_attention_but)
    public void onAttentionClick() {
        if (mIntroduceModel != null && mIntroduceModel.live != null && mPresenter != null) {
            // Requests the inverse of the stored state: a positive value asks to cancel, and zero
            // asks to attend.
            boolean isAttention = mIntroduceModel.live.isAttention > 0 ? false : true;
            // isLogin gives the token or null; when it is null, no request is sent.
            String token = isLogin();
            if (token != null) {
                mPresenter.attendLive(isAttention, mLiveId, token);
            }
        }
    }

    @OnClick(R.id.iv_night_but)
    public void onNightClick() {
        boolean isNight;
        // Flips the stored night preference: when it is off, this loads the night skin and the
        // highlighted icon; when it is on, it restores the default theme and the plain icon. The
        // new value is saved afterwards so that loadView shows the matching icon next time.
        if (!UserInfoUtils.getNightSkin()) {
            isNight = true;
            SkinCompatManager.getInstance().loadSkin("night", null, 1);
            mNightBut.setImageResource(R.mipmap.live_night_h);
        } else {
            isNight = false;
            SkinCompatManager.getInstance().restoreDefaultTheme();
            mNightBut.setImageResource(R.mipmap.live_night);
        }
        UserInfoUtils.setNightSkin(isNight);
        ThemeUtils.adaptThemeExamineNight(getActivity());
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Presenter requests composed with this transformer stop delivering once the view is
        // destroyed, so setViewData and attendLiveSucceed are not called on a torn-down view.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
