/*
 * Drives a comment input bar: an edit text, an emoji button and panel, an emoticon pager, a send
 * button and a keyboard/panel container, all found by id in an activity or a given view. Each
 * constructor resolves the views and then calls loadView, which builds the emoticon pager and
 * attaches the text watcher, the send click and the keyboard/panel switching. Reply mode is shared
 * state: setEditText sets replyName and replySn, and the watcher drops them once the "[回复]name:"
 * prefix leaves the text. On send, the text is converted by the pager, the reply prefix is
 * stripped, and the result goes to the listener with the reply fields and index.
 */
package com.android.braterix.view.comments;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.android.braterix.R;
import com.android.braterix.adapter.emot.EmotsViewPage;
import com.braterix.library.ApiConfig;
import com.shuyu.textutillib.RichEditText;

public class CommentsView
{
    private      RichEditText                           mEditText;
    private      Activity                               mActivity;
    private      KPSwitchPanelLinearLayout             bView;

    private     View                                   mView;
    private    ImageView                               emojiBut;
    private    FrameLayout                             emojiView;
    private    ViewPager                               emojiViewPager;
    private    LinearLayout                            mEmotPage;

    private    TextView                               sendBut;

    private    OnSendContentClickListener              mOnSendContentClickListener;

    private     EmotsViewPage                                mEmotsViewPage;

    /**
     * Reply target number. Reply mode holds only while this is above zero and replyName is
     * non-null.
     */
    private     long                                         replySn         = 0;
    /**
     * Caller-supplied position, handed back unchanged in onSend. It stays -1 until setEditText or
     * setHintText sets it.
     */
    private     int                                          index           = -1;
    private     String                                       replyName       = null;

    /**
     * Mirrors the keyboard state reported by KeyboardUtil, so hideKeyboard can skip the call when
     * the keyboard is already down.
     */
    private     boolean                                      isKeyboardHide  = true;
    /**
     * When true, emoticon taps insert "[img]...[/img]" tags through onSmileClick, and the pager is
     * built with the negated flag.
     */
    public      boolean                                      mEmotsUbb       = false;


    /**
     * Finds every view in the activity's own layout.
     */
    public CommentsView(Activity activity)
    {
        mActivity       = activity;
        emojiBut        = activity.findViewById(R.id.iv_emoji_but);
        emojiView       = activity.findViewById(R.id.ll_emoji_view);
        emojiViewPager  = activity.findViewById(R.id.vp_emoji);
        mEditText       = activity.findViewById(R.id.et_live_content);
        sendBut         = activity.findViewById(R.id.tv_send_but);
        bView           = activity.findViewById(R.id.view_bot);
        mEmotPage       = activity.findViewById(R.id.vp_emot_page_index);


        // 表情
        loadView();
    }

    /**
     * Finds the views inside the given view instead of the activity, for a bar that lives in an
     * inflated layout.
     */
    public CommentsView(Activity activity, View view)
    {
        mView           = view;
        mActivity       = activity;
        emojiBut        = mView.findViewById(R.id.iv_emoji_but);
        emojiView       = mView.findViewById(R.id.ll_emoji_view);
        emojiViewPager  = mView.findViewById(R.id.vp_emoji);
        mEditText       = mView.findViewById(R.id.et_live_content);
        sendBut         = mView.findViewById(R.id.tv_send_but);
        bView           = mView.findViewById(R.id.view_bot);
        mEmotPage       = mView.findViewById(R.id.vp_emot_page_index);


        // 表情
        loadView();
    }


    /**
     * Sets the UBB flag before loadView runs, because loadView reads it both when building the
     * pager and in the tap handler.
     */
    public CommentsView(Activity activity, boolean bEmotsUbb)
    {
        mActivity       = activity;
        emojiBut        = activity.findViewById(R.id.iv_emoji_but);
        emojiView       = activity.findViewById(R.id.ll_emoji_view);
        emojiViewPager  = activity.findViewById(R.id.vp_emoji);
        mEditText       = activity.findViewById(R.id.et_live_content);
        sendBut         = activity.findViewById(R.id.tv_send_but);
        bView           = activity.findViewById(R.id.view_bot);
        mEmotPage       = activity.findViewById(R.id.vp_emot_page_index);
        mEmotsUbb       = bEmotsUbb;

        // 表情
        loadView();
    }

    public void setOnSendContentClickListener(OnSendContentClickListener onSendContentClickListener)
    {
        mOnSendContentClickListener = onSendContentClickListener;
    }

    /**
     * Strips the image extension and uses the rest to find an R.mipmap field by reflection. For
     * example, file "12.gif" gives field "qq_12" and inserts the tag "[img]emot/qq/12.gif[/img]"
     * with that drawable. If no such field exists, the exception is caught and the text stays
     * unchanged.
     */
    public void onSmileClick(String type, String file)
    {
        try
        {
            // replace removes every occurrence of the extension, not only a trailing one.
            String      name     = file.replace(".gif","").replace(".jpg","").replace(".png","");
            int         drawableId;
            Field       field;
            Drawable    drawable;

            field       = R.mipmap.class.getDeclaredField("qq_" + name);
            // The resource id fields are static, so no instance is passed to getInt.
            drawableId  = field.getInt(null);
            drawable    = mActivity.getResources().getDrawable(drawableId);


            mEditText.insertIcon("[img]emot/qq/" + file + "[/img]", drawable);
        }
        catch (Exception e)
        {}
    }

    private void loadView()
    {
        // Clears the box before the watcher is attached, so this clear does not run the watcher's
        // logic.
        mEditText.setText("");

        // 表情
        mEmotsViewPage = new EmotsViewPage(mActivity, emojiViewPager, R.mipmap.class, ApiConfig.EMOT_URL,  mEmotPage, !mEmotsUbb)
                .setPageBackgroundResource(R.drawable.dot_normal, R.drawable.dot_focused)
                .setOnItemLongClickListener(new EmotsViewPage.OnItemImgViewListener()
                {
                    @Override
                    public void onItemClick(String emotType, String filePath, int num)
                    {
                        // UBB mode takes priority. Otherwise the pager either deletes from or
                        // inserts into mEditText, depending on the tapped item.
                        if ( mEmotsUbb )
                        {
                            onSmileClick(emotType, filePath);
                        }
                        else if ( emotType == "删除" )
                        {
                            mEmotsViewPage.onDeleteEmotImg(mEditText);
                        }
                        else
                        {
                            mEmotsViewPage.onClickEmotImg(mEditText, emotType, filePath);
                        }
                    }
                })
                .start();

        mEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count)
            {
                // Leaves reply mode once the user edits away the prefix. With replyName "Tom", the
                // text "[回复]Tom:hi" keeps the mode, but deleting the colon clears the state and
                // the box. The nested setText("") runs this watcher again with replySn at 0, which
                // reaches the empty-text branch. The return stops the outer call from acting on
                // the stale text.
                if (replySn > 0 && replyName != null && mEditText.getText().toString().indexOf("[回复]" + replyName + ":") < 0)
                {
                    replySn = 0;
                    replyName = null;
                    mEditText.setText("");
                    return;
                }


                // Empty text shows the hint and swaps the send button for the emoji view;
                // non-empty text does the reverse. The visibility checks make the swap happen only
                // on the transition.
                if(text == null || text.toString().isEmpty())
                {
                    mEditText.setHint("我来说两句...");

                    if (sendBut.getVisibility() == View.VISIBLE)
                    {
                        sendBut.setVisibility(View.GONE);
                        emojiView.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    if (sendBut.getVisibility() == View.GONE)
                    {
                        sendBut.setVisibility(View.VISIBLE);
                        emojiView.setVisibility(View.GONE);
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

        sendBut.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onClickSendBut();
            }
        });

        bView.setIgnoreRecommendHeight(true);
        // Records each keyboard show or hide into isKeyboardHide.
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

        // The emoji button switches between the emoji panel and the keyboard. Focus is cleared
        // when the panel opens and requested again when switching back to the keyboard.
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
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(emojiView, emojiBut));
    }

    /**
     * Sets visibility directly, and the watcher may override it on the next text change.
     */
    public void setSendButVisibility(boolean isVisibility)
    {
        sendBut.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Converts the text through the pager and, in reply mode, removes the prefix, so "[回复]Tom:hi"
     * is sent as "hi". The box and reply state are not cleared here.
     */
    private boolean onClickSendBut()
    {
        String content = mEmotsViewPage.getMessageContent(mEditText.getText().toString());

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
     * Sets the flag right away, so repeated calls before the keyboard callback do not issue the
     * hide again.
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
     * Fills the box with the cursor at the end, or clears it when the text is null or empty. Reply
     * fields are not touched.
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
     * Reply fields are set before setText, so the watcher checks the new text against them. Text
     * "[回复]Tom:" with name "Tom" keeps reply mode. Text "hello" with name "Tom" makes the watcher
     * empty the box and the reply state. Null or empty text clears both.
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
            mEditText.requestFocus();

            replyName = null;
            replySn = 0;
        }
    }

    /**
     * Changes only the hint and index, leaving the text and reply state unchanged.
     */
    public void setHintText(String text, int pIndex)
    {
        index = pIndex;
        mEditText.setHint(text);
        mEditText.requestFocus();
    }

    /**
     * In onSend, name is null and sn is 0 unless reply mode was active at send time.
     */
    public interface OnSendContentClickListener
    {
        void onSend(String content, String name, long sn, int index);
    }
}
