/*
 * Runs a question-entry screen for a live session, where the user types text, adds emoji from a
 * paged picker and attaches images, then sends it all through the presenter created in onCreate.
 * onCreate binds the views, creates the presenter, builds the emoji pager and registers a local
 * login broadcast whose events rebuild that pager. Images picked in onActivityResult go to the
 * presenter for upload, and each upload result comes back through setImg, which appends a numbered
 * placeholder and records the returned name. sendClick swaps each placeholder for an img tag,
 * converts emoji text through the pager and passes the result to the presenter; sendComplete then
 * clears the box.
 */
package com.android.braterix.live.ask;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.emot.EmotsViewPage;
import com.android.braterix.receiver.LoginReceiver;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.util.ThemeUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.KeyboardUtils;
import com.braterix.library.ApiConfig;
import com.shuyu.textutillib.RichEditText;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;

public class AskQuestionActivity extends BaseActivity implements AskQuestionContract.View {

    @BindView(R.id.rl_parent)               KPSwitchRootLinearLayout  mParentLayout;
    @BindView(R.id.v_bottom_view)           KPSwitchPanelLinearLayout mBottomView;
    @BindView(R.id.et_question_content)     RichEditText              mContentText;
    @BindView(R.id.fl_emoji_view)           FrameLayout               mEmojiView;
    @BindView(R.id.vp_emoji)                ViewPager                 mEmojiPage;
    @BindView(R.id.vp_emot_page_index)      LinearLayout              mEmotIndexView;
    @BindView(R.id.iv_keyboard_but)         ImageView                 mKeyboardBut;
    @BindView(R.id.iv_expression_but)       ImageView                 mExpressionBut;
    @BindView(R.id.rl_back_view)            RelativeLayout            mBackView;
    @BindView(R.id.tv_content_size)         TextView                  mTextSize;

    /**
     * Request code shared by the album and camera pickers, so onActivityResult handles both
     * results the same way.
     */
    private static final int IMAGE_PICKER                  = 1111;

    /**
     * Assigned twice in onCreate: the presenter's constructor first calls setPresenter with
     * itself, then onCreate stores the same object again.
     */
    private AskQuestionContract.Presenter mPresenter;
    private long mTeacherId                                = 0;            //讲师ID
    private long mLiveId                                   = 0;            //直播ID
    private int  mMoney                                    = 0;            //金钱数量
    private LoginReceiver mReceiver                        = new LoginReceiver();
    private EmotsViewPage mEmotsViewPage;

    /**
     * Both login and logout call loadView, which rebuilds the emoji pager and re-attaches the
     * keyboard handling.
     */
    private LoginReceiver.LoginEvent mLoginEvent   = new LoginReceiver.LoginEvent() {
        @Override
        public void onLoginSucceed() {  loadView();                                }
        @Override
        public void onLogoutSucceed() {  loadView();                               }
    };

    /**
     * Mirrors the last value reported by the keyboard listener in setContentHeight; onShowKeyboard
     * reads it to choose between hiding and showing.
     */
    private boolean              isShowKeyboard    = true;//true-关闭键盘 false-开启键盘
    /**
     * Each entry pairs the placeholder inserted by setImg with the name the upload returned, and
     * the list size numbers the next placeholder, so the first image gets #图片0# and the second
     * #图片1#.
     */
    private ArrayList<String[]> mIMGList           = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.adaptTheme(this);
        setContentView(R.layout.live_activity_ask_question);
        // Must follow setContentView, because the binding looks up every annotated view in the
        // inflated layout and fails if one is absent.
        ButterKnife.bind(this);
        mPresenter  = new AskQuestionPresenter(this);
        TextView titleTextView = (TextView) findViewById(R.id.tv_title);
        titleTextView.setText("快速提问");
        // Defaults to 0 when the extra is missing; the value is passed unchanged to sendQuestion.
        mLiveId = getIntent().getLongExtra("live_id", 0);

        loadView();
        registerLoginBroadcast();
    }

    /**
     * 注册登陆广播
     */
    private void registerLoginBroadcast() {
        // The receiver forwards login and logout events to mLoginEvent.
        mReceiver.setLoginIncident(mLoginEvent);
        IntentFilter intentFilter = new IntentFilter("com.android.braterix.LOGIN_ACTION");
        // Registered on the app-local broadcast manager and removed again in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    /**
     * 注销广播
     */
    private void unRegisterLoginBroadcast(){
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @OnClick(R.id.iv_back_but)
    public void onClickBack() {
        // Closes the emoji panel and the soft keyboard before finishing, so neither stays on
        // screen as the activity goes away.
        KPSwitchConflictUtil.hidePanelAndKeyboard(mBottomView);
        finish();
    }

    @Override
    public void sendComplete() {
        // Clearing the text also fires onContentChanged, which resets the counter to 0/500.
        mContentText.setText("");
        showToast("发送成功");
    }

    @Override
    public void showToast(String tint) {
        ToastUtils.getInstance().showToast(this, tint, Gravity.CENTER);
    }

    @Override
    public void setPresenter(AskQuestionContract.Presenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter instead of storing it.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        // Each call builds a new pager over mEmojiPage, with page dots in mEmotIndexView, and
        // replaces the previous one; the tap listener below edits mContentText through that pager.
        mEmotsViewPage = new EmotsViewPage(this, mEmojiPage, R.mipmap.class, ApiConfig.EMOT_URL, mEmotIndexView)
            .setPageBackgroundResource(R.drawable.dot_normal, R.drawable.dot_focused)
            .setOnItemLongClickListener(new EmotsViewPage.OnItemImgViewListener() {
            @Override
            public void onItemClick(String text, String imgName, int position) {
                // The item whose text is 删除 removes an emoji from the text box through the pager;
                // any other item inserts its text and image name.
                if(text == "删除") {
                    mEmotsViewPage.onDeleteEmotImg(mContentText);
                } else {
                    mEmotsViewPage.onClickEmotImg(mContentText, text, imgName);
                }
            }
        }).start();
        // Runs after the pager is built, so the keyboard and panel listeners are attached again on
        // every rebuild.
        setKeyboardHeight();//打开键盘时的调整
    }
    /**
     * 键盘高度设定 Demo
     */
    public void setKeyboardHeight() {
        // Makes the root layout account for system window insets, which the keyboard-panel
        // switching depends on to size the content.
        mParentLayout.setFitsSystemWindows(true);
        setContentHeight();
    }

    /**
     * 设置键盘的高度和锁定底边
     */
    public void setContentHeight() {
        mBottomView.setIgnoreRecommendHeight(true);
        // When the keyboard shows, the keyboard button takes its highlighted icon and the
        // expression button resets; when it hides, only the keyboard icon reverts.
        KeyboardUtil.attach(this, mBottomView, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                isShowKeyboard = isShowing;
                if(isShowing) {
                    mKeyboardBut.setImageResource(R.mipmap.keyboard_v_h);
                    mExpressionBut.setImageResource(R.mipmap.expression_v);
                } else {
                    mKeyboardBut.setImageResource(R.mipmap.keyboard_v);
                }
            }
        });

        // Links the bottom panel, the text box and the expression button, so tapping that button
        // toggles between the soft keyboard and the emoji area in mEmojiView.
        KPSwitchConflictUtil.attach(mBottomView, mContentText, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(View view, boolean switchToPanel) { /** 需要在此处处理表情开关 **/
                // Switching to the panel takes focus from the text box; back to the keyboard gives
                // it focus.
                if(switchToPanel) {
                    mContentText.clearFocus();
                } else {
                    mContentText.requestFocus();
                }
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(mEmojiView, mExpressionBut));
    }

    /**
     * 显示或关闭键盘
     */
    @OnClick(R.id.iv_keyboard_but)
    public void onShowKeyboard() {
        if(isShowKeyboard) { /* 关闭键盘 */
            KPSwitchConflictUtil.hidePanelAndKeyboard(mBottomView);
        } else { //打开键盘
            KPSwitchConflictUtil.showKeyboard(mBottomView, mContentText);
        }
    }

    /**
     * 相册
     */
    @OnClick(R.id.iv_picture_but)
    public void onPictureBut() {
        // Single-image album picker that also offers the camera; its result arrives in
        // onActivityResult under IMAGE_PICKER.
        ImageSelector.builder().useCamera(true)
                .setSingle(true).start(this, IMAGE_PICKER);
    }

    /**
     * 照相
     */
    @OnClick(R.id.iv_camera_but)
    public void onCameraBut() {
        // Same picker opened in capture-only mode, reporting back through the same request code.
        ImageSelector.builder()
                .useCamera(true)
                .setSingle(true).onlyTakePhoto(true) // 设置仅拍照
                .start(this, IMAGE_PICKER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no Intent, so there is nothing to upload.
        if(data == null) {
            return;
        }
        switch (requestCode) {
            case IMAGE_PICKER:
                // Each returned path is uploaded separately, so each successful upload triggers
                // its own setImg call and placeholder.
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                for(String value : images) {
                    uploadImg(value);
                }
                break;
        }
    }

    /**
     * 上传图片
     */
    private void uploadImg(String imgUrl) {
        // A null token means no user is logged in: the login screen opens instead of the upload.
        String token = UserInfoUtils.getUserToken();
        if(token == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        File file   = new File(imgUrl);
        // Only an existing local file reaches the presenter; a missing path produces a toast
        // instead.
        if (file.exists()) {
            mPresenter.uploadImg(file, token);
        } else {
            showToast("图片不存在");
        }
    }

    /**
     * 取消调色板
     */
    private void setSombreHue() {
        // Restores both toolbar buttons to their default icons and hides the emoji area.
        mKeyboardBut.setImageResource(R.mipmap.keyboard_v);
        mExpressionBut.setImageResource(R.mipmap.expression_v);
        mEmojiView.setVisibility(View.GONE);
    }

    @Override
    public void setImg(String imgName) {
        // Example: with text "abc" and an empty list, the placeholder is #图片0#, the list gains
        // [#图片0#, name] and the box becomes "abc#图片0#".
        String content  = mContentText.getText().toString();
        String imgSize  = "#图片" + mIMGList.size() + "#";
        mIMGList.add(new String[]{imgSize, imgName});
        if (null != content) {
            content = content +  imgSize;
        } else {
            content = imgSize;
        }
        // Replaces the whole content, which also updates the character counter through
        // onContentChanged.
        mContentText.setText(content);
    }

    @OnTextChanged(value = R.id.et_question_content,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onContentChanged(CharSequence s, int start, int before, int count) {
        // Counts every character, including placeholders and emoji text; for example 12 characters
        // show "12/500", and 600 characters are capped at "500/500".
        if(s.toString().isEmpty()) {
            mTextSize.setText("0/500");
            return;
        }
        int contentLength  = s.toString().length();
        if(contentLength >= 500) {
            mTextSize.setText("500/500");
            return;
        }
        mTextSize.setText(contentLength + "/500");
    }

    @OnClick(R.id.b_send_but)
    public void sendClick() {
        // Sending needs a login token; without one the login screen opens and nothing is sent.
        String userToken    = UserInfoUtils.getUserToken();
        if(userToken == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        String content      = mContentText.getText().toString();
        // Whitespace-only content is rejected with a toast.
        if(content.trim().isEmpty() || content.trim().length() <= 0) {
            showToast("请输入问题内容");
            return;
        }

        if(mIMGList.size() > 0) {
            for (String[] strings : mIMGList) {
                // Example: #图片0# paired with a.jpg becomes <img src='IMG_URL/a.jpg'>, with
                // ApiConfig.IMG_URL as the prefix; every occurrence of the placeholder is
                // replaced.
                content = content.replaceAll(strings[0], "<img src='" + ApiConfig.IMG_URL + "/" + strings[1] + "'>");
            }
        }
        // Runs after the image replacement, so the pager converts emoji text in the already-tagged
        // content.
        content = mEmotsViewPage.getMessageContent(content);
        // On success the presenter calls sendComplete, which clears the box; on failure it shows
        // the error as a toast.
        mPresenter.sendQuestion(content, mLiveId, userToken);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard and drops the login receiver, so later login broadcasts no
        // longer reach this screen.
        KeyboardUtils.hideSoftKeyboard(AskQuestionActivity.this, mContentText);
        unRegisterLoginBroadcast();
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // The presenter composes its requests with this transformer, so their subscriptions end
        // when the activity is destroyed and results no longer reach its views.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
