/*
 * Drives an activity's circle comment bar with the same reply-marker handling and send flow as the
 * article bar, but with only a send button and a praise button. The send button simply shows while
 * the field has text. isKeyboardHide records the keyboard visibility the library reports, so
 * hideKeyboard closes the panel and keyboard only when the keyboard was last reported showing.
 */
package com.android.braterix.view.comments;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.android.braterix.R;

/**
 * 类描述:评论view
 */

public class CircleCommentsView {
    private Activity mActivity;
    private EditText mEditText;
    private TextView sendBut;
    private KPSwitchPanelLinearLayout bView;
    private ImageView praiseBut;

    /**
     * A replySn above 0 together with a non-null replyName means reply mode; an index of -1 means
     * there is no target.
     */
    private int index = -1;
    private long replySn = 0;
    private String replyName = null;

    public interface OnSendContentClickListener {
        void onSend(String content, String replyName, long replySn, int index);

        void onPraise(boolean mIsPraise);
    }

    private OnSendContentClickListener mOnSendContentClickListener;

    public void setOnSendContentClickListener(OnSendContentClickListener listener) {
        mOnSendContentClickListener = listener;
    }

    private boolean mIsPraise = false;

    /**
     * The three ids must be in the activity's current layout; listeners are wired at once through
     * loadView.
     */
    public CircleCommentsView(Activity activity, EditText editText) {
        mActivity = activity;

        mEditText = editText;
        sendBut = (TextView) activity.findViewById(R.id.tv_send_but);
        bView = (KPSwitchPanelLinearLayout) activity.findViewById(R.id.view_bot);
        praiseBut = (ImageView) activity.findViewById(R.id.iv_emoji_but);
        loadView();
    }

    private void loadView() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If the "[回复]name:" marker is edited away, the field, hint, reply state and index
                // are all reset. The nested setText("") call then runs with reply mode off and
                // hides the send button.
                if (replySn > 0 && replyName != null && mEditText.getText().toString().indexOf("[回复]" + replyName + ":") < 0) {
                    replySn = 0;
                    replyName = null;
                    mEditText.setText("");
                    mEditText.setHint("");
                    index = -1;
                    return;
                }
                // Only the send button changes here; praise stays visible whatever the text.
                if (s == null || s.toString().isEmpty()) {
                    if (sendBut.getVisibility() == View.VISIBLE) {
                        sendBut.setVisibility(View.GONE);
                    }
                } else {
                    if (sendBut.getVisibility() == View.GONE) {
                        sendBut.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        praiseBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSendContentClickListener != null) {
                    // Requests the opposite of mIsPraise, which only setPraiseStatus updates.
                    mOnSendContentClickListener.onPraise(!mIsPraise);
                }
            }
        });

        sendBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSendBut();
            }
        });

        setViewKeyboardHeight();
    }

    public void setPraiseStatus(boolean _isZan) {
        mIsPraise = _isZan;
        if (_isZan) {
            praiseBut.setImageResource(R.mipmap.laud_h);
        } else {
            praiseBut.setImageResource(R.mipmap.laud);
        }
    }

    /**
     * Called from loadView; it attaches the keyboard listener and the panel switch for the input.
     */
    public void setViewKeyboardHeight() {
        //忽略推荐的面板高度
        bView.setIgnoreRecommendHeight(true);
        //可以监听键盘的隐藏和显示
        KeyboardUtil.attach(mActivity, bView, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                // Keeps isKeyboardHide in step with the library's keyboard reports.
                if (isShowing) {
                    isKeyboardHide = false;
                } else {
                    isKeyboardHide = true;
                }
            }
        });
        KPSwitchConflictUtil.attach(bView, mEditText, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(View view, boolean toPanel) {
                // A toPanel of true gives 1 and clears focus from the input; false gives 0 and
                // focuses it.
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

    /**
     * Starts true, so hideKeyboard does nothing until the keyboard has been reported showing.
     */
    private boolean isKeyboardHide = true;

    /**
     * Strips the reply marker, so "[回复]Ann:hi" becomes "hi", and passes the text with the reply
     * state; the field itself is left as is.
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

    public void showKeyboard() {
        KPSwitchConflictUtil.showKeyboard(bView, mEditText);
    }

    public void hideKeyboard() {
        // The flag is set at once rather than waiting for the callback, so an immediate second
        // call does nothing.
        if (!isKeyboardHide) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(bView);
            isKeyboardHide = true;
        }
    }

    /**
     * Fills the field and sets index but keeps reply state. In reply mode, a tip without the
     * marker is wiped by the watcher, and index becomes -1.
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
     * Reply state is set before setText so the watcher accepts the marker in text. Empty text
     * while a reply was active trips the guard, which resets index to -1 regardless of _index.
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
