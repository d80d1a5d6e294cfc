/*
 * Builds a comment bar as an AutoHeightLayout by inflating comments_topic_details into itself. It
 * hosts an EmoticonsEditText and a FuncLayout with an emoticon panel registered under
 * FUNC_TYPE_EMOTION. The smile button toggles that panel at 216dp. Keyboard pop, close and height
 * callbacks are forwarded to the FuncLayout. The back key closes both the keyboard and the panel
 * while the panel is shown. A touch on the unfocused edit text, while the panel is hidden, toggles
 * the soft keyboard itself.
 */
package com.android.braterix.view.comments;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.braterix.R;
import com.braterix.baselibrary.keyboard.AutoHeightLayout;
import com.braterix.baselibrary.keyboard.EmoticonsEditText;
import com.braterix.baselibrary.keyboard.EmoticonsKeyboardUtils;
import com.braterix.baselibrary.keyboard.FuncLayout;

public class TopicCommentView extends AutoHeightLayout
        implements View.OnClickListener,
        FuncLayout.OnFuncChangeListener,
        FuncLayout.OnFuncKeyBoardListener
{
    private     Activity                           mActivity;
    protected   LayoutInflater                     mInflater;

    private     ImageView                          mSmileBut;
    private     FrameLayout                        mEmojiView;
    private     View                               mKeyboardView;
    private     EmoticonsEditText                  mEditText;


    private     KeyEvent                             event;
    protected   FuncLayout                           mLyKvml;

    private     Context                                mContext;

    private     boolean                                mKeyboardStatus         = false;
    private     boolean                                mEmojiStatus            = false;


    private     int                                                  mHeight                 = 0;
    /**
     * While true, the next back key is consumed once and the flag is cleared.
     */
    protected   boolean                            mDispatchKeyEventPreImeLock = false;

    public TopicCommentView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;

        init();
    }

    /**
     * The layout must be inflated before the findViewById calls, and the panel registered before
     * the listeners are set.
     */
    private void init()
    {
        mInflater       = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.comments_topic_details, this);

        mKeyboardView   = findViewById(R.id.v_keyboard_height);
        mEmojiView      = findViewById(R.id.fl_emoji_view);
        mEditText       = findViewById(R.id.et_content_view);
        mSmileBut       = findViewById(R.id.iv_smile_but);
        mLyKvml         = (FuncLayout) findViewById(R.id.ly_kvml);

        mLyKvml.addFuncView(FUNC_TYPE_EMOTION, inflateFunc());

        mSmileBut.setOnClickListener(this);
        mLyKvml.setOnFuncChangeListener(this);

        mEditText.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // This only handles touches while the edit text is unfocused and the panel hidden.
                // Returning true consumes the touch, so the edit text's own handling does not run.
                // getContext() must be an Activity here for the full-screen check's cast.
                if (!mEditText.isFocused() && !mLyKvml.isShown())
                {
                    //根据软键盘状态切换显示
                    if(isSoftKeyboardPop())
                    {
                        if(EmoticonsKeyboardUtils.isFullScreen((Activity) getContext()))
                        {
                            EmoticonsKeyboardUtils.closeSoftKeyboard(mEditText);
                        }
                        else
                        {
                            EmoticonsKeyboardUtils.closeSoftKeyboard(getContext());
                        }
                    }
                    else
                    {
                        EmoticonsKeyboardUtils.openSoftKeyboard(mEditText);
                    }

                    return true;
                }

                return false;
            }
        });
    }

    protected View inflateFunc()
    {
        return mInflater.inflate(R.layout.view_func_emoticon, null);
    }

    public void setActivity(Activity activity)
    {
        mActivity = activity;
    }


    @Override
    public void onClick(View v)
    {
        // Toggles the emoticon panel and fixes its height at 216dp, converted to pixels.
        if (v.getId() == R.id.iv_smile_but)
        {
            toggleFuncView(FUNC_TYPE_EMOTION);
            setFuncViewHeight(EmoticonsKeyboardUtils.dip2px(getContext(), 216));
        }
    }

    public interface OnMenuClickListener
    {
        void onSend();
        void onImageClick();
        void onTopicClick();
        void onUserClick();
    }


    /**
     * 工具栏与功能布局切换逻辑 UI
     */

    public static final int FUNC_TYPE_EMOTION = -1; // 表情

    protected void toggleFuncView(int key)
    {
        // Passes the current keyboard state so the FuncLayout can decide whether to swap the
        // keyboard for the panel.
        mLyKvml.toggleFuncView(key, isSoftKeyboardPop(), mEditText);
    }

    @Override
    public void onFuncChange(int key)
    {

    }

    @Override
    public void OnFuncPop(int height)
    {

    }

    @Override
    public void OnFuncClose()
    {

    }

    @Override
    public void onSoftKeyboardHeightChanged(int height)
    {
        // Keeps the panel height equal to the latest soft keyboard height.
        mLyKvml.updateHeight(height); //应用软件盘的高度
    }

    /**
     * Sets the FuncLayout height and calls the parent OnSoftPop directly. This skips the override
     * below, so the panel visibility and onFuncChange are not triggered.
     */
    protected void setFuncViewHeight(int height)
    {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLyKvml.getLayoutParams();
        params.height = height;
        mLyKvml.setLayoutParams(params);
        super.OnSoftPop(height);
    }

    /**
     * When the keyboard opens, the FuncLayout is made visible and onFuncChange gets
     * Integer.MIN_VALUE, which matches no panel key.
     */
    @Override
    public void OnSoftPop(int height)
    {
        super.OnSoftPop(height);
        mLyKvml.setVisibility(true);
        onFuncChange(Integer.MIN_VALUE);
    }

    //关闭软件盘和功能布局
    public void reset()
    {
        EmoticonsKeyboardUtils.closeSoftKeyboard(getContext());
        mLyKvml.hideAllFuncView();
    }

    /**
     * If only the keyboard was showing, everything is closed. Otherwise a panel stays open and its
     * key is reported through onFuncChange.
     */
    @Override
    public void OnSoftClose()
    {
        super.OnSoftClose();

        if(mLyKvml.isOnlyShowSoftKeyboard())
        {
            reset();
        }
        else
        {
            onFuncChange(mLyKvml.getCurrentFuncKey());
        }
    }


    /**
     * Non-back keys pass through. A set lock consumes one back press. A shown panel is closed with
     * reset and the key is consumed. Otherwise the event goes to the regular dispatchKeyEvent.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event)
    {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK)
        {
            return super.dispatchKeyEventPreIme(event);
        }
        if (mDispatchKeyEventPreImeLock)
        {
            mDispatchKeyEventPreImeLock = false;
            return true;
        }

        if (mLyKvml.isShown())
        {
            reset();
            return true;
        }
        else
        {
            return super.dispatchKeyEvent(event);
        }
    }

}
