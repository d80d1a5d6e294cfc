/*
 * Shows a full-width dialog at the bottom of the screen for writing an article comment, with a
 * text field and an emoji panel that takes turns with the soft keyboard. onCreateView inflates the
 * layout, binds the views and then calls loadView. loadView attaches the keyboard listener and
 * sets up switching between the panel and the keyboard. onDestroyView detaches the keyboard
 * listener. newInstance creates the fragment with an empty argument bundle.
 */
package com.android.braterix.article;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.android.braterix.R;

public class ArticleCommentDialogFragment extends DialogFragment {

    @BindView(R.id.v_bottom_view)
    KPSwitchPanelLinearLayout bView;

    @BindView(R.id.et_content_view)
    EditText mEditText;

    @BindView(R.id.fl_emoji_view)
    FrameLayout emojiView;

    @BindView(R.id.iv_smile_but)
    ImageView emojiBut;

    private View mView;

    /**
     * Updated from each keyboard callback: false while the keyboard is shown, true after it hides.
     */
    private boolean isKeyboardHide = false;

    /**
     * Kept so that onDestroyView can detach the same listener that loadView attached.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardListener;

    /**
     * 设置对话框的一些属性
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the BottomDialog style; the window attributes are then set to sit at the bottom and
        // span the full screen width.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题
        dialog.setCanceledOnTouchOutside(true); // 点击空白部分 消失

        Window window = dialog.getWindow();
        // The attributes are edited on the object returned here and then applied with
        // setAttributes.
        WindowManager.LayoutParams params = window.getAttributes();

        params.gravity = Gravity.BOTTOM; // 设置dialog 在最底部
        params.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置dialog宽度为屏幕宽度
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.article_dialog_comment, container, false);
        // Binding must come before loadView, which uses the bound panel, text field and emoji
        // views.
        ButterKnife.bind(this, mView);
        loadView();
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Detaches before the view is torn down so that the activity no longer calls back into
        // this fragment's views.
        if (mKeyboardListener != null) {
            KeyboardUtil.detach(getActivity(), mKeyboardListener);
            mKeyboardListener = null;
        }
        super.onDestroyView();
    }

    public static ArticleCommentDialogFragment newInstance() {
        ArticleCommentDialogFragment fragment = new ArticleCommentDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadView() {
        // The panel keeps its own height instead of using a recommended one.
        bView.setIgnoreRecommendHeight(true);
        // Listens for keyboard show and hide events on the activity, linked to the bottom panel,
        // and records the state in isKeyboardHide.
        mKeyboardListener = KeyboardUtil.attach(getActivity(), bView, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean shown) {
                if (shown) {
                    isKeyboardHide = false;
                } else {
                    isKeyboardHide = true;
                }
            }
        });

        // Links the panel, the text field and the emoji button so that tapping the button switches
        // between the emoji panel and the keyboard.
        KPSwitchConflictUtil.attach(bView, mEditText, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(View view, boolean toPanel) {
                // Switching to the panel clears focus from the text field; switching back requests
                // focus so that the keyboard can return.
                int position = toPanel ? 1 : 0;
                if (position < 0) {
                    return;
                } else if (position > 0) {
                    mEditText.clearFocus();
                } else {
                    mEditText.requestFocus();
                }
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(emojiView, emojiBut));
    }
}
