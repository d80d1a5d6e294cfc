/*
 * Drives the compose box under an edit text. It binds views from the activity, chooses either the
 * transpond layout or the topoc layout, fills an emoji pager, and switches between the soft
 * keyboard and the emoji panel. Button clicks and emoji taps are forwarded to a single optional
 * OnClickListener. The privacy toggle and the keyboard state live in fields that the click
 * handlers and showKeyboard read, so the constructor must finish before any other call.
 */
package com.android.braterix.view;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.android.braterix.R;
import com.android.braterix.adapter.emot.EmotsViewPage;
import com.bumptech.glide.Glide;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.baselibrary.utils.UbbCodeUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideRoundLeftTransform;

public class CommonBoxView {
    private Activity mContext;
    private EditText mEditText;
    /**
     * Created in loadView and reused by setTranspondContent to turn img tags into drawables looked
     * up in R.mipmap.
     */
    private Html.ImageGetter imageGetter;

    @BindView(R.id.iv_money_but)
    ImageView mMoneyBut;
    @BindView(R.id.rl_privacy_view)
    RelativeLayout mPrivacyBut;
    @BindView(R.id.rl_menu_view)
    RelativeLayout mMenuView;
    @BindView(R.id.ll_transpond_view)
    LinearLayout mTranspondView;
    @BindView(R.id.ll_topoc_view)
    LinearLayout mTopocView;
    @BindView(R.id.vp_emoji)
    ViewPager emojiViewPager;
    @BindView(R.id.vp_emot_page_index)
    LinearLayout mEmotPage;
    @BindView(R.id.v_bottom_view)
    KPSwitchPanelLinearLayout bView;
    @BindView(R.id.fl_emoji_view)
    FrameLayout emojiView;
    @BindView(R.id.iv_smile_but)
    ImageView emojiBut;
    @BindView(R.id.iv_lock_img)
    ImageView lockImg;
    @BindView(R.id.tv_lock_text)
    TextView lockText;

    @BindView(R.id.iv_cover_img)
    ImageView mTranspondImg;
    @BindView(R.id.tv_transpond_content)
    TextView mTranspondContent;

    /**
     * The single receiver for every button and emoji callback; it may stay null, so each handler
     * checks it first.
     */
    private OnClickListener mOnClickListener;
    private EmotsViewPage mEmotsViewPage;
    /** 是否隐藏键盘 */
    private boolean isKeyboardHide = true;
    /** 是否显示金额按钮 */
    private boolean isMoneyShow = true;
    /** 是否是转发 */
    private boolean isTranspond = false;
    /** 是否已计算隐私按钮位置 */
    private boolean loadPrivacyPosition = false;
    /** 是否是隐私 */
    private boolean mPrivacy = true;

    /**
     * Binding has to run before loadView because loadView reads the bound fields; mContext and
     * isTranspond must also be set first for the same reason.
     */
    public CommonBoxView(Activity mContext, EditText mEditText, boolean isTranspond) {
        ButterKnife.bind(this, mContext);
        this.mContext = mContext;
        this.isTranspond = isTranspond;
        this.mEditText = mEditText;
        loadView();
    }

    public void showKeyboard() {
        // The call is skipped while the keyboard is already up; isKeyboardHide starts true and is
        // kept current by the KeyboardUtil listener attached in loadView.
        if (isKeyboardHide) {
            KPSwitchConflictUtil.showKeyboard(bView, mEditText);
        }
    }

    public void hideKeyboard() {
        // Closes whichever of the emoji panel or the keyboard is showing, both of which go through
        // bView.
        KPSwitchConflictUtil.hidePanelAndKeyboard(bView);
    }

    private void loadView() {
        imageGetter = HtmlUtils.createImageGetter(mContext, R.mipmap.class);
        // The transpond layout shows the quoted content instead of the topoc row, so the menu area
        // gets 150dp instead of 89dp; dip2px converts these to pixels for the screen density.
        if (isTranspond) {
            mTranspondView.setVisibility(View.VISIBLE);
            mTopocView.setVisibility(View.GONE);
            mMenuView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 150)));
        } else {
            mTopocView.setVisibility(View.VISIBLE);
            mTranspondView.setVisibility(View.GONE);
            mMenuView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 89)));
        }

        // Fills emojiViewPager from R.mipmap and EMOT_URL, with mEmotPage holding the page dots; a
        // tapped emoji comes back through onItemClick and is forwarded as onSmileClick with its
        // code and url.
        mEmotsViewPage = new EmotsViewPage(mContext, emojiViewPager, R.mipmap.class, ApiConfig.EMOT_URL, mEmotPage, false)
                .setPageBackgroundResource(R.drawable.dot_normal, R.drawable.dot_focused)
                .setOnItemLongClickListener(new EmotsViewPage.OnItemImgViewListener() {
                    @Override
                    public void onItemClick(String emotCode, String emotUrl, int position) {
                        if (CommonBoxView.this.mOnClickListener != null) {
                            CommonBoxView.this.mOnClickListener.onSmileClick(emotCode, emotUrl);
                        }
                    }
                }).start();
        // bView is the panel that the keyboard and the emoji view share. The KeyboardUtil listener
        // mirrors keyboard show and hide into isKeyboardHide, and emojiBut is registered below as
        // the trigger that swaps in emojiView.
        bView.setIgnoreRecommendHeight(true);
        KeyboardUtil.attach(mContext, bView, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                if (isShowing) {
                    CommonBoxView.this.isKeyboardHide = false;
                } else {
                    CommonBoxView.this.isKeyboardHide = true;
                }
            }
        });
        // Switching to the panel takes focus from the edit text, and switching back to the
        // keyboard gives focus back to it.
        KPSwitchConflictUtil.attach(bView, mEditText, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(View view, boolean switchToPanel) {
                if (switchToPanel) {
                    mEditText.clearFocus();
                } else {
                    mEditText.requestFocus();
                }
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(emojiView, emojiBut));
    }

    public void setMoneyVisibility(boolean isMoney) {
        isMoneyShow = isMoney;
        // GONE rather than INVISIBLE, so a hidden button takes no space in its row.
        mMoneyBut.setVisibility(isMoney ? View.VISIBLE : View.GONE);
    }

    public void setTranspondCoverImg(String url) {
        // The cover image is loaded with a radius-5 rounded transform limited by the corner flags
        // below; Glide.with on the activity ties the request to the activity's lifecycle.
        GlideRoundLeftTransform roundTransform = new GlideRoundLeftTransform(mContext, 5);
        roundTransform.setExceptCorner(false, true, false, true);
        Glide.with(mContext)
                .load(url)
                .transform(roundTransform)
                .into(mTranspondImg);
    }

    public void setTranspondContent(String content) {
        // Each UBB pass rewrites one kind of code into HTML in turn: emoticons resolved against
        // EMOT_URL, then images, topics and AteUser codes. The string must be fully HTML before
        // fromHtml parses it.
        content = UbbCodeUtils.ubbCodeEmotImg(ApiConfig.EMOT_URL, content);
        content = UbbCodeUtils.ubbCodeImg(content);
        content = UbbCodeUtils.ubbCodeTopicToHtml(content);
        content = UbbCodeUtils.ubbCodeAteUserToHtml(content);
        // fromHtml asks imageGetter for the drawable of every img tag; with a null tag handler,
        // unknown tags are ignored.
        Spanned text = Html.fromHtml(content, imageGetter, null);
        mTranspondContent.setText(text);
    }

    /**
     * Stores the listener that receives every button click and emoji tap; a later call replaces
     * the earlier one.
     */
    public void setOnItemLongClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    /**
     * Each click handler below forwards only when a listener is set, so taps before a listener is
     * registered do nothing.
     */
    @OnClick(R.id.iv_ate_but)
    public void onClickAta() {
        if (mOnClickListener != null) {
            this.mOnClickListener.onAtaClick();
        }
    }

    @OnClick(R.id.iv_money_but)
    public void onMoneyClick() {
        if (mOnClickListener != null) {
            this.mOnClickListener.onMoneyClick();
        }
    }

    @OnClick(R.id.iv_upload_but)
    public void onUploadImgClick() {
        if (mOnClickListener != null) {
            this.mOnClickListener.onUploadImgClick();
        }
    }

    @OnClick(R.id.ll_topoc_view)
    public void onTopocViewClick() {
        if (mOnClickListener != null) {
            this.mOnClickListener.onTopocClick();
        }
    }

    @OnClick(R.id.iv_more_but)
    public void onMoreClick() {
        if (!loadPrivacyPosition) {
            int itemWidth = (mContext.getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(mContext, 24)) / (isMoneyShow ? 5 : 4);
            loadPrivacyPosition = true;
        }

        // Toggles the privacy button: GONE becomes VISIBLE, and VISIBLE or INVISIBLE becomes GONE.
        mPrivacyBut.setVisibility(mPrivacyBut.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.rl_privacy_view)
    public void onPrivacyClick() {
        // Flips mPrivacy, which starts true, and swaps the lock icon and label together so they
        // stay in step with the flag.
        if (mPrivacy) {
            lockImg.setImageResource(R.mipmap.h_c_lock_h);
            lockText.setText("设为公开");
            mPrivacy = false;
        } else {
            lockImg.setImageResource(R.mipmap.h_c_lock);
            lockText.setText("设为隐私");
            mPrivacy = true;
        }
        // The button had to be visible to receive this click, so this hides it again after each
        // choice.
        mPrivacyBut.setVisibility(mPrivacyBut.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
    }

    public void setVisibilityPrivacy(boolean isVisibility) {
        mPrivacyBut.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    public boolean getPrivacy() {
        // Changes only through onPrivacyClick, and stays true until the first click.
        return mPrivacy;
    }

    public int getPrivacyVisibility() {
        // Returns View.VISIBLE, INVISIBLE or GONE, so callers can tell whether the privacy button
        // is currently shown.
        return mPrivacyBut.getVisibility();
    }

    /**
     * Callbacks from the compose box; onSmileClick carries the emoji code and url passed on from
     * the pager.
     */
    public interface OnClickListener {
        void onTopocClick();

        void onAtaClick();

        void onUploadImgClick();

        void onMoneyClick();

        void onSmileClick(String emotCode, String emotUrl);
    }
}
