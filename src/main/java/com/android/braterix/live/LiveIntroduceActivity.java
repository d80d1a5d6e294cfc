/*
 * Shows the introduction page for one live channel, whose id and title arrive as Intent extras.
 * onCreate binds the views, creates the presenter and calls loadView, which applies the night
 * theme and asks the presenter for data when the id is positive. The presenter answers through
 * setViewData, which fills the header, cover text and guest list and caches the model. The follow
 * button reads the cached model's isAttention flag to choose follow or unfollow, and
 * attendLiveSucceed writes the new state back into that cache. The night button toggles the skin,
 * saves the choice and broadcasts it.
 */
package com.android.braterix.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.live.IntroduceAdapter;
import com.android.braterix.live.history.HistoryListActivity;
import com.android.braterix.model.NightEvent;
import com.android.braterix.util.ImageUrlUtils;
import com.android.braterix.util.ThemeUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.LiveIntroduce;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import skin.support.SkinCompatManager;

/**
 * 直播简介Activity
 */
public class LiveIntroduceActivity extends BaseActivity implements IntroduceContract.View {

    /**
     * The same key reads the id from the incoming Intent and passes it on to the history screen,
     * so both screens agree on it.
     */
    private static final String ARG_LIVE_ID = "live_id";

    @BindView(R.id.tv_title)
    TextView mTitleView;
    @BindView(R.id.iv_night_but)
    ImageView mNightBut;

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
    @BindView(R.id.ll_teacher_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_live_state_img)
    ImageView stateImg;

    private IntroduceContract.Presenter mPresenter;

    /**
     * Stays 0 when the Intent has no id; 0 makes loadView skip the request and makes the history
     * click do nothing.
     */
    private long mLiveId = 0;

    /**
     * Read from the "title" extra, so it can be null when the caller omits it.
     */
    private String mTitle = "";

    /**
     * Null until setViewData gets a non-null model; onAttentionClick does nothing while it is
     * null.
     */
    private LiveIntroduce mIntroduceModel;

    @OnClick(R.id.iv_back_but)
    public void onBackClick(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_fragment_introduce);

        ButterKnife.bind(this);
        // Defaults to 0 when the extra is absent, which the later positive-id checks treat as
        // having no channel.
        mLiveId = getIntent().getLongExtra(ARG_LIVE_ID, 0);
        mTitle = getIntent().getStringExtra("title");
        mTitleView.setText(mTitle);
        // Assigned directly here; setPresenter can later replace it, but only with a non-null
        // value.
        mPresenter = new IntroducePresenter(this);
        loadView();
    }

    @Override
    public void setPresenter(IntroduceContract.Presenter presenter) {
        // checkNotNull throws a NullPointerException on null, so mPresenter never becomes null
        // through this path.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        ThemeUtils.adaptThemeExamineNight(this);
        boolean isNight = UserInfoUtils.getNightSkin();
        if (isNight) {
            mNightBut.setImageResource(R.mipmap.live_night_h);
        } else {
            mNightBut.setImageResource(R.mipmap.live_night);
        }
        Glide.with(this).load(R.drawable.vd).centerCrop().into(stateImg);
        // Both guards must hold; with no id or no presenter the page keeps only its static
        // content.
        if (mLiveId > 0 && mPresenter != null) {
            String token = UserInfoUtils.getUserToken();
            // A missing token is sent as an empty string, so getTeams always receives a non-null
            // value.
            if (token == null) {
                token = "";
            }
            mPresenter.getTeams(mLiveId, token);
        }
    }

    @Override
    public void setViewData(LiveIntroduce model) {
        if (model == null) {
            return;
        }
        // Cached so a follow click can read the current isAttention value and its result can
        // update it.
        mIntroduceModel = model;
        mLiveTitle.setText(mTitle);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        // Shows the device clock at the moment the data arrives, for example "03-07 14:05", not a
        // time read from the model.
        Date time = new Date(System.currentTimeMillis());
        mLiveTime.setText(sdf.format(time));
        if (model.live != null) {
            mFansCount.setText("粉丝:" + model.live.fansCount);
            // Any value above 0 counts as followed and gets the outlined style; 0 or below gets
            // the filled "+关注" style.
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
            // The address is built as the image host, a slash, then the path returned by
            // getHeadImgUrl.
            Glide.with(this).load(ApiConfig.IMG_URL+"/"+ImageUrlUtils.getHeadImgUrl(model.live.headImg))
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(this)).into(mTeacherHead);
        }


        if (model.cover != null) {
            Glide.with(this).load(ApiConfig.IMG_URL+"/"+model.cover.img)
                    .placeholder(R.mipmap.stance_bg)
                    .into(mLiveImg);
            mLiveIdea.setText(model.cover.idea);
            // The lines are joined with "<br/>" between them but not after the last one, so
            // ["a","b","c"] gives "a<br/>b<br/>c", which Html.fromHtml shows as three lines.
            if (model.cover.content != null && model.cover.content.size() > 0) {
                String text = "";
                int index = 0;
                for (String info : model.cover.content) {
                    text += info;
                    if (index !=  model.cover.content.size() - 1) {
                        text += "<br/>";
                    }
                    index++;
                }
                mLiveContentText.setText(Html.fromHtml(text));
            }
        }


        // With no guests the list is left as it was, with no adapter set on it.
        if (model.guest != null && model.guest.size() > 0) {

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            mRecyclerView.setHasFixedSize(true);
            // Turning nested scrolling off lets the enclosing scrolling container handle the
            // scroll gestures.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setLayoutManager(layoutManager);
            IntroduceAdapter adapter = new IntroduceAdapter(this, model.guest);
            mRecyclerView.setAdapter(adapter);

            // The list gives up touch focus and asks for focus again after the adapter is set.
            mRecyclerView.setFocusableInTouchMode(false);
            mRecyclerView.requestFocus();
        }
    }

    @Override
    public void attendLiveSucceed(boolean isUp) {
        // Updating the cached flag makes the next click toggle the other way: isUp true stores 1
        // and isUp false stores 0.
        if (mIntroduceModel != null && mIntroduceModel.live != null) {
            mIntroduceModel.live.isAttention = isUp ? 1 : 0;
        }
        if (isUp) {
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
    public void showToast(String msg) {

        // Toasts are shown centred on the screen through the night-aware variant.
        ToastUtils.getInstance().showToastNight(this, msg, Gravity.CENTER);
    }

    @OnClick(R.id.tv_history_but)
    public void onHistoryClick() {
        // Opens the history list only for a known channel and passes the id under the same key.
        if (mLiveId > 0) {
            Intent intent = new Intent(this, HistoryListActivity.class);
            intent.putExtra(ARG_LIVE_ID, mLiveId);
            startActivity(intent);
        }
    }

    @OnClick(R.id.b_live_attention_but)
    public void onAttentionClick(){
        if (mIntroduceModel != null && mIntroduceModel.live != null && mPresenter != null) {
            // A flag of 0 or below means not followed, so the click follows; for example, 1 gives
            // isUp false and the click unfollows.
            boolean isUp = mIntroduceModel.live.isAttention <= 0;
            // The request is sent only when isLogin returns a non-null token.
            String token = isLogin();
            if (token != null) {
                mPresenter.attendLive(isUp, mLiveId, token);
            }
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Rx streams composed with this transformer stop when the activity reaches onDestroy.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @OnClick(R.id.iv_night_but)
    public void onNightClick() {
        // The saved preference, not the current icon, decides which way to toggle.
        boolean isNight = UserInfoUtils.getNightSkin();
        if (!isNight) {
            SkinCompatManager.getInstance().loadSkin("night", null, 1);
            isNight = true;

            mNightBut.setImageResource(R.mipmap.live_night_h);
        } else {
            SkinCompatManager.getInstance().restoreDefaultTheme();
            isNight = false;
            mNightBut.setImageResource(R.mipmap.live_night);

        }
        // The new state is saved before the theme is applied, so a later loadView picks the
        // matching icon.
        UserInfoUtils.setNightSkin(isNight);

        ThemeUtils.adaptThemeExamineNight(this);
        // Other subscribers get the new night flag through the default event bus.
        EventBus.getDefault().post(new NightEvent(isNight));
    }
}
