/*
 * Drives a comment input bar with a soft keyboard and an emoticon panel, found either inside a
 * given view or in an activity's layout. A global layout listener measures the keyboard and sizes
 * a spacer view below the input to match, hiding the emoticon panel whenever the keyboard appears;
 * the emoji button swaps between the two. Callers preset text and an optional reply target with
 * setEditText, and sends reach OnSendContentClickListener.
 */
package com.android.braterix.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.braterix.R;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.utils.KeyboardUtils;
import com.braterix.baselibrary.view.EmotsViewPage;
import com.braterix.library.ApiConfig;

/**
 * 评论信息键盘
 */
public class CommentsView {

    private FragmentActivity mFragmentActivity;
    private Context mContext;
    private View mView;
    private Window mWindow;

    private ImageView emojiBut;

    private LinearLayout emojiView;
    private ViewPager emojiViewPager;

    private LinearLayout parentLayout;

    private EditText mEditText;

    private TextView sendBut;

    private View bView;

    /**
     * Height from KeyboardHeightUtils.getBottomStatusHeight, subtracted from every keyboard
     * measurement.
     */
    private int mHeight = 0;

    /**
     * Last keyboard height applied; layout passes that measure the same value are skipped.
     */
    private int frontHeight = 0;

    private EmotsViewPage mEmotsViewPage;

    /**
     * Id of the comment being replied to; only values above 0 together with a non-null replyName
     * count as a reply.
     */
    private int replySn = 0;

    /**
     * Extra non-keyboard height subtracted from each measurement: 48dp for the view-based
     * constructor, 0 for the activity one.
     */
    private int mTabHeight = 0;

    private OnSendContentClickListener mOnSendContentClickListener;

    /**
     * Caller-supplied position passed back unchanged in onSend; -1 until setEditText is called.
     */
    private int index = -1; //第几个view

    private String replyName = null;    //回复人名称

    public void setOnSendContentClickListener(OnSendContentClickListener onSendContentClickListener) {
        mOnSendContentClickListener = onSendContentClickListener;
    }

    /**
     * Looks up all widgets inside the given view rather than the activity's content.
     */
    public CommentsView(Context context, View view
            , FragmentActivity activity) {
        mView = view;
        mContext = context;
        mWindow = activity.getWindow();
        mHeight = KeyboardHeightUtils.getBottomStatusHeight(context);
        mTabHeight = DisplayUtil.dip2px(mContext, 48);
        mWindow = activity.getWindow();

        emojiBut = (ImageView) mView.findViewById(R.id.iv_emoji_but);
        emojiView = (LinearLayout) mView.findViewById(R.id.ll_emoji_view);
        emojiViewPager = (ViewPager) mView.findViewById(R.id.vp_emoji);
        parentLayout = (LinearLayout) mView.findViewById(R.id.ll_parent_layout);

        mEditText = (EditText) mView.findViewById(R.id.et_live_content);

        sendBut = (TextView) mView.findViewById(R.id.tv_send_but);

        bView = mView.findViewById(R.id.view_bot);
        loadView();
    }

    public CommentsView(Activity activity) {
        mContext = activity;
        mHeight = KeyboardHeightUtils.getBottomStatusHeight(activity);
        mTabHeight = 0;
        mWindow = activity.getWindow();

        emojiBut = (ImageView) activity.findViewById(R.id.iv_emoji_but);
        emojiView = (LinearLayout) activity.findViewById(R.id.ll_emoji_view);
        emojiViewPager = (ViewPager) activity.findViewById(R.id.vp_emoji);
        parentLayout = (LinearLayout) activity.findViewById(R.id.ll_parent_layout);

        mEditText = (EditText) activity.findViewById(R.id.et_live_content);

        sendBut = (TextView) activity.findViewById(R.id.tv_send_but);

        bView = activity.findViewById(R.id.view_bot);
        loadView();
    }

    private boolean isShowEmoji = false;
    private void loadView(){
        emojiBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickEmojiBut();
            }
        });

        mEmotsViewPage = new EmotsViewPage(mContext, emojiViewPager, R.mipmap.class, ApiConfig.EMOT_URL);
        mEmotsViewPage.setOnItemLongClickListener(new EmotsViewPage.OnItemImgViewListener() {
            @Override
            public void onItemClick(String name, String valueCode, int position) {
                if(name == "删除"){
                    mEmotsViewPage.onDeleteEmotImg(mEditText);
                }else{
                    mEmotsViewPage.onClickEmotImg(mEditText, name, valueCode);
                }
            }
        });



        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Once a reply is active, deleting any part of the "[回复]name:" prefix cancels the
                // reply and clears the whole text. The cleared text fires this listener again, but
                // replySn is 0 by then, so it does not loop.
                if(replySn > 0 && replyName != null){
                    String content = mEditText.getText().toString();
                    String replyText = "[回复]" + replyName + ":";
                    int ii = content.indexOf(replyText);
                    if(ii < 0){
                        replySn = 0;
                        replyName = null;
                        mEditText.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mEditText.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                        // The IME send action triggers a send; every action, send or not, returns
                        // true so the editor consumes it.
                        if(i == EditorInfo.IME_ACTION_SEND){
                            return onClickSendBut();
                        }
                        return true;
                    }
                }
        );

        sendBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSendBut();
            }
        });

        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mWindow.getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = mWindow.getDecorView().getRootView().getHeight();  // 根视图高度
                // Window height not covered by the visible frame, minus system bar and tab, is
                // taken as keyboard. Example: root 2000px, visible bottom 1200, mHeight 100,
                // mTabHeight 144 gives 556.
                int heightDifference = screenHeight - r.bottom - mHeight - mTabHeight; // 计算键盘高度
                // Skipping unchanged values avoids re-setting layout params, which would request
                // another layout pass and call back here.
                if(heightDifference != frontHeight){
                    setViewKeyboardHeight(heightDifference);
                }
            }
        });
    }

    /**
     * 设置键盘高度
     * @param height
     */
    public void setViewKeyboardHeight(int height){
        // A positive height means the keyboard is up, so the emoticon panel and send button are
        // hidden and the button shows the smile icon again.
        if(height > 0){
            isShowEmoji = false;
            sendBut.setVisibility(View.GONE);
            emojiView.setVisibility(View.GONE);
            emojiBut.setImageResource(R.mipmap.smile);
        }
        ViewGroup.LayoutParams layoutParams = bView.getLayoutParams();
        // Negative measurements clamp the spacer to 0, but frontHeight still stores the raw value
        // for the next comparison.
        if(height < 0){
            layoutParams.height = 0;
        }else{
            layoutParams.height = height;
        }
        bView.setLayoutParams(layoutParams);
        frontHeight = height;
    }

    /**
     * Collapses the spacer to 0 without touching frontHeight or the panel state.
     */
    public void setViewKeyboardHeight(){
        ViewGroup.LayoutParams layoutParams = bView.getLayoutParams();
        layoutParams.height = 0;
        bView.setLayoutParams(layoutParams);
    }

    /**
     * 表情按钮
     */
    private void onClickEmojiBut(){
        // Panel shown: hide it and bring the keyboard back; the layout listener then resizes the
        // spacer.
        if(isShowEmoji){
            isShowEmoji = false;
            sendBut.setVisibility(View.GONE);
            emojiView.setVisibility(View.GONE);
            emojiBut.setImageResource(R.mipmap.smile);
            KeyboardUtils.showSoftKeyboard(mContext, mEditText);
        }else{
            // Panel hidden: collapse the spacer and hide the keyboard first, then show the panel
            // in a posted runnable so it runs after the current UI message.
            setViewKeyboardHeight();
            KeyboardUtils.hideSoftKeyboard(mContext, mEditText);
            parentLayout.post(new Runnable() {
                @Override
                public void run() {
                    isShowEmoji = true;
                    emojiView.setVisibility(View.VISIBLE);
                    emojiBut.setImageResource(R.mipmap.board);
                    sendBut.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * 发送按钮
     */
    private boolean onClickSendBut(){
        String editStr = mEditText.getText().toString();
        editStr = mEmotsViewPage.getMessageContent(editStr);
        if(replySn > 0 && replyName != null){
            String reply = "[回复]" + replyName + ":";
            // Removes every occurrence of the prefix; with replyName X, "[回复]X:hi" becomes "hi".
            editStr = editStr.replace(reply, "");
        }
        // The text box is not cleared here; with no listener set, a send does nothing.
        if(mOnSendContentClickListener != null){
            mOnSendContentClickListener.onSend(editStr, replyName, replySn, index);
        }
        return true;
    }

    public void showKeyboard(){
        KeyboardUtils.showSoftKeyboard(mContext, mEditText);
    }

    public void hideKeyboard(){
        KeyboardUtils.hideSoftKeyboard(mContext, mEditText);
    }

    /**
     * 设置内容
     * @param context
     */
    public void setEditText(String context, int index){
        this.index = index;
        // Non-empty text is placed with the cursor at its end; null or empty clears the box. Both
        // paths request focus, and reply state stays as it was.
        if(context != null && context.length() > 0){
            mEditText.setText(context);
            mEditText.setSelection(context.length());
            mEditText.requestFocus();
        }else{
            mEditText.setText("");
            mEditText.requestFocus();
        }
    }

    /**
     * 设置内容
     * @param context
     */
    public void setEditText(String context, String replyName, int replySn, int index){
        this.index = index;
        if(context != null && context.length() > 0){
            // Reply state is set before setText because setText fires the text watcher: if context
            // lacks the "[回复]name:" prefix, the reply is cancelled and the box cleared at once.
            this.replyName = replyName;
            this.replySn = replySn;
            mEditText.setText(context);
            mEditText.setSelection(context.length());
            mEditText.requestFocus();
        }else{
            mEditText.setText("");
            mEditText.requestFocus();
            this.replyName = null;
            this.replySn = 0;
        }
    }

    /**
     * Receives the converted text, the stored reply name and id (null and 0 after a reply is
     * cancelled), and the index from setEditText.
     */
    public interface OnSendContentClickListener{
        void onSend(String content, String replyName, int replySn, int position);
    }
}
