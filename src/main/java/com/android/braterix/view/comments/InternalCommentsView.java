/*
 * Drives a comment bar around a supplied EditText, with praise and eggs buttons in place of an
 * emoji panel. A text watcher shows the send button while there is text and the two buttons while
 * the box is empty. It also drops reply mode, the index and the hint once the "[回复]name:" prefix
 * is edited away. The praise and eggs buttons report the opposite of their stored state to the
 * listener. That stored state changes only through setPraiseStatus and setEggsStatus. Sending
 * passes the raw text, minus any reply prefix, with the reply fields and index.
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

public class InternalCommentsView
{
    private     EditText                               mEditText;
    private     Activity                               mActivity;
    private     KPSwitchPanelLinearLayout              bView;
    private     TextView                               sendBut;
    private     ImageView                              praiseBut;
    private     ImageView                              shareBut;
    private     OnSendContentClickListener             mOnSendContentClickListener;


    /**
     * Above zero together with a non-null replyName means reply mode.
     */
    private     long                                   replySn         = 0;
    /**
     * Caller-supplied position passed back in onSend. It is reset to -1 when reply mode is dropped
     * by the watcher.
     */
    private     int                                    index           = -1;
    private     String                                 replyName       = null;
    /**
     * Last state given to setPraiseStatus. A click requests its negation and does not change it.
     */
    private     boolean                                mIsPraise        = false;
    /**
     * Last state given to setEggsStatus. It works like mIsPraise for the share button.
     */
    private     boolean                                mIsEggs        = false;
    private     boolean                                isKeyboardHide  = true;

    /**
     * Takes the edit text from the caller but finds the other views in the activity. The praise
     * button is the view with id iv_emoji_but.
     */
    public InternalCommentsView(Activity activity, EditText editText)
    {
        mActivity       = activity;
        mEditText       = editText;
        sendBut         = activity.findViewById(R.id.tv_send_but);
        bView           = activity.findViewById(R.id.view_bot);
        praiseBut       = activity.findViewById(R.id.iv_emoji_but);
        shareBut        = activity.findViewById(R.id.iv_share_but);

        loadView();
    }

    public void setOnSendContentClickListener(OnSendContentClickListener onSendContentClickListener)
    {
        mOnSendContentClickListener = onSendContentClickListener;
    }

    private void loadView()
    {
        mEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count)
            {
                // Unlike the emoji bar, dropping reply mode here also resets index to -1 and
                // clears the hint. The nested setText("") re-enters the watcher with replySn at 0,
                // which reaches the empty-text branch.
                if (replySn > 0 && replyName != null && mEditText.getText().toString().indexOf("[回复]" + replyName + ":") < 0)
                {
                    replySn     = 0;
                    replyName   = null;
                    index       = -1;
                    mEditText.setText("");
                    mEditText.setHint("");
                    return;
                }


                // Swaps the send button with the praise and share buttons only on the
                // empty/non-empty transition.
                if(text == null || text.toString().isEmpty())
                {
                    if ( sendBut.getVisibility() == View.VISIBLE)
                    {
                        sendBut.setVisibility(View.GONE);
                        praiseBut.setVisibility(View.VISIBLE);
                        shareBut.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    if (sendBut.getVisibility() == View.GONE)
                    {
                        sendBut.setVisibility(View.VISIBLE);
                        praiseBut.setVisibility(View.GONE);
                        shareBut.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });

        // Sends the requested new praise state. The icon stays the same until setPraiseStatus is
        // called.
        praiseBut.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mOnSendContentClickListener != null)
                {
                    mOnSendContentClickListener.onPraise(!mIsPraise);
                }
            }
        });

        // Sends the requested new eggs state. The icon stays the same until setEggsStatus is
        // called.
        shareBut.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mOnSendContentClickListener != null)
                {
                    mOnSendContentClickListener.onEggs(!mIsEggs);
                }
            }
        });

        sendBut.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onClickSendBut();
            }
        });

        // Keyboard and panel wiring runs last, after the buttons are bound.
        setViewKeyboardHeight();
    }

    /**
     * Stores the state and picks the matching icon, so the next click requests the opposite.
     */
    public void setPraiseStatus(boolean isPraise)
    {
        mIsPraise = isPraise;

        if ( mIsPraise )
        {
            praiseBut.setImageResource(R.mipmap.book_flowers_h);
        }
        else
        {
            praiseBut.setImageResource(R.mipmap.book_flowers_b);
        }
    }

    public void setEggsStatus(boolean isEggs)
    {
        mIsEggs = isEggs;

        if ( mIsEggs )
        {
            shareBut.setImageResource(R.mipmap.book_eggs_h);
        }
        else
        {
            shareBut.setImageResource(R.mipmap.book_eggs_b);
        }
    }

    /**
     * Records keyboard visibility into isKeyboardHide. It also attaches the container to the edit
     * text with no sub-panel trigger, so the switch callback only moves focus.
     */
    public void setViewKeyboardHeight()
    {
        bView.setIgnoreRecommendHeight(true);

        KeyboardUtil.attach(mActivity, bView, new KeyboardUtil.OnKeyboardShowingListener()
        {
            @Override
            public void onKeyboardShowing(boolean isShowing)
            {
                if (isShowing)
                {
                    isKeyboardHide = false;
                }
                else
                {
                    isKeyboardHide = true;
                }
            }
        });

        KPSwitchConflictUtil.attach(bView, mEditText, new KPSwitchConflictUtil.SwitchClickListener()
        {
            @Override
            public void onClickSwitch(View v, boolean toPanel)
            {
                int index = toPanel ? 1 : 0;
                if (index < 0)
                {
                    return;
                }

                if (index > 0)
                {
                    mEditText.clearFocus();
                }
                else
                {
                    mEditText.requestFocus();
                }
            }
        });
    }


    /**
     * Sends the raw text without emoticon conversion, stripping "[回复]name:" while in reply mode.
     * The box is not cleared.
     */
    private boolean onClickSendBut()
    {
        String content = mEditText.getText().toString();

        if (replySn > 0 && replyName != null)
        {
            content = content.replace("[回复]" + replyName + ":", "");
        }

        if (mOnSendContentClickListener != null)
        {
            mOnSendContentClickListener.onSend(content, replyName, replySn, index);
        }

        return true;
    }

    public void showKeyboard()
    {
        KPSwitchConflictUtil.showKeyboard(bView, mEditText);
    }

    /**
     * Sets the flag at once, so repeated calls before the keyboard callback do nothing.
     */
    public void hideKeyboard()
    {
        if (!isKeyboardHide)
        {
            KPSwitchConflictUtil.hidePanelAndKeyboard(bView);
            isKeyboardHide = true;
        }
    }

    /**
     * Fills the box with the cursor at the end, or clears it for null or empty text. Reply fields
     * and hint are left unchanged.
     */
    public void setEditText(String text, int pIndex)
    {
        index = pIndex;
        if (text != null && text.length() > 0)
        {
            mEditText.setText(text);
            mEditText.setSelection(mEditText.getText().length());
            mEditText.requestFocus();
        }
        else
        {
            mEditText.setText("");
            mEditText.requestFocus();
        }
    }

    /**
     * Reply fields are set before setText, so text without the "[回复]name:" prefix makes the
     * watcher clear everything. Null or empty text clears the box, the hint and the reply state.
     */
    public void setEditText(String text, String name, long sn, int pIndex)
    {
        index = pIndex;
        if (text != null && text.length() > 0)
        {
            replyName = name;
            replySn = sn;

            mEditText.setHint("回复：");
            mEditText.setText(text);
            mEditText.setSelection(mEditText.getText().length());
            mEditText.requestFocus();
        }
        else
        {
            mEditText.setText("");
            mEditText.setHint("");
            mEditText.requestFocus();

            replyName = null;
            replySn = 0;
        }
    }

    /**
     * onPraise and onEggs receive the requested state, which is the opposite of the stored one.
     */
    public interface OnSendContentClickListener
    {
        void onPraise(boolean isPraise);
        void onEggs(boolean isEggs);
        void onSend(String content, String name, long sn, int index);
    }
}
