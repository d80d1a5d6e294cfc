/*
 * Screen for writing and publishing a strategy post, with a rich text box, an emoji panel and a
 * label panel that swap with the soft keyboard, three category tabs and image insertion. A picked
 * or captured image is compressed and uploaded through the presenter. The URL comes back through
 * setImg, which appends a numbered placeholder to the text and remembers the placeholder and URL
 * in mIMGList. On send, each placeholder becomes an img tag, the text passes through the emoji
 * pager, and the presenter posts it with the chosen tab type and user token. Success clears the
 * state, posts a CreateEvent and closes the screen.
 */
package com.android.braterix.strategy.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.android.braterix.model.CreateEvent;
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

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Serves as the View half of the contract: the presenter calls back showToast, setImg and
 * complete, and uses getLifecycleTransformer to tie its requests to this activity's lifetime.
 */
public class StrategyCreateActivity extends BaseActivity implements StrategyCreateContract.View {

    @BindView(R.id.tv_right_but)
    TextView mSendBut;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.fl_emoji_view)
    FrameLayout mEmojiView;
    @BindView(R.id.vp_emoji)
    ViewPager mEmojiPage;
    @BindView(R.id.vp_emot_page_index)
    LinearLayout mEmotIndexView;
    @BindView(R.id.et_content_view)
    RichEditText mContentView;
    @BindView(R.id.rl_parent)
    KPSwitchRootLinearLayout mParentLayout;
    @BindView(R.id.iv_keyboard_but)
    ImageView mKeyboardBut;
    @BindView(R.id.iv_expression_but)
    ImageView mExpressionBut;
    @BindView(R.id.iv_label_but)
    ImageView mLabelBut;
    @BindView(R.id.ll_label_view)
    LinearLayout mLabelView;
    @BindView(R.id.tv_inside_story_but)
    TextView mInsideText;
    @BindView(R.id.tv_range_but)
    TextView mRangeText;
    @BindView(R.id.tv_short_but)
    TextView mShortText;
    @BindView(R.id.v_bottom_view)
    KPSwitchPanelLinearLayout mBottomView;
    /**
     * Built in loadView and used again by sendBut to convert the final text, so loadView must run
     * before any send.
     */
    private EmotsViewPage mEmotsViewPage;
    private StrategyCreateContract.Presenter mPresenter;
    /**
     * Mirrors the keyboard listener's last report. It starts true, so a tap on the keyboard button
     * before the first report hides instead of shows.
     */
    private boolean isShowKeyboard = true;
    private int realKeyboardHeight = 0;
    /**
     * Category sent with the post. It stays 0 until a tab is tapped, then becomes 1 for the
     * inside-story tab, 2 for short or 3 for range.
     */
    private int mTabType = 0;
    private int frontHeight = 0;
    private int mHeight = 0;
    /**
     * Each entry is {placeholder, image URL}. A placeholder's number is the list size when it was
     * added, so numbers stay unique until complete() clears the list.
     */
    private ArrayList<String[]> mIMGList = new ArrayList<>();
    /**
     * Request code shared by the album and camera pickers, so onActivityResult handles both the
     * same way.
     */
    private static final int IMAGE_PICKER = 1111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.adaptTheme(this);
        setContentView(R.layout.strategy_activity_create);
        // Binding must come before any use of the @BindView fields, including the calls below and
        // loadView.
        ButterKnife.bind(this);
        // The presenter is created here directly, not through setPresenter.
        mPresenter = new StrategyCreatePresenter(this);
        mTitle.setText("V策略");
        mSendBut.setVisibility(View.VISIBLE);
        mSendBut.setText("发布");
        // loadView needs the bound views, so it runs last.
        loadView();
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        // Closes any open panel and the keyboard before finishing.
        KPSwitchConflictUtil.hidePanelAndKeyboard(mBottomView);
        finish();
    }

    @Override
    public void showToast(String text) {
        ToastUtils.getInstance().showToast(this, text, Gravity.CENTER);
    }

    /**
     * Called by the presenter with an uploaded image URL. Example: with two images already added,
     * the new placeholder is "#图片2#". It is stored as {"#图片2#", url} and appended to the end of
     * the whole text, whatever the cursor position.
     */
    @Override
    public void setImg(String imgUrl) {
        String text = mContentView.getText().toString();
        String img = "#图片" + mIMGList.size() + "#";
        mIMGList.add(new String[]{img, imgUrl});
        if (text != null) {
            text += img;
        } else {
            text = img;
        }
        mContentView.setText(text);
    }

    @Override
    public void complete() {
        mContentView.setText("");
        mIMGList.clear();
        showToast("发送成功");
        EventBus.getDefault().post(new CreateEvent(1));
        finish();
    }

    @Override
    public void setPresenter(StrategyCreateContract.Presenter presenter) {
        // Replaces the presenter made in onCreate. Guava's checkNotNull throws
        // NullPointerException on a null argument.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        mEmotsViewPage = new EmotsViewPage(this, mEmojiPage, R.mipmap.class, ApiConfig.EMOT_URL, mEmotIndexView)
                .setPageBackgroundResource(R.drawable.dot_normal, R.drawable.dot_focused)
                .setOnItemLongClickListener(new EmotsViewPage.OnItemImgViewListener() {
                    @Override
                    public void onItemClick(String text, String code, int index) {
                        if (text == "删除") {
                            mEmotsViewPage.onDeleteEmotImg(mContentView);
                        } else {
                            mEmotsViewPage.onClickEmotImg(mContentView, text, code);
                        }
                    }
                }).start();
        setKeyboardHeight();
    }

    /**
     * Links the keyboard, the bottom panel and its two sub-panels. The keyboard listener keeps
     * isShowKeyboard current. While the keyboard shows, it sets the keyboard button's alternate
     * icon and resets the other two; when the keyboard hides, only the keyboard icon changes.
     */
    public void setKeyboardHeight() {
        mBottomView.setIgnoreRecommendHeight(true);

        //返回键盘弹起
        KeyboardUtil.attach(this, mBottomView, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                isShowKeyboard = isShowing;
                if (isShowing) {
                    mKeyboardBut.setImageResource(R.mipmap.keyboard_v_h);
                    mExpressionBut.setImageResource(R.mipmap.expression_v);
                    mLabelBut.setImageResource(R.mipmap.label_v);
                } else {
                    mKeyboardBut.setImageResource(R.mipmap.keyboard_v);
                }
            }
        });

        // Pairs each sub-panel with its trigger. The expression button toggles the emoji panel and
        // the label button toggles the label panel, both inside mBottomView, each swapping with
        // the keyboard on mContentView.
        KPSwitchConflictUtil.attach(mBottomView, mContentView, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(View sender, boolean switchToPanel) {
                // Focus follows the switch: a panel clears it, the keyboard requests it
                if (switchToPanel) {
                    mContentView.clearFocus();
                } else {
                    mContentView.requestFocus();
                }
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(mEmojiView, mExpressionBut), new KPSwitchConflictUtil.SubPanelAndTrigger(mLabelView, mLabelBut));
    }

    /**
     * Acts on the last reported keyboard state. If the keyboard was showing, both it and any panel
     * are hidden; otherwise the keyboard opens for the content view.
     */
    @OnClick(R.id.iv_keyboard_but)
    public void onShowKeyboard() {
        if (isShowKeyboard) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(mBottomView);
        } else {
            KPSwitchConflictUtil.showKeyboard(mBottomView, mContentView);
        }
    }

    /**
     * Puts all three toolbar buttons back to their normal icons.
     */
    private void setSombreHue() {
        mExpressionBut.setImageResource(R.mipmap.expression_v);
        mLabelBut.setImageResource(R.mipmap.label_v);
        mKeyboardBut.setImageResource(R.mipmap.keyboard_v);
    }

    /**
     * Each tab handler records its type in mTabType and highlights its own label through
     * setlectTab.
     */
    @OnClick(R.id.tv_inside_story_but)
    public void onInsideBut() {
        mTabType = 1;
        setlectTab(mInsideText);
    }

    @OnClick(R.id.tv_range_but)
    public void onRangeBut() {
        mTabType = 3;
        setlectTab(mRangeText);
    }

    @OnClick(R.id.tv_short_but)
    public void onShortBut() {
        mTabType = 2;
        setlectTab(mShortText);
    }

    /**
     * The result arrives in onActivityResult under IMAGE_PICKER as a list of paths.
     */
    @OnClick(R.id.iv_picture_but)
    public void onPictureBut() {
        ImageSelector.builder()
                .useCamera(true) // 设置是否使用拍照
                .setSingle(true)  //设置是否单选
                .start(this, IMAGE_PICKER); // 打开相册
    }

    /**
     * Uses the same request code as the album, so a single result path handles both.
     */
    @OnClick(R.id.iv_camera_but)
    public void onCameraBut() {
        ImageSelector.builder()
                .useCamera(true) // 设置是否使用拍照
                .setSingle(true)  //设置是否单选
                .onlyTakePhoto(true)//仅拍照，不打开相册
                .start(this, IMAGE_PICKER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, such as from a cancelled pick, is ignored.
        if (data != null && requestCode == IMAGE_PICKER) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            // Each path is uploaded on its own. Placeholders are numbered in the order uploads
            // complete, not in the order of selection.
            for (String path : images) {
                uploadImg(path);
            }
        }
    }

    /**
     * Checks for a login, compresses the file with Luban and hands the result to the presenter
     * along with the token read here. With ignoreBy(100), files of 100 KB or less skip
     * compression. A missing file or a failed compression shows a toast, and nothing is uploaded.
     */
    private void uploadImg(String path) {
        String userToken = UserInfoUtils.getUserToken();
        // Without a token, only a toast is shown, whereas sendBut opens the login screen instead.
        if (userToken == null) {
            showToast("请登录");
            return;
        }

        File file = new File(path);
        if (file.exists()) {
            Luban.with(this)
                    .load(file)
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // The presenter's response leads to setImg, which adds the
                            // placeholder.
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

    @OnClick(R.id.tv_right_but)
    public void sendBut() {
        String userToken = UserInfoUtils.getUserToken();
        if (userToken == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        String text = mContentView.getText().toString();
        // Whitespace-only text such as "  \n" trims to length 0 and is rejected with a toast.
        if (text.isEmpty() || text.trim().length() <= 0) {
            showToast("请输入策略内容");
            return;
        }

        // Example: "Look #图片0#" with {"#图片0#", "u"} becomes "Look <img src='u'>". A placeholder
        // the user has deleted simply matches nothing.
        if (mIMGList.size() > 0) {
            for (String[] img : mIMGList) {
                text = text.replaceAll(img[0], "<img src='" + img[1] + "'>");
            }
        }

        // The substituted text passes through the emoji pager built in loadView before it is sent.
        String content = mEmotsViewPage.getMessageContent(text);
        // Tab type 0 goes out if no tab was chosen.
        mPresenter.send(mTabType, content, userToken);
    }

    /**
     * Resets all three tabs to grey text on the outlined background, then gives the chosen one
     * white text on the filled round background, so exactly one tab looks selected.
     */
    private void setlectTab(TextView text) {
        mInsideText.setTextColor(getResources().getColor(R.color.default_font_333333));
        mInsideText.setBackground(getResources().getDrawable(R.drawable.bg_line_15r_666666));

        mRangeText.setTextColor(getResources().getColor(R.color.default_font_333333));
        mRangeText.setBackground(getResources().getDrawable(R.drawable.bg_line_15r_666666));

        mShortText.setTextColor(getResources().getColor(R.color.default_font_333333));
        mShortText.setBackground(getResources().getDrawable(R.drawable.bg_line_15r_666666));

        text.setTextColor(getResources().getColor(R.color.default_color_ffffff));
        text.setBackground(getResources().getDrawable(R.drawable.bg_round_15_2290e7));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also closes the panel and keyboard when the activity is destroyed other than through the
        // back button.
        KPSwitchConflictUtil.hidePanelAndKeyboard(mBottomView);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
