/*
 * Runs an activity's bottom input bar. It has an emoji panel that swaps with the soft keyboard for
 * a given EditText, coin and image buttons, and a row of three options. The constructor binds
 * views from the activity, then loadView builds the emoji pager and attaches keyboard and panel
 * switching, so those views must be in the activity's layout first. Button clicks go to an
 * OnClickListener set later and are dropped while none is set. The chosen option is kept in mType
 * and read through getType.
 */
package com.android.braterix.view;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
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

import com.android.braterix.R;
import com.android.braterix.adapter.emot.EmotsViewPage;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.library.ApiConfig;

public class XExcellentBoxView {

    @BindView(R.id.v_bottom_view)
    KPSwitchPanelLinearLayout bView;
    @BindView(R.id.iv_smile_but)
    ImageView emojiBut;
    @BindView(R.id.fl_emoji_view)
    FrameLayout emojiView;
    @BindView(R.id.vp_emoji)
    ViewPager emojiViewPager;
    @BindView(R.id.iv_coin_but)
    ImageView mCoinBut;
    @BindView(R.id.vp_emot_page_index)
    LinearLayout mEmotPage;
    @BindView(R.id.rl_privacy_view)
    LinearLayout mPrivacyBut;
    @BindView(R.id.iv_lock_img)
    ImageView lockImg;
    @BindView(R.id.iv_lock_img1)
    ImageView lockImg1;
    @BindView(R.id.iv_lock_img2)
    ImageView lockImg2;

    /**
     * Holds 0, 1 or 2 for whichever option was clicked last, and stays 0 until one is clicked.
     */
    private int mType = 0;

    private Activity mContext;

    private EditText mEditText;

    private Html.ImageGetter imageGetter;

    private OnClickListener mOnClickListener;

    private EmotsViewPage mEmotsViewPage;

    /**
     * The keyboard listener attached in loadView keeps this up to date; it starts as true, meaning
     * hidden.
     */
    private boolean isKeyboardHide = true;

    private boolean mPrivacy = true;

    public XExcellentBoxView(Activity context, EditText editText) {
        // Binding must come first, because loadView uses the bound bView, emojiViewPager and
        // mEmotPage.
        ButterKnife.bind(this, context);
        mContext = context;
        mEditText = editText;
        loadView();
    }

    public void showKeyboard(){
        // Asks for the keyboard only while it is tracked as hidden, so calls made while it is
        // already up do nothing.
        if(isKeyboardHide){
            KPSwitchConflictUtil.showKeyboard(bView,mEditText);
        }
    }

    public void hideKeyboard(){
        KPSwitchConflictUtil.hidePanelAndKeyboard(bView);
    }

    private void loadView(){
        imageGetter = HtmlUtils.createImageGetter(mContext,R.mipmap.class);
        // A tapped emoji's name and URL go to onSmileClick, but only if a listener has been set.
        mEmotsViewPage = new EmotsViewPage(mContext,emojiViewPager, R.mipmap.class, ApiConfig.EMOT_URL,mEmotPage,false)
                .setPageBackgroundResource(R.drawable.dot_normal,R.drawable.dot_focused)
                .setOnItemLongClickListener(new EmotsViewPage.OnItemImgViewListener() {
                    @Override
                    public void onItemClick(String name, String url, int i) {
                        if(mOnClickListener != null){
                            mOnClickListener.onSmileClick(name,url);
                        }
                    }
                }).start();

        // KeyboardUtil reports when the keyboard shows or hides, so that showKeyboard can rely on
        // isKeyboardHide.
        bView.setIgnoreRecommendHeight(true);
        KeyboardUtil.attach(mContext, bView, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                if(isShowing) {
                    isKeyboardHide = false;
                }else{
                    isKeyboardHide = true;
                }
            }
        });

        // Links the emoji button to the emoji panel inside bView, so the library switches between
        // that panel and the keyboard for mEditText.
        KPSwitchConflictUtil.attach(bView, mEditText, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(View v, boolean switchToPanel) {
                // Switching to the panel takes focus off the EditText, and switching back to the
                // keyboard gives focus back.
                if(switchToPanel) {
                    mEditText.clearFocus();
                }else {
                    mEditText.requestFocus();
                }
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(emojiView, emojiBut));
    }

    public int getType() {
        return mType;
    }

    public void setOnItemClickListener(OnClickListener onClickListener){
        mOnClickListener = onClickListener;
    }

    @OnClick(R.id.iv_coin_but)
    public void onCoinClick(){
        if(mOnClickListener != null){
            mOnClickListener.onCoinClick();
        }
    }

    @OnClick(R.id.iv_img_but)
    public void onUploadImgClick(){
        if(mOnClickListener != null){
            mOnClickListener.onUploadImgClick();
        }
    }

    @OnClick(R.id.rl_more_but)
    public void onMoreClick(){
        // Each click flips the options row between shown and gone.
        mPrivacyBut.setVisibility(mPrivacyBut.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.r_id_selete_but)
    public void onDisparkClick(){
        // Each option shows the _h image on its own lock icon and the plain image on the other
        // two. It then stores its index in mType and hides the row.
        lockImg.setImageResource(R.mipmap.a_id_selete_h);
        lockImg1.setImageResource(R.mipmap.a_id_selete);
        lockImg2.setImageResource(R.mipmap.a_id_selete);
        mType = 0;
        setVisibilityPrivacy(false);
    }

    @OnClick(R.id.r_id_selete_but1)
    public void onReviewClick(){
        lockImg.setImageResource(R.mipmap.a_id_selete);
        lockImg1.setImageResource(R.mipmap.a_id_selete_h);
        lockImg2.setImageResource(R.mipmap.a_id_selete);
        mType = 1;
        setVisibilityPrivacy(false);
    }

    @OnClick(R.id.r_id_selete_but2)
    public void onWelfareClick(){
        lockImg.setImageResource(R.mipmap.a_id_selete);
        lockImg1.setImageResource(R.mipmap.a_id_selete);
        lockImg2.setImageResource(R.mipmap.a_id_selete_h);
        mType = 2;
        setVisibilityPrivacy(false);
    }

    public void setVisibilityPrivacy(boolean isShow){
        mPrivacyBut.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public boolean getPrivacy() {
        return mPrivacy;
    }

    /**
     * Returns the options row's current View visibility constant.
     */
    public int getPrivacyVisibility() {
        return mPrivacyBut.getVisibility();
    }

    /**
     * Callbacks for the bar's buttons; onSmileClick receives the emoji's name and URL.
     */
    public interface OnClickListener{
        void onUploadImgClick();
        void onCoinClick();
        void onSmileClick(String key, String value);
    }
}
