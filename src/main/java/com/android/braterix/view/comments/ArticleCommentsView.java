/*
 * Drives an activity's article comment bar around a given input field. It looks up the send,
 * praise and share buttons and the keyboard panel by id, and shows the send button in place of
 * praise and share only while the field has text. A reply mode, entered through the four-argument
 * setEditText, expects the field to hold a "[回复]name:" marker. Editing the marker away clears the
 * field and leaves reply mode, and sending strips the marker. Send, praise and share taps go to a
 * single listener, and keyboard and panel switching is delegated to the kpswitch library.
 */
package com.android.braterix.view.comments;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.android.braterix.R;
import com.android.braterix.util.KeyboardHeightUtils;
import com.braterix.baselibrary.utils.KeyboardUtils;

/**
 * 类描述:评论view
 */

public class ArticleCommentsView {
    private Activity mActivity;
    private FragmentActivity mFragmentActivity;
    private View mView;
    private Window mWindow;

    private EditText mEditText;

    private TextView sendBut;

    private KPSwitchPanelLinearLayout bView;
    private ImageView praiseBut;
    private ImageView shareBut;//分享

    private int mHeight = 0;
    private int frontHeight = 0;
    private int mTabHeight = 0;

    /**
     * An index of -1 and a replySn of 0 mean there is no reply target; reply mode holds only while
     * replySn is above 0 and replyName is non-null.
     */
    private int index = -1;
    private long replySn = 0;
    private String replyName = null;

    private LinearLayout parentLayout;

    private boolean isVersions5_0_2 = false;//是否是5.0.2或者以下

    public interface OnSendContentClickListener {
        /**
         * Receives the text without the reply marker, plus the reply state and index passed in
         * through setEditText.
         */
        void onSend(String content, String replyName, long replySn, int index);

        void onPraise(boolean mIsPraise);

        void onShare();

        void onCollect(boolean isCollect);
    }

    private OnSendContentClickListener mOnSendContentClickListener;

    public void setOnSendContentClickListener(OnSendContentClickListener listener) {
        mOnSendContentClickListener = listener;
    }


    /**
     * These hold the last states pushed in by setPraiseStatus and setCollectStatus; taps do not
     * change them.
     */
    private boolean mIsPraise = false;
    private boolean mIsCollect = false;

    /**
     * All ids below must be in the activity's current layout, since findViewById returns null
     * otherwise. A _selectColor of 1 picks the ffffff bar with the _f5 rounded input background;
     * any other value picks the f5f5f5 bar with the plain rounded background.
     */
    public ArticleCommentsView(Activity activity, EditText editText, int _selectColor) {
        mActivity = activity;
        mHeight = KeyboardHeightUtils.getBottomStatusHeight(activity);
        mTabHeight = 0;
        mWindow = activity.getWindow();
        parentLayout = (LinearLayout) activity.findViewById(R.id.ll_parent_layout);
        mEditText = editText;
        sendBut = (TextView) activity.findViewById(R.id.tv_send_but);
        bView = (KPSwitchPanelLinearLayout) activity.findViewById(R.id.view_bot);
        praiseBut = (ImageView) activity.findViewById(R.id.iv_emoji_but);
        shareBut = (ImageView) activity.findViewById(R.id.iv_share_but);

        if (_selectColor == 1) {
            activity.findViewById(R.id.cim_comments_layout).setBackgroundResource(R.color.default_color_ffffff);
            activity.findViewById(R.id.ll_content_view).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_round_no_line_4_f5));
        } else {
            activity.findViewById(R.id.cim_comments_layout).setBackgroundResource(R.color.default_color_f5f5f5);
            activity.findViewById(R.id.ll_content_view).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_round_no_line_4));
        }
        mHeightKeyboard = 0;
        loadView();
    }

    private void loadView() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This is the reply guard. With replyName "Ann", deleting the colon from
                // "[回复]Ann:hi" leaves no marker, so the field, hint, reply state and index are
                // wiped. The setText("") call re-enters this method with reply mode already off,
                // so that nested call hides the send button.
                if (replySn > 0 && replyName != null && mEditText.getText().toString().indexOf("[回复]" + replyName + ":") < 0) {
                    replySn = 0;
                    replyName = null;
                    mEditText.setText("");
                    mEditText.setHint("");
                    index = -1;
                    return;
                }
                if (s == null || s.toString().isEmpty()) {
                    // Visibility is swapped only when the text changes between empty and
                    // non-empty, not on every keystroke.
                    if (sendBut.getVisibility() == View.VISIBLE) {
                        sendBut.setVisibility(View.GONE);
                        praiseBut.setVisibility(View.VISIBLE);
                        shareBut.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (sendBut.getVisibility() == View.GONE) {
                        sendBut.setVisibility(View.VISIBLE);
                        praiseBut.setVisibility(View.GONE);
                        shareBut.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //点赞功能
        praiseBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSendContentClickListener != null) {
                    // Asks for the opposite of the last confirmed state. The icon and mIsPraise
                    // change only when setPraiseStatus is called, so every tap before that
                    // requests the same value.
                    mOnSendContentClickListener.onPraise(!mIsPraise);
                }
            }
        });
        //分享功能
        shareBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSendContentClickListener != null) {
                    mOnSendContentClickListener.onShare();
                }
            }
        });

        sendBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSendBut();
            }
        });


//        忽略推荐的面板高度
        bView.setIgnoreRecommendHeight(true);
//        可以监听键盘的隐藏和显示
        KeyboardUtil.attach(mActivity, bView, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
            }
        });
        // A toPanel of true maps to 1 and clears focus from the input while the panel shows; false
        // maps to 0 and gives the input focus back.
        KPSwitchConflictUtil.attach(bView, mEditText, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(View view, boolean toPanel) {
                int switchInt = toPanel ? 1 : 0;
                if (switchInt < 0) {
                    return;
                }
                if (switchInt > 0) {
                    mEditText.clearFocus();
                } else {
                    mEditText.requestFocus();
                }
            }
        });
    }

    //点赞
    public void setPraiseStatus(boolean _isZan) {
        mIsPraise = _isZan;
        if (_isZan) {
            praiseBut.setImageResource(R.mipmap.a_praise_h);
        } else {
            praiseBut.setImageResource(R.mipmap.a_praise);
        }
    }

    //收藏
    public void setCollectStatus(boolean _isCollect) {
        mIsCollect = _isCollect;
    }

    private int mHeightKeyboard = 0;


    /**
     * Removes the reply marker, so "[回复]Ann:hi" is sent as "hi". The field is not cleared here;
     * the listener gets the text together with the current reply state and index.
     */
    private boolean onClickSendBut() {

        String content = mEditText.getText().toString();
        if (replySn > 0 && replyName != null)
            content = content.replace("[回复]" + replyName + ":", "");
        if (mOnSendContentClickListener != null) {
            mOnSendContentClickListener.onSend(content, replyName, replySn, index);
        }
        return true;
    }

    /**
     * Opens the keyboard through a different utility than hideKeyboard, which closes both the
     * panel and the keyboard.
     */
    public void showKeyboard() {
        KeyboardUtils.showSoftKeyboard(mActivity, mEditText);
    }

    public void hideKeyboard() {
        KPSwitchConflictUtil.hidePanelAndKeyboard(bView);
    }

    /**
     * Sets index and fills the field without touching reply state. If reply mode is active and tip
     * lacks the marker, the watcher wipes the field at once and resets index to -1.
     */
    public void setEditText(String tip, int _index) {
        index = _index;
        if (tip != null && tip.length() > 0) {
            mEditText.setText(tip);
            mEditText.setSelection(mEditText.getText().length());
            mEditText.requestFocus();
        } else {
            mEditText.setText("");
            mEditText.requestFocus();
        }
    }

    /**
     * replyName and replySn are set before setText so the watcher already sees reply mode; text
     * must contain "[回复]" + alias + ":", or the watcher clears it at once. With empty text while
     * an earlier reply was active, setText("") trips the guard, which resets index to -1 before
     * the state is cleared below.
     */
    public void setEditText(String text, String alias, long sn, int _index) {
        index = _index;
        if (text != null && text.length() > 0) {
            replyName = alias;
            replySn = sn;
            mEditText.setHint("回复：");
            mEditText.setText(text);
            mEditText.setSelection(mEditText.getText().length());
            mEditText.requestFocus();
        } else {
            mEditText.setText("");
            mEditText.setHint("");
            mEditText.requestFocus();
            replyName = null;
            replySn = 0;
        }
    }
}
