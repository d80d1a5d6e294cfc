/*
 * Binds the views of the message details screen to fields of MessagesDetailsActivity and wires
 * their clicks to its handler methods. The constructor looks up each id under a root view and
 * casts it where the field needs a type. It also attaches a debouncing click listener that calls
 * back into the activity. Views that only carry a click are kept in private fields of this binder.
 * unbind must be called once, after binding: it nulls the activity's fields and detaches every
 * listener, so the views no longer reach the activity.
 */
package com.android.braterix.topics;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.android.braterix.R;
import com.google.android.material.appbar.AppBarLayout;
import com.shuyu.textutillib.RichEditText;

public class MessagesDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null is how a second unbind call
     * is detected.
     */
    private MessagesDetailsActivity target;

    /**
     * Views that received a click listener, kept only so unbind can detach it. Several of them
     * also back a typed field on the activity.
     */
    private View viewUserHead;
    private View viewUserName;
    private View viewCommentsCount;
    private View viewForwardCount;
    private View viewPraiseCount;
    private View viewAttentionBut;
    private View viewCollectBut;
    private View viewUncheckImgBut;
    private View viewRewardListBut;
    private View viewLlPraiseView;
    private View viewBackBut;
    private View viewSendBut;
    private View viewBgView;
    private View viewCommentsBut;
    private View viewForwardBut;
    private View viewPraiseBut;
    private View viewFlPraiseView;
    private View viewShareBut;
    private View viewSendCommentBut;
    private View viewUncheckTextBut;
    private View viewAteBut;
    private View viewMenuLayout;
    private View viewCommentsLayout;
    private View viewUploadBut;
    private View viewDeleteBut;
    private View viewCommentView;

    /**
     * Binds against the window's decor view, so ids are searched across the whole activity window.
     * The content view must already be set, or the required lookups below throw.
     */
    public MessagesDetailsActivity_ViewBinding(MessagesDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: findRequiredView throws an IllegalStateException that quotes the
     * description string when the id is absent. castView and findRequiredViewAsType throw when the
     * view has another class. A failure part way leaves the earlier fields assigned. target is
     * final so the anonymous listeners can capture it.
     */
    public MessagesDetailsActivity_ViewBinding(final MessagesDetailsActivity target, View source) {
        this.target = target;

        // Reused for each click binding: it holds the view just found, so that same object is
        // cast, stored and given a listener.
        View view;
        // mHeadView and the three separator lines further down stay plain View fields because no
        // class is requested for them.
        target.mHeadView = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mHeadView'");
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.emojiViewPager = Utils.findRequiredViewAsType(source, R.id.vp_emoji, "field 'emojiViewPager'", ViewPager.class);
        target.mEmotPage = Utils.findRequiredViewAsType(source, R.id.vp_emot_page_index, "field 'mEmotPage'", LinearLayout.class);
        target.bView = Utils.findRequiredViewAsType(source, R.id.v_bottom_view, "field 'bView'", KPSwitchPanelLinearLayout.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_content_view, "field 'mEditText'", RichEditText.class);
        target.emojiView = Utils.findRequiredViewAsType(source, R.id.fl_emoji_view, "field 'emojiView'", FrameLayout.class);
        target.emojiBut = Utils.findRequiredViewAsType(source, R.id.iv_smile_but, "field 'emojiBut'", ImageView.class);
        target.mCommentsView = Utils.findRequiredViewAsType(source, R.id.i_send_comments_view, "field 'mCommentsView'", LinearLayout.class);
        target.mMenuView = Utils.findRequiredViewAsType(source, R.id.rl_menu_view, "field 'mMenuView'", RelativeLayout.class);
        // The content pager is separate from emojiViewPager above; the two are looked up by
        // different ids.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content_view, "field 'mViewPager'", ViewPager.class);
        target.mCommentLine = Utils.findRequiredView(source, R.id.v_line_comments, "field 'mCommentLine'");
        target.mForwardLine = Utils.findRequiredView(source, R.id.v_line_forward, "field 'mForwardLine'");
        target.mPraiseLine = Utils.findRequiredView(source, R.id.v_line_praise, "field 'mPraiseLine'");
        target.mTopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'mTopicTitle'", TextView.class);
        target.mTopicContent = Utils.findRequiredViewAsType(source, R.id.tv_topic_content, "field 'mTopicContent'", TextView.class);
        // The avatar and the user name both route to onUserClick, so a tap on either behaves the
        // same. The description names both the field and the method, so a missing id reports both.
        view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'mUserHead' and method 'onUserClick'");
        target.mUserHead = Utils.castView(view, R.id.iv_user_head, "field 'mUserHead'", ImageView.class);
        viewUserHead = view;
        // DebouncingOnClickListener drops a tap that arrives before the previous tap's re-enable
        // has run, so a quick double tap reaches onUserClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUserClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mUserName' and method 'onUserClick'");
        target.mUserName = Utils.castView(view, R.id.tv_user_name, "field 'mUserName'", TextView.class);
        viewUserName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUserClick();
            }
        });
        // mTimeView and mUserRewardHead are display-only; no listener is attached, so unbind only
        // nulls the fields.
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.tv_time_name, "field 'mTimeView'", TextView.class);
        target.mUserRewardHead = Utils.findRequiredViewAsType(source, R.id.iv_user_reward_img, "field 'mUserRewardHead'", ImageView.class);
        // The count text and ll_comments_but further down both call onCommentsClick with the
        // tapped view, so the handler can tell which one was used.
        view = Utils.findRequiredView(source, R.id.tv_comments_count, "field 'mCommentsCount' and method 'onCommentsClick'");
        target.mCommentsCount = Utils.castView(view, R.id.tv_comments_count, "field 'mCommentsCount'", TextView.class);
        viewCommentsCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCommentsClick(v);
            }
        });
        // Same pattern as the comment count: this view and ll_forward_but both pass themselves to
        // onForwardClick.
        view = Utils.findRequiredView(source, R.id.tv_forward_count, "field 'mForwardCount' and method 'onForwardClick'");
        target.mForwardCount = Utils.castView(view, R.id.tv_forward_count, "field 'mForwardCount'", TextView.class);
        viewForwardCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onForwardClick(v);
            }
        });
        // The praise count passes itself to onPraiseClick(View), as ll_praise_but does later.
        view = Utils.findRequiredView(source, R.id.tv_praise_count, "field 'mPraiseCount' and method 'onPraiseClick'");
        target.mPraiseCount = Utils.castView(view, R.id.tv_praise_count, "field 'mPraiseCount'", TextView.class);
        viewPraiseCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPraiseClick(v);
            }
        });
        // mAttentionBut is both the displayed text and the click target for onAttentionClick.
        view = Utils.findRequiredView(source, R.id.tv_attention_but, "field 'mAttentionBut' and method 'onAttentionClick'");
        target.mAttentionBut = Utils.castView(view, R.id.tv_attention_but, "field 'mAttentionBut'", TextView.class);
        viewAttentionBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAttentionClick();
            }
        });
        // The collect icon is stored in mCollectImg and also triggers onCollectClick, so the
        // activity can change the icon it was tapped on.
        view = Utils.findRequiredView(source, R.id.iv_collect_but, "field 'mCollectImg' and method 'onCollectClick'");
        target.mCollectImg = Utils.castView(view, R.id.iv_collect_but, "field 'mCollectImg'", ImageView.class);
        viewCollectBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCollectClick();
            }
        });
        // The praise image and the two recyclers carry no listener here; any item clicks in the
        // recyclers are wired elsewhere.
        target.mPraiseImg = Utils.findRequiredViewAsType(source, R.id.iv_praise_img, "field 'mPraiseImg'", ImageView.class);
        target.mImgRecycler = Utils.findRequiredViewAsType(source, R.id.rv_topics_img_list, "field 'mImgRecycler'", RecyclerView.class);
        target.mTopicsRecycler = Utils.findRequiredViewAsType(source, R.id.rv_topics_list, "field 'mTopicsRecycler'", RecyclerView.class);
        target.mPraiseText = Utils.findRequiredViewAsType(source, R.id.tv_praise_count_text, "field 'mPraiseText'", TextView.class);
        // The uncheck image and tv_uncheck_text_but below both call onUncheckClick with no
        // argument, so the handler cannot tell which one was tapped.
        view = Utils.findRequiredView(source, R.id.iv_uncheck_img_but, "field 'uncheckImg' and method 'onUncheckClick'");
        target.uncheckImg = Utils.castView(view, R.id.iv_uncheck_img_but, "field 'uncheckImg'", ImageView.class);
        viewUncheckImgBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUncheckClick();
            }
        });
        // The upload preview container and its image are display-only fields; iv_upload_but and
        // iv_delete_but further down carry the clicks.
        target.mUploadImgView = Utils.findRequiredViewAsType(source, R.id.rl_upload_img_view, "field 'mUploadImgView'", RelativeLayout.class);
        target.mUploadImg = Utils.findRequiredViewAsType(source, R.id.iv_cover_img, "field 'mUploadImg'", ImageView.class);
        target.mRewardText = Utils.findRequiredViewAsType(source, R.id.tv_reward_text, "field 'mRewardText'", TextView.class);
        // The reward list container is both a field and the trigger for onRewardUser.
        view = Utils.findRequiredView(source, R.id.ll_reward_list_but, "field 'mRewardListView' and method 'onRewardUser'");
        target.mRewardListView = Utils.castView(view, R.id.ll_reward_list_but, "field 'mRewardListView'", LinearLayout.class);
        viewRewardListBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRewardUser();
            }
        });
        target.mRewardUserHead = Utils.findRequiredViewAsType(source, R.id.iv_reward_user_head, "field 'mRewardUserHead'", ImageView.class);
        target.mRewardUserName = Utils.findRequiredViewAsType(source, R.id.tv_reward_user_name, "field 'mRewardUserName'", TextView.class);
        // The app bar and header menu are bound only as fields; no listener is set on them.
        target.mBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mBarLayout'", AppBarLayout.class);
        target.mHeadMenuView = Utils.findRequiredViewAsType(source, R.id.ll_head_menu_layout, "field 'mHeadMenuView'", LinearLayout.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.iv_content_status, "field 'mStatusView'", ImageView.class);
        // The ll_praise_view id is bound to the field mRewardView, and its clicks go to
        // onRewardClick rather than to any praise handler.
        view = Utils.findRequiredView(source, R.id.ll_praise_view, "field 'mRewardView' and method 'onRewardClick'");
        target.mRewardView = Utils.castView(view, R.id.ll_praise_view, "field 'mRewardView'", LinearLayout.class);
        viewLlPraiseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRewardClick();
            }
        });
        // Fields for the reply or forward block; all are display-only and are nulled in unbind.
        target.mReplyLayout = Utils.findRequiredViewAsType(source, R.id.ll_reply_view, "field 'mReplyLayout'", LinearLayout.class);
        target.mReplyTitleView = Utils.findRequiredViewAsType(source, R.id.tv_transmit_title, "field 'mReplyTitleView'", TextView.class);
        target.mReplyContentView = Utils.findRequiredViewAsType(source, R.id.tv_transmit_content, "field 'mReplyContentView'", TextView.class);
        target.mReplyCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_transmit_comment_count, "field 'mReplyCommentCount'", TextView.class);
        target.mReplyRecyclerImg = Utils.findRequiredViewAsType(source, R.id.rv_img_view, "field 'mReplyRecyclerImg'", RecyclerView.class);
        // From here on, views carry only a click handler and no activity field points to them, so
        // the private view fields are their only references in this binder.
        view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
        viewBackBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        // Paired with v_bg_view below: this view calls onShowSendClick and that one calls
        // onHideSendClick.
        view = Utils.findRequiredView(source, R.id.ll_send_but, "method 'onShowSendClick'");
        viewSendBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowSendClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.v_bg_view, "method 'onHideSendClick'");
        viewBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHideSendClick();
            }
        });
        // Second route to onCommentsClick(View), alongside the comment count text.
        view = Utils.findRequiredView(source, R.id.ll_comments_but, "method 'onCommentsClick'");
        viewCommentsBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCommentsClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_forward_but, "method 'onForwardClick'");
        viewForwardBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onForwardClick(v);
            }
        });
        // ll_praise_but passes the view to onPraiseClick(View). fl_praise_view below calls the
        // no-argument onPraiseClick(), a separate overload, even though both descriptions read
        // onPraiseClick.
        view = Utils.findRequiredView(source, R.id.ll_praise_but, "method 'onPraiseClick'");
        viewPraiseBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPraiseClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_praise_view, "method 'onPraiseClick'");
        viewFlPraiseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPraiseClick();
            }
        });
        // onShareClick and onSendCommentClick below each have a single trigger view.
        view = Utils.findRequiredView(source, R.id.iv_share_but, "method 'onShareClick'");
        viewShareBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_comment_but, "method 'onSendCommentClick'");
        viewSendCommentBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendCommentClick();
            }
        });
        // Second trigger for onUncheckClick, sharing the handler with the uncheck image above.
        view = Utils.findRequiredView(source, R.id.tv_uncheck_text_but, "method 'onUncheckClick'");
        viewUncheckTextBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUncheckClick();
            }
        });
        // onAteClick has its own button and takes no argument.
        view = Utils.findRequiredView(source, R.id.iv_ate_but, "method 'onAteClick'");
        viewAteBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAteClick();
            }
        });
        // ll_menu_layout and rl_comments_layout both call onMenuViewClick.
        view = Utils.findRequiredView(source, R.id.ll_menu_layout, "method 'onMenuViewClick'");
        viewMenuLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuViewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_comments_layout, "method 'onMenuViewClick'");
        viewCommentsLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuViewClick();
            }
        });
        // The upload and delete buttons act on the preview bound as mUploadImgView and mUploadImg.
        view = Utils.findRequiredView(source, R.id.iv_upload_but, "method 'onUploadImgClick'");
        viewUploadBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUploadImgClick();
            }
        });
        // Calls onDeteleImgClick with the spelling used by the activity; the binder and the
        // activity method must match exactly or this will not compile.
        view = Utils.findRequiredView(source, R.id.iv_delete_but, "method 'onDeteleImgClick'");
        viewDeleteBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeteleImgClick();
            }
        });
        // fl_comment_view calls onCommentClick, which is a different method from onCommentsClick
        // above.
        view = Utils.findRequiredView(source, R.id.fl_comment_view, "method 'onCommentClick'");
        viewCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCommentClick();
            }
        });
    }

    /**
     * Reverses the constructor for one binding. A second call throws IllegalStateException because
     * target is already null.
     */
    @Override
    public void unbind() {
        MessagesDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the check above fails on every later call.
        this.target = null;

        // Nulling the activity's fields drops its references to the view tree. Any later
        // dereference of these fields in the activity throws NullPointerException.
        target.mHeadView = null;
        target.mTitle = null;
        target.emojiViewPager = null;
        target.mEmotPage = null;
        target.bView = null;
        target.mEditText = null;
        target.emojiView = null;
        target.emojiBut = null;
        target.mCommentsView = null;
        target.mMenuView = null;
        target.mViewPager = null;
        target.mCommentLine = null;
        target.mForwardLine = null;
        target.mPraiseLine = null;
        target.mTopicTitle = null;
        target.mTopicContent = null;
        target.mUserHead = null;
        target.mUserName = null;
        target.mTimeView = null;
        target.mUserRewardHead = null;
        target.mCommentsCount = null;
        target.mForwardCount = null;
        target.mPraiseCount = null;
        target.mAttentionBut = null;
        target.mCollectImg = null;
        target.mPraiseImg = null;
        target.mImgRecycler = null;
        target.mTopicsRecycler = null;
        target.mPraiseText = null;
        target.uncheckImg = null;
        target.mUploadImgView = null;
        target.mUploadImg = null;
        target.mRewardText = null;
        target.mRewardListView = null;
        target.mRewardUserHead = null;
        target.mRewardUserName = null;
        target.mBarLayout = null;
        target.mHeadMenuView = null;
        target.mStatusView = null;
        target.mRewardView = null;
        target.mReplyLayout = null;
        target.mReplyTitleView = null;
        target.mReplyContentView = null;
        target.mReplyCommentCount = null;
        target.mReplyRecyclerImg = null;

        // Removing each listener drops the anonymous DebouncingOnClickListener that captured the
        // activity; without it the views would keep the activity reachable. Every view field set
        // in the constructor is cleared here, so each new click binding needs a matching pair of
        // lines.
        viewUserHead.setOnClickListener(null);
        viewUserHead = null;
        viewUserName.setOnClickListener(null);
        viewUserName = null;
        viewCommentsCount.setOnClickListener(null);
        viewCommentsCount = null;
        viewForwardCount.setOnClickListener(null);
        viewForwardCount = null;
        viewPraiseCount.setOnClickListener(null);
        viewPraiseCount = null;
        viewAttentionBut.setOnClickListener(null);
        viewAttentionBut = null;
        viewCollectBut.setOnClickListener(null);
        viewCollectBut = null;
        viewUncheckImgBut.setOnClickListener(null);
        viewUncheckImgBut = null;
        viewRewardListBut.setOnClickListener(null);
        viewRewardListBut = null;
        viewLlPraiseView.setOnClickListener(null);
        viewLlPraiseView = null;
        viewBackBut.setOnClickListener(null);
        viewBackBut = null;
        viewSendBut.setOnClickListener(null);
        viewSendBut = null;
        viewBgView.setOnClickListener(null);
        viewBgView = null;
        viewCommentsBut.setOnClickListener(null);
        viewCommentsBut = null;
        viewForwardBut.setOnClickListener(null);
        viewForwardBut = null;
        viewPraiseBut.setOnClickListener(null);
        viewPraiseBut = null;
        viewFlPraiseView.setOnClickListener(null);
        viewFlPraiseView = null;
        viewShareBut.setOnClickListener(null);
        viewShareBut = null;
        viewSendCommentBut.setOnClickListener(null);
        viewSendCommentBut = null;
        viewUncheckTextBut.setOnClickListener(null);
        viewUncheckTextBut = null;
        viewAteBut.setOnClickListener(null);
        viewAteBut = null;
        viewMenuLayout.setOnClickListener(null);
        viewMenuLayout = null;
        viewCommentsLayout.setOnClickListener(null);
        viewCommentsLayout = null;
        viewUploadBut.setOnClickListener(null);
        viewUploadBut = null;
        viewDeleteBut.setOnClickListener(null);
        viewDeleteBut = null;
        viewCommentView.setOnClickListener(null);
        viewCommentView = null;
    }
}
