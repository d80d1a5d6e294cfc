/*
 * Drives a video comment bar: an EditText plus send, praise, collect and share buttons found in
 * the activity. Non-empty text swaps the three action buttons for the send button, and empty text
 * swaps them back. setEditText enters reply mode with a name, an sn and text carrying the reply
 * tag; the text watcher leaves reply mode if that tag is deleted, and send strips the tag before
 * calling the listener, which should then call sendSucceed. Praise and collect clicks only report
 * the wished state, and the icons change only through setPraiseStatus and setCollectStatus.
 */
package com.android.braterix.view.comments;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.braterix.R;
import com.braterix.baselibrary.utils.KeyboardUtils;

public class VideoCommentsView {

    private Activity mActivity;
    private EditText mEditText;
    private TextView sendBut;
    private ImageView praiseBut;
    private ImageView collectBut;
    private ImageView shareBut;

    /**
     * Reply mode holds only while replySn > 0 and replyName is non-null, and both are tested
     * together in the watcher and on send. index is passed back to onSend untouched and is -1
     * after a reset.
     */
    private long replySn = 0L;
    private int index = -1;
    private String replyName = null;

    /**
     * These mirror the last state pushed through setPraiseStatus and setCollectStatus. Clicks
     * report the negation, so without those calls every click reports the same value.
     */
    private boolean mIsPraise = false;
    private boolean mIsCollect = false;

    private OnSendContentClickListener mOnSendContentClickListener;

    /**
     * The activity's layout must already be set, since the buttons are found by id and loadView
     * attaches listeners to them at once.
     */
    public VideoCommentsView(Activity activity, EditText editText) {
        mActivity = activity;
        mEditText = editText;
        sendBut = activity.findViewById(R.id.tv_send_but);
        praiseBut = activity.findViewById(R.id.iv_praise_but);
        collectBut = activity.findViewById(R.id.iv_collect_but);
        shareBut = activity.findViewById(R.id.iv_share_but);
        loadView();
    }

    public void setOnSendContentClickListener(OnSendContentClickListener onSendContentClickListener) {
        mOnSendContentClickListener = onSendContentClickListener;
    }

    private void loadView() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null && !charSequence.toString().isEmpty()) {
                    // If the tag, the name and the colon are no longer anywhere in the text, for
                    // example because the user backspaced into them, the box is wiped and reply
                    // mode ends. setText("") fires this watcher again with empty text, which takes
                    // the else branch and restores the action buttons, so the return skips the
                    // rest.
                    if (replySn > 0 && replyName != null) {
                        if (charSequence.toString().indexOf("[回复]" + replyName + ":") < 0) {
                            replySn = 0;
                            replyName = null;
                            mEditText.setText("");
                            mEditText.setHint("写评论...");
                            index = -1;
                            mEditText.requestFocus();
                            return;
                        }
                    }

                    // Visibility is compared first so the swap happens only on the transition, not
                    // on every keystroke.
                    if (sendBut.getVisibility() == View.GONE) {
                        sendBut.setVisibility(View.VISIBLE);
                        shareBut.setVisibility(View.GONE);
                        collectBut.setVisibility(View.GONE);
                        praiseBut.setVisibility(View.GONE);
                    }
                } else {
                    if (sendBut.getVisibility() == View.VISIBLE) {
                        sendBut.setVisibility(View.GONE);
                        shareBut.setVisibility(View.VISIBLE);
                        collectBut.setVisibility(View.VISIBLE);
                        praiseBut.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        praiseBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSendContentClickListener != null) {
                    // Sends the wished new state; mIsPraise and the icon stay as they are until
                    // setPraiseStatus is called.
                    mOnSendContentClickListener.onPraise(!mIsPraise);
                }
            }
        });

        collectBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSendContentClickListener != null) {
                    mOnSendContentClickListener.onCollect(!mIsCollect);
                }
            }
        });

        shareBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSendContentClickListener != null) {
                    mOnSendContentClickListener.onShare();
                }
            }
        });

        sendBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSendBut();
            }
        });
    }

    public void setPraiseStatus(boolean isPraise) {
        mIsPraise = isPraise;
        if (isPraise) {
            praiseBut.setImageResource(R.mipmap.v_c_praise_h);
        } else {
            praiseBut.setImageResource(R.mipmap.v_c_praise);
        }
    }

    public void setCollectStatus(boolean isCollect) {
        mIsCollect = isCollect;
        if (isCollect) {
            collectBut.setImageResource(R.mipmap.v_c_collect_h);
        } else {
            collectBut.setImageResource(R.mipmap.v_c_collect);
        }
    }

    private boolean onClickSendBut() {
        String content = mEditText.getText().toString();
        // The tag is removed only in reply mode, and every copy of it is removed. With replyName
        // abc and the text tag+abc:hi the content becomes hi, while a box holding only the tag
        // yields an empty string.
        if (replySn > 0 && replyName != null) {
            // strip the reply prefix literally; the name may contain regex characters
            content = content.replace("[回复]" + replyName + ":", "");
        }

        if (mOnSendContentClickListener != null) {
            mOnSendContentClickListener.onSend(content, replyName, replySn, index);
        }
        return true;
    }

    /**
     * Clearing the text runs the watcher with empty text, which hides the send button; the reply
     * fields reset afterwards without affecting that path.
     */
    public void sendSucceed() {
        index = -1;
        mEditText.setText("");
        replyName = null;
        mEditText.setHint("写评论...");
        replySn = 0;
    }

    public void setEditText(String text, String replyName, long replySn, int index) {
        // replyName and replySn are stored before setText because setText fires the watcher at
        // once. The text must already contain the tag with this name, or the watcher treats the
        // tag as deleted and wipes the box.
        this.index = index;
        if (text != null && text.length() > 0) {
            this.replyName = replyName;
            this.replySn = replySn;
            mEditText.setHint("回复：");
            mEditText.setText(text);
            mEditText.setSelection(mEditText.getText().length());
            mEditText.requestFocus();
        } else {
            // Null or empty text starts a plain comment and leaves reply mode, though index is
            // still kept as given.
            mEditText.setText("");
            mEditText.setHint("写评论...");
            mEditText.requestFocus();

            this.replyName = null;
            this.replySn = 0;
        }
    }

    public void showKeyboard() {
        KeyboardUtils.showSoftKeyboard(mActivity, mEditText);
    }


    public interface OnSendContentClickListener {
        void onSend(String replyContent, String replyName, long replySn, int index);

        void onPraise(boolean isPraise);

        void onCollect(boolean isCollect);

        void onShare();
    }
}
