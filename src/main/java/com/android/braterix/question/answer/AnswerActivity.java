/*
 * Screen for writing a reply, with text input, an emoji panel, and picture or camera input.
 * onCreate reads the hint, sn, live id and type from the intent, then loadView sets up the emoji
 * pager and links the keyboard and emoji panel so they swap without clashing. Picked images are
 * compressed with Luban and passed with the user token to the presenter; the presenter hands back
 * a URL through setImg, which appends a numbered placeholder to the text. Sending swaps the
 * placeholders for img tags, converts emoji through the emoji pager and passes the result to the
 * presenter, which calls complete to clear and close.
 */
package com.android.braterix.question.answer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.emot.EmotsViewPage;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.util.ThemeUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.common.base.Preconditions;
import com.braterix.library.ApiConfig;
import com.shuyu.textutillib.RichEditText;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Description : 回复
 */
public class AnswerActivity extends BaseActivity implements AnswerContract.View {
    /**
     * Request code shared by the picture and camera pickers, checked in onActivityResult.
     */
    private static final int IMAGE_PICKER = 1111;
    @BindView(R.id.fl_emoji_view)
    FrameLayout mEmojiView;
    @BindView(R.id.vp_emoji)
    ViewPager mEmojiPage;
    @BindView(R.id.vp_emot_page_index)
    LinearLayout mEmotIndexView;//下标点
    @BindView(R.id.et_content_view)
    RichEditText mContentView;
    @BindView(R.id.iv_keyboard_but)
    ImageView mKeyboardBut;
    @BindView(R.id.iv_expression_but)
    ImageView mExpressionBut;
    @BindView(R.id.v_bottom_view)
    KPSwitchPanelLinearLayout mBottomView;
    @BindView(R.id.rll_content_layout)
    KPSwitchRootLinearLayout mContentLayout;
    private AnswerContract.Presenter mPresenter;
    private boolean isKeyboardHeight = true;
    private boolean isVersions5_0_2 = false;
    private int realKeyboardHeight = 0;
    private int mTabType = KEYBOARD_TYPE;
    private static final int KEYBOARD_TYPE = 0;
    private int frontHeight = 0;
    private int mType = 0;
    private int mHeight = 0;
    private long mSn = 0;
    private long mLiveId = 0;
    /**
     * Replaced in onCreate by the "hint" extra and shown as the input's hint.
     */
    private String mHint = "【回复】:";
    private EmotsViewPage mEmotsViewPage;
    /**
     * Each entry pairs a placeholder name with an uploaded image URL; the list size gives the next
     * placeholder number.
     */
    private ArrayList<String[]> mIMGList = new ArrayList<>();
    /**
     * Last keyboard state reported by KeyboardUtil; onShowKeyboard toggles based on it.
     */
    private boolean isShowKeyboard = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.adaptTheme(this);
        setContentView(R.layout.question_activity_answer);
        ButterKnife.bind(this);
        mPresenter = new AnswerPresenter(this);
        // The extras are read before loadView, because loadView sets mHint as the input hint.
        mHint = getIntent().getStringExtra("hint");
        mSn = getIntent().getLongExtra("sn", 0);
        mLiveId = getIntent().getLongExtra("live_id", 0);
        mType = getIntent().getIntExtra("type", 0);
        loadView();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(this, msg, Gravity.CENTER);
    }

    /**
     * Appends a placeholder for the uploaded image and records it: with text "hi" and an empty
     * list, the text becomes "hi#图片0#" and the list holds ["#图片0#", url].
     */
    @Override
    public void setImg(String imaUrl) {
        String content = mContentView.getText().toString();
        String imgName = "#图片" + mIMGList.size() + "#";
        mIMGList.add(new String[]{imgName, imaUrl});
        if (content == null) {
            content = imgName;
        } else {
            content += imgName;
        }
        mContentView.setText(content);
    }

    @Override
    public void complete() {
        // Clearing the list stops old placeholders from being replaced in a later send.
        mContentView.setText("");
        mIMGList.clear();
        showToast("回复成功");
        // The panel and keyboard are hidden before finishing the screen.
        KPSwitchConflictUtil.hidePanelAndKeyboard(mBottomView);
        finish();
    }

    @Override
    public void setPresenter(AnswerContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        mContentLayout.setFitsSystemWindows(true);
        mEmotsViewPage = new EmotsViewPage(this, mEmojiPage,
                R.mipmap.class, ApiConfig.EMOT_URL, mEmotIndexView)
                .setPageBackgroundResource(R.drawable.dot_normal, R.drawable.dot_focused)
                .setOnItemLongClickListener(new EmotsViewPage.OnItemImgViewListener() {
                    @Override
                    public void onItemClick(String key, String value, int position) {
                        // The delete key removes content from the input; any other key inserts
                        // that emoji.
                        if (key == "删除") {
                            mEmotsViewPage.onDeleteEmotImg(mContentView);
                        } else {
                            mEmotsViewPage.onClickEmotImg(mContentView, key, value);
                        }
                    }
                }).start();
        setKeyboardHeight();
        mContentView.setHint(mHint);
    }

    /**
     * Links the keyboard and the emoji panel so that only one shows at a time, and swaps the
     * toolbar icons to match the keyboard state.
     */
    public void setKeyboardHeight() {
        mBottomView.setIgnoreRecommendHeight(true);
        KeyboardUtil.attach(this,  mBottomView, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                // Recorded so the keyboard button knows whether to hide or show.
                isShowKeyboard = isShowing;
                if (isShowing) {
                    mKeyboardBut.setImageResource(R.mipmap.keyboard_v_h);
                    mExpressionBut.setImageResource(R.mipmap.expression_v);
                } else {
                    mKeyboardBut.setImageResource(R.mipmap.keyboard_v);
                }
            }
        });
        // mExpressionBut is registered as the trigger that switches the bottom panel to the emoji
        // view.
        KPSwitchConflictUtil.attach(mBottomView, mContentView, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(View v, boolean switchToPanel) {
                // Switching to the panel clears focus from the input, and switching back to the
                // keyboard gives focus back to it.
                if (switchToPanel) {
                    mContentView.clearFocus();
                } else {
                    mContentView.requestFocus();
                }
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(mEmojiView, mExpressionBut));
    }

    @OnClick(R.id.iv_keyboard_but)
    public void onShowKeyboard() {
        // Hides the panel and keyboard if the keyboard was last reported as showing, otherwise
        // opens the keyboard on the input.
        if (isShowKeyboard) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(mBottomView);
        } else {
            KPSwitchConflictUtil.showKeyboard(mBottomView, mContentView);
        }
    }

    @OnClick(R.id.iv_picture_but)
    public void onPictureBut() {
        // Single selection, with the camera offered inside the picker; the result arrives in
        // onActivityResult.
        ImageSelector.builder()
                .useCamera(true)
                .setSingle(true)
                .start(this, IMAGE_PICKER);
    }

    @OnClick(R.id.iv_camera_but)
    public void onCameraBut() {
        // Same as the picture picker, but opens the camera only.
        ImageSelector.builder()
                .useCamera(true)
                .setSingle(true)
                .onlyTakePhoto(true)
                .start(this, IMAGE_PICKER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data or with another request code are ignored.
        if (data != null && requestCode == IMAGE_PICKER) {
            // Each selected path is compressed and uploaded separately.
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < images.size(); i++) {
                uploadImg(images.get(i));
            }
        }
    }

    /**
     * Checks for a token and that the file exists, compresses it with Luban, then passes the
     * compressed file and token to the presenter; each failure shows a toast instead.
     */
    private void uploadImg(String Path) {
        String userToken = UserInfoUtils.getUserToken();
        if (userToken == null) {
            showToast("请登录");
            return;
        }
        File imgFile = new File(Path);
        if (imgFile.exists()) {
            Luban.with(this)
                    .load(imgFile)
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            mPresenter.uploadImg(file, userToken);
                        }

                        @Override
                        public void onError(Throwable e) {
                            showToast("图片过大压缩失败");
                        }
                    }).launch();
        } else {
            showToast("图片不存在");
        }
    }

    private void setSombreHue() {
        mKeyboardBut.setImageResource(R.mipmap.keyboard_v);
        mExpressionBut.setImageResource(R.mipmap.expression_v);
        mEmojiView.setVisibility(View.GONE);
    }

    @OnClick(R.id.v_retreat_but)
    public void onRetreatClick() {
        KPSwitchConflictUtil.hidePanelAndKeyboard(mBottomView);
        finish();
    }

    @OnClick(R.id.b_send_but)
    public void onSnedClick() {
        String userToken = UserInfoUtils.getUserToken();
        if (userToken == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        String content = mContentView.getText().toString();
        // Empty or whitespace-only text is rejected.
        if (content.isEmpty() || content.trim().length() <= 0) {
            showToast("请输入策略内容");
            return;
        }
        if (mIMGList.size() > 0) {
            for (String[] url : mIMGList) {
                // Turns each placeholder into an img tag: "#图片0#" paired with "a.jpg" becomes
                // "<img src='" + ApiConfig.IMG_URL + "/a.jpg'>".
                content = content.replaceAll(url[0], "<img src='" + ApiConfig.IMG_URL + "/" + url[1] + "'>");
            }
        }
        // Emoji conversion runs after the image replacement, on the text that already holds the
        // img tags.
        content = mEmotsViewPage.getMessageContent(content);
        mPresenter.send(mType, mSn, mLiveId, content, userToken);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Streams using this transformer are disposed when the activity is destroyed.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
