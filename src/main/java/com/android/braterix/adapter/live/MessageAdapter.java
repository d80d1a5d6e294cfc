/*
 * Shows a live-room message stream in a RecyclerView, where each message's type code picks both
 * its row layout and the load method that fills the row. New messages first go through analysis,
 * which re-parses the loose data payload into a typed model and may change the type code. They
 * then pass shielding, sequence-number and question checks before being appended, prepended or
 * inserted. A teacher-only view swaps the adapter data for a filtered list while mAllArrayList
 * keeps the full stream, and the addItem methods also feed that list during the teacher view. Row
 * clicks and taps on images inside HTML text go to listeners, and setListener wires the child-view
 * clicks.
 */
package com.android.braterix.adapter.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.android.braterix.util.MessageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.glide.RoundedCornersTransform;
import com.braterix.library.model.Interaction;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.MsgAd;
import com.braterix.library.model.messages.MsgArticle;
import com.braterix.library.model.messages.MsgGift;
import com.braterix.library.model.messages.MsgOpinion;
import com.braterix.library.model.messages.MsgPacket;
import com.braterix.library.model.messages.MsgQuestion;
import com.braterix.library.model.messages.MsgReward;
import com.braterix.library.model.messages.MsgStrategy;
import com.braterix.library.model.messages.MsgSystem;
import com.braterix.library.model.messages.Quick;
import com.braterix.library.model.messages.Welfare;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The int constants serve both as message type codes read from Messages.type and as the item view
 * types registered in the constructor. Codes 200 and 41 to 43 are assigned by analysis. Code 210
 * is assigned by the add and update methods when an opinion holds a quote block. Code 260 is
 * assigned by analysis to welfare items whose itemType is not 2.
 */
public class MessageAdapter extends BaseMultiItemQuickAdapter<Messages<Object>, BaseViewHolder> {

    // 通知
    public static final int InformType = 0;
    // 用户领取的红包
    public static final int UserLotteryType = 2;
    // 打赏
    public static final int RewardType = 3;

    //老師领取的红包
    public static final int TeacherLotteryType = 200;
    // 图文直播广告
    public static final int SysImgType = 10;
    // 观点
    public static final int OpinionType = 21;
    //引用观点
    public static final int OpinionQuoteType = 210;
    // 策略
    public static final int StrategyType = 24;
    //礼物message
    public static final int GiftType = 1;

    /**
     * Questions are filtered on itemId, status and the asker's user id before they are shown; the
     * rules differ slightly between the single and batch add methods.
     */
    public static final int QuestionType = 30;

    /**
     * analysis expects this code for every interaction. It switches the code to 42 when the
     * interaction's level counts as teacher, and to 41 or 43 when the interaction carries an
     * original message.
     */
    public static final int InteractionType = 40;
    public static final int InteractionTeacherType = 42;

    /**
     * These are the reply variants, chosen in analysis when Interaction.original is not null; 43
     * is used when the replier's level counts as teacher.
     */
    public static final int InteractionReplyType = 41;
    public static final int InteractionReplyTeacherType = 43;

    /**
     * Quick items are drawn by loadGuickData, which cuts a headline from the bracketed part of the
     * content and shows the rest as the body.
     */
    public static final int GuickType = 23;

    /**
     * Headline articles show their body with an appended details link; tapping the body reports
     * the message's itemId.
     */
    public static final int HeadlineType = 25;

    // 福利
    public static final int WelfareType = 26;
    // 免费福利
    public static final int WelfareFreeType = 260;



    /**
     * Holds only the link color #2290e7. setLineColor copies this color into a new span for each
     * link rather than reusing this object.
     */
    private ForegroundColorSpan mColorSpan;
    /**
     * One movement method is shared by every HTML text view. It is built with this adapter's
     * handler, so image taps come back as message 200.
     */
    private LinkMovementMethodExt mMovementMethod;
    private MessageView.OnImageViewClickListener imageViewClickListener;
    /**
     * Holds the user ids whose messages are dropped by all four add methods. A null or empty list
     * means no filtering, and messages with userId 0 or below are never filtered.
     */
    private ArrayList<Long> mShieldingUserId = null;
    /**
     * Receives row, avatar, lottery, gift and long-press events. When it is null, the load methods
     * attach no click handlers.
     */
    private LiveItemViewClickListener mOnItemViewClickListener;
    /**
     * Holds the current user's id, which decides which pending questions (status 0) are visible.
     * The value 0 means not set.
     */
    private long mUserId = 0;
    /**
     * True while the adapter shows the teacher-filtered list. onSeeTeacherData and onSeeAllData
     * switch it, and the add methods read it to decide where new messages go.
     */
    public  boolean isSeeTeacher = false;
    /**
     * Holds the full message list saved while the teacher view is shown. It is null in the full
     * view after onSeeAllData hands it back to the adapter.
     */
    public  ArrayList<Messages<Object>> mAllArrayList;
    private Messages<Object> mBugMessages = null;
    private String mBugOperation = "";
    private int mMaxWidth = 0;
    private int mMaxHeight = 0;

    // 处理图片点击：图片加载失败时重新加载，否则回调图片地址
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 200 is the image tap this handler expects from LinkMovementMethodExt.
            // msg.obj is cast to a MessageSpan whose getObj holds the tapped spans as an Object
            // array. Nothing happens when no image click listener is set.
            if (msg.what == 200) {
                if (imageViewClickListener == null) {
                    return;
                }

                LinkMovementMethodExt.MessageSpan span = (LinkMovementMethodExt.MessageSpan) msg.obj;
                MyHtmlHttpImageGetter imageGetter;
                Object[] objs = (Object[]) span.getObj();
                // A MyHtmlHttpImageGetter tag is present when one of the load methods filled the
                // TextView. The tag lets the handler ask whether an image failed to load.
                if (span.getView() != null
                        && span.getView().getTag() != null
                        && span.getView().getTag() instanceof MyHtmlHttpImageGetter) {
                    imageGetter = (MyHtmlHttpImageGetter) span.getView().getTag();
                    if (imageGetter != null) {
                        int len = objs.length;
                        String imgPath;
                        for (int i = 0; i < len; i++) {
                            Object obj = objs[i];
                            if (obj instanceof ImageSpan) {
                                ImageSpan imageSpan = (ImageSpan) obj;
                                imgPath = imageSpan.getSource();

                                // A tap on an image that failed to load starts a reload instead of
                                // a click. A fresh getter replaces the view's tag and re-renders
                                // the old getter's text. The method then returns, so no later span
                                // in the array is reported for this tap.
                                if (imageGetter.getLoadFailed(imgPath)) {
                                    span.getView().invalidate();
                                    MyHtmlHttpImageGetter node = new MyHtmlHttpImageGetter(span.getView(), mContext);
                                    span.getView().setTag(node);
                                    SpannableStringBuilder s = node.getSpannableText(imageGetter.getText());
                                    setLineColor(s, span.getView() );
                                    return;
                                }

                                // Sources containing /emot/qq/ or /opinion/quote/ are not
                                // reported. Every other non-empty source goes to the listener,
                                // once for each ImageSpan in the array, so one tap can produce
                                // several callbacks.
                                if (!TextUtils.isEmpty(imgPath)
                                        && !imgPath.contains("/emot/qq/")
                                        && !imgPath.contains("/opinion/quote/")) {
                                    imageViewClickListener.onItemImageViewClick(imgPath);
                                }
                            }
                        }
                    }
                } else {
                    // Without a getter tag there is no load-failure state to check. Image sources
                    // are reported directly, with the same path filter.
                    int len = objs.length;
                    String imgPath;
                    for (int i = 0; i < len; i++) {
                        Object obj = objs[i];
                        if (obj instanceof ImageSpan) {
                            ImageSpan imageSpan = (ImageSpan) obj;
                            imgPath = imageSpan.getSource();
                            if (!TextUtils.isEmpty(imgPath)
                                    && !imgPath.contains("/emot/qq/")
                                    && !imgPath.contains("/opinion/quote/")) {
                                imageViewClickListener.onItemImageViewClick(imgPath);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Registers a layout for each type code. mNightModel picks the night variants for thirteen
     * types. Welfare, free welfare, inform and both lottery types use one layout in either mode.
     */
    public MessageAdapter(Context mContext, ArrayList<Messages<Object>> arrayList,
                          LiveItemViewClickListener listener, boolean mNightModel) {
        super(arrayList);

        mMaxWidth = DisplayUtil.dip2px(mContext, 240);
        mMaxHeight = DisplayUtil.dip2px(mContext, 480);
        mColorSpan = new ForegroundColorSpan(Color.parseColor("#2290e7"));
        // ImageSpan.class is passed so the movement method reacts to image spans; the taps are
        // delivered through the handler above.
        mMovementMethod = new LinkMovementMethodExt(handler, ImageSpan.class);

        // Only the layouts differ between modes and all binding code is shared, so each night
        // layout must keep the same view ids as its day counterpart.
        if (mNightModel) {
            addItemType(MessageAdapter.OpinionType, R.layout.live_message_recycle_item_opinion_night);
            addItemType(MessageAdapter.OpinionQuoteType, R.layout.live_message_recycle_item_quote_opinion_night);
            addItemType(MessageAdapter.StrategyType, R.layout.live_message_recycle_item_strategy_night);
            addItemType(MessageAdapter.GiftType, R.layout.live_message_recycle_item_new_gift_night);
            addItemType(MessageAdapter.RewardType, R.layout.live_message_recycle_item_award_night);
            addItemType(MessageAdapter.QuestionType, R.layout.live_message_recycle_item_new_question_night);
            addItemType(MessageAdapter.InteractionType, R.layout.live_message_recycle_item_interaction_night);
            // InteractionTeacherType reuses the opinion layout and InteractionReplyTeacherType
            // reuses the reply-opinion layout, but convert still binds them with the interaction
            // load methods. Those layouts must therefore carry the ids that loadInteractionData
            // and loadInteractionReplyData look up.
            addItemType(MessageAdapter.InteractionTeacherType, R.layout.live_message_recycle_item_opinion_night);
            addItemType(MessageAdapter.InteractionReplyType, R.layout.live_message_recycle_item_reply_interaction_night);
            addItemType(MessageAdapter.InteractionReplyTeacherType, R.layout.live_message_recycle_item_reply_opinion_night);
            addItemType(MessageAdapter.GuickType, R.layout.live_message_recycle_item_quick_night);
            addItemType(MessageAdapter.SysImgType, R.layout.live_message_recycle_item_sysimg_night);
            addItemType(MessageAdapter.HeadlineType, R.layout.live_message_recycle_item_headline_night);
        } else {
            addItemType(MessageAdapter.OpinionType, R.layout.live_message_recycle_item_opinion);
            addItemType(MessageAdapter.OpinionQuoteType, R.layout.live_message_recycle_item_quote_opinion);
            addItemType(MessageAdapter.StrategyType, R.layout.live_message_recycle_item_strategy);
            addItemType(MessageAdapter.GiftType, R.layout.live_message_recycle_item_new_gift);
            addItemType(MessageAdapter.RewardType, R.layout.live_message_recycle_item_award);
            addItemType(MessageAdapter.QuestionType, R.layout.live_message_recycle_item_new_question);
            addItemType(MessageAdapter.InteractionType, R.layout.live_message_recycle_item_interaction);
            addItemType(MessageAdapter.InteractionTeacherType, R.layout.live_message_recycle_item_opinion);
            addItemType(MessageAdapter.InteractionReplyType, R.layout.live_message_recycle_item_reply_interaction);
            addItemType(MessageAdapter.InteractionReplyTeacherType, R.layout.live_message_recycle_item_reply_opinion);
            addItemType(MessageAdapter.GuickType, R.layout.live_message_recycle_item_quick);
            addItemType(MessageAdapter.SysImgType, R.layout.live_message_recycle_item_sysimg);
            addItemType(MessageAdapter.HeadlineType, R.layout.live_message_recycle_item_headline);
        }

        addItemType(MessageAdapter.WelfareType, R.layout.live_message_recycle_item_welfare);
        addItemType(MessageAdapter.WelfareFreeType, R.layout.live_message_recycle_item_welfare_free);
        addItemType(MessageAdapter.InformType, R.layout.live_message_recycle_item_inform);
        addItemType(MessageAdapter.UserLotteryType, R.layout.live_message_recycle_item_lottery);
        addItemType(MessageAdapter.TeacherLotteryType, R.layout.live_message_recycle_item_teacher_lottery);

        mOnItemViewClickListener = listener;
    }

    /**
     * Sends each row to the load method for its type code. Both lottery codes share
     * loadLotteryData, and each interaction pair shares one load method. A code without a case
     * leaves the row as inflated.
     */
    @Override
    protected void convert(BaseViewHolder helper, Messages<Object> item) {

        int itemType = item.type;
        switch (itemType) {
            case OpinionType: {
                loadOpinionData(helper, item);
                break;
            }
            case OpinionQuoteType: {
                loadOpinionQuoteData(helper, item);
                break;
            }
            case StrategyType: {
                loadStrategyData(helper, item);
                break;
            }
            case GiftType: {
                loadGiftData(helper, item);
                break;
            }
            case RewardType: {
                loadRewardData(helper, item);
                break;
            }
            case UserLotteryType: {
                loadLotteryData(helper, item);
                break;
            }
            case TeacherLotteryType: {
                loadLotteryData(helper, item);
                break;
            }
            case QuestionType: {
                loadQuestionData(helper, item);
                break;
            }
            case InteractionType:
            case InteractionTeacherType:{
                loadInteractionData(helper, item);
                break;
            }
            case InteractionReplyType:
            case InteractionReplyTeacherType:{
                loadInteractionReplyData(helper, item);
                break;
            }
            case InformType: {
                loadInformData(helper, item);
                break;
            }
            case GuickType: {
                loadGuickData(helper, item);
                break;
            }
            case SysImgType: {
                loadSysImgData(helper, item);
                break;
            }
            case HeadlineType: {
                loadHeadlineData(helper, item);
                break;
            }
            case WelfareType: {
                loadWelfareData(helper, item);
                break;
            }
            case WelfareFreeType: {
                loadWelfareFreeData(helper, item);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Leaves the teacher view by giving the saved full list back to the adapter. mAllArrayList is
     * nulled afterwards, so the adapter now owns that list and the full view keeps no separate
     * backup.
     */
    public void onSeeAllData() {
        if (!isSeeTeacher) {
            return;
        }

        isSeeTeacher = false;

        setNewData(mAllArrayList);
        mAllArrayList = null;
    }

    /**
     * Enters the teacher view. It copies the current data into mAllArrayList, reusing that list
     * when it exists, then shows only opinions, quoted opinions and type-40 interactions whose
     * level UserInfo.isTeacher accepts. A repeated call does nothing, which keeps the saved full
     * list from being overwritten with the filtered one.
     */
    public void onSeeTeacherData() {
        if (isSeeTeacher)  {
            return;
        }

        Messages<Object> datas;
        ArrayList<Messages<Object>> teacherList = new ArrayList<>();
        Interaction interaction;

        if (mAllArrayList == null) {
            mAllArrayList = new ArrayList<>();
        }

        // The copy and the filtering loop both read getData before setNewData runs. After
        // setNewData, getData would return the filtered list instead.
        mAllArrayList.clear();
        mAllArrayList.addAll(getData());

        isSeeTeacher = true;
        for (int i = 0; i < getData().size(); i++) {
            datas = getData().get(i);

            if (datas == null) {
                continue;
            }
            if (datas.type == OpinionType || datas.type == OpinionQuoteType) {
                teacherList.add(datas);
            } else if (datas.type == InteractionType) {
                interaction = (Interaction) datas.data;
                if (interaction != null && UserInfo.isTeacher(interaction.level)) {
                    teacherList.add(datas);
                }
            }
        }

        setNewData(teacherList);
    }

    /**
     * Appends one message after analysis and returns quietly whenever the message is rejected. The
     * checks run in this order: question visibility, shielding, sequence order, quote re-typing,
     * the inform filter, and finally placement in the current view.
     */
    public void addItem(Messages<Object> value) {
        if ((value = analysis(value)) == null) {
            return;
        }

        // A question needs a positive itemId. With status 0 and a non-zero mUserId, only the
        // current user's own question is kept. When mUserId is 0, or the status is anything other
        // than 0, the question passes.
        if (value.type == QuestionType) {
            if (value.itemId <= 0) {
                return;
            }

            if (value.status == 0) {
                if (mUserId != 0) {
                    MsgQuestion question = (MsgQuestion) value.data;
                    if (question == null || question.question == null
                            || question.question.userId != mUserId) {
                        return;
                    }
                }
            }
        }

        if (mShieldingUserId != null && mShieldingUserId.size() > 0
                && value.userId > 0 && mShieldingUserId.contains(value.userId)) {
            return;
        }

        // Only strictly increasing sequence numbers are appended. If the last visible sn is 105, a
        // message with sn 105 or 100 is dropped and one with sn 106 is added. An empty list
        // accepts any sn.
        List<Messages<Object>> list = getData();
        if (list != null && list.size() > 0) {
            Messages<Object> lastItem = list.get(list.size() - 1);
            if (lastItem != null && lastItem.sn >= value.sn) {
                return;
            }
        }

        // An opinion whose content holds a <div class="quote">…</div> block becomes
        // OpinionQuoteType, so convert binds it with the quote layout. The same regex re-typing
        // appears in every add path and in updateItem.
        if (value.type == OpinionType) {
            MsgOpinion opinion = (MsgOpinion) value.data;
            MessageView.Content content = MessageView.regular(opinion.content, "<\\s*div\\s+class=[\"|'](quote)[\"|']\\s*>([\\s\\S]*?)</div>", "REFERENCE");
            if (content.list.size() > 0) {
                value.type = OpinionQuoteType;
            }
        }

        // Inform messages are kept only when their MsgSystem has itemType 40; a null payload is
        // dropped as well.
        if (value.type == InformType) {
            MsgSystem sysMsg = (MsgSystem) value.data;
            if (sysMsg == null || sysMsg.itemType != 40) {
                return;
            }
        }

        // In the teacher view, the visible list gets only opinions, quoted opinions and type-40
        // interactions at teacher level. mAllArrayList receives every accepted message, so the
        // full view is complete when it is restored.
        if (isSeeTeacher) {
            if ((value.type == OpinionType) || (value.type == OpinionQuoteType)) {
                addData(value);
            } else if (value.type == InteractionType) {
                Interaction interaction = (Interaction) value.data;
                if (interaction != null && UserInfo.isTeacher(interaction.level)) {
                    addData(value);
                }
            }

            if (mAllArrayList != null) {
                mAllArrayList.add(value);
            }
        } else {
            addData(value);
        }
    }

    /**
     * Appends a batch with one addData call at the end. Compared with the single add, pending
     * questions need mUserId above 0, and inform messages are not filtered by itemType.
     */
    public void addItem(List<Messages<Object>> objects) {
        if (objects == null){
            return;
        }

        // lastValue is read once before the loop, so each message is compared only with the item
        // that was last before the call, not with earlier entries of the same batch. With a last
        // sn of 105, a batch [110, 108] keeps both messages in that order.
        Messages<Object> lastValue = null;
        List<Messages<Object>> list = getData();
        if (list != null && list.size() > 0) {
            lastValue = list.get(list.size() - 1);
        }

        ArrayList<Messages<Object>> newComeingMsgs = new ArrayList<>();

        for (Messages<Object> message : objects) {
            if (message == null) {
                continue;
            }

            if ((message = analysis(message)) == null) {
                continue;
            }

            // Messages from shielded senders, and messages whose sn is not above lastValue, are
            // skipped before any type-specific check.
            if ((mShieldingUserId != null && mShieldingUserId.size() > 0 && message.userId > 0 && mShieldingUserId.contains(message.userId))
                    || (lastValue != null && lastValue.sn >= message.sn)) {
                continue;
            }

            // A question must have a positive itemId. Status 0 needs a set mUserId equal to the
            // asker's id, status 1 always passes this check, and any other status is dropped.
            if (message.type == QuestionType) {
                if (message.itemId <= 0) {
                    continue;
                }
                if (message.status == 0) {
                    if (mUserId <= 0) {
                        continue;
                    }
                    MsgQuestion question = (MsgQuestion) message.data;
                    if (question == null || question.question == null
                            || question.question.userId != mUserId) {
                        continue;
                    }
                } else if (message.status != 1) {
                    continue;
                }

                newComeingMsgs.add(message);
            } else if (message.type == OpinionType) {
                MsgOpinion opinion = (MsgOpinion) message.data;
                MessageView.Content content = MessageView.regular(opinion.content, "<\\s*div\\s+class=[\"|'](quote)[\"|']\\s*>([\\s\\S]*?)</div>", "REFERENCE");
                if (content.list.size() > 0) {
                    message.type = OpinionQuoteType;
                }
                newComeingMsgs.add(message);
            } else {
                newComeingMsgs.add(message);
            }
        }

        // In the teacher view, every accepted message goes to mAllArrayList when it exists. The
        // visible list gets all of them except type-40 interactions whose level is not teacher.
        if (newComeingMsgs.size() > 0) {
            if (isSeeTeacher) {
                List<Messages<Object>> teacherList = new ArrayList<>();
                Interaction interaction;

                for (Messages<Object> datas : newComeingMsgs) {
                    if (datas == null) {
                        continue;
                    }

                    if (datas.type == InteractionType) {
                        interaction = (Interaction) datas.data;
                        if (interaction != null && UserInfo.isTeacher(interaction.level)) {
                            teacherList.add(datas);
                        }
                    } else {
                        teacherList.add(datas);
                    }
                }

                if (mAllArrayList != null) {
                    mAllArrayList.addAll(newComeingMsgs);
                }

                if (teacherList.size() > 0) {
                    addData(teacherList);
                }
            } else {
                addData(newComeingMsgs);
            }
        }
    }

    /**
     * Inserts a batch at max(position, 0). With position -1 no sequence filter applies; otherwise
     * only messages whose sn is smaller than that of the item at position are kept. For example,
     * if the item at 0 has sn 500 and the batch is [480, 490, 510], then 510 is dropped and 480
     * and 490 are inserted at index 0 in batch order.
     */
    public void prependItem(List<Messages<Object>> objects, int position) {
        if (objects == null) {
            return;
        }

        Messages<Object> firstValue = null;
        // position must be -1 or an existing index, because get is called on it.
        if (position > -1) {
            firstValue = getData().get(position);
        }

        ArrayList<Messages<Object>> currentMsgs = new ArrayList<>();
        for (Messages<Object> message : objects) {
            if (message == null) {
                continue;
            }
            if ((message = analysis(message)) == null) {
                continue;
            }

            if (mShieldingUserId != null && mShieldingUserId.size() > 0 && message.userId > 0 && mShieldingUserId.contains(message.userId)) {
                continue;
            }

            if (firstValue != null && firstValue.sn <= message.sn) {
                Log.d("测试","first:" + firstValue.sn + "  item:" + message.sn);
                continue;
            }

            if (message.type == QuestionType) {
                if (message.itemId <= 0) {
                    continue;
                }
                if (message.status == 0) {
                    if (mUserId <= 0) {
                        continue;
                    }
                    MsgQuestion question = (MsgQuestion) message.data;
                    if (question == null || question.question == null
                            || question.question.userId != mUserId) {
                        continue;
                    }
                } else if (message.status != 1) {
                    continue;
                }

                currentMsgs.add(message);
            } else if(message.type == OpinionType){
                MsgOpinion opinion = (MsgOpinion) message.data;
                MessageView.Content content = MessageView.regular(opinion.content, "<\\s*div\\s+class=[\"|'](quote)[\"|']\\s*>([\\s\\S]*?)</div>", "REFERENCE");
                if (content.list.size() > 0) {
                    message.type = OpinionQuoteType;
                }
                currentMsgs.add(message);
            }else {
                currentMsgs.add(message);
            }
        }

        // The teacher-view filter matches the batch append: it keeps everything except type-40
        // interactions whose level is not teacher. An empty result inserts nothing.
        if (isSeeTeacher) {
            List<Messages<Object>> teacherList = new ArrayList<>();
            Interaction interaction;

            for (Messages<Object> datas : currentMsgs) {
                if (datas == null) {
                    continue;
                }

                if (datas.type == InteractionType) {
                    interaction = (Interaction) datas.data;
                    if (interaction != null && UserInfo.isTeacher(interaction.level)) {
                        teacherList.add(datas);
                    }
                } else {
                    teacherList.add(datas);
                }
            }

            if (teacherList.size() > 0) {
                addData(Math.max(position, 0), teacherList);
            }
        } else {
            addData(Math.max(position, 0), currentMsgs);
        }
    }

    /**
     * Inserts a batch right after the item at position and returns the index of the last inserted
     * item. It returns position itself when nothing is inserted or the input is null or negative.
     * For example, position 3 with two accepted messages inserts at 4 and 5 and returns 5.
     */
    public int addItem(List<Messages<Object>> objects, int position) {
        if (objects == null) {
            return position;
        }
        // A negative position returns at once, so there is always an anchor item. position must be
        // an index inside the data, because data.get(position) is called when the list is not
        // empty.
        if (position < 0) {
            return position;
        }

        if (getData() != null) {
            Messages<Object> firstValue = null;
            List<Messages<Object>> data = getData();

            // firstValue is the anchor item, and an accepted message must have a larger sn than
            // the anchor.
            if (position > -1) {
                if (data != null && data.size() > 0) {
                    firstValue = data.get(position);
                }
            }

            List<Long> sn = new ArrayList<>();
            // The sequence numbers of every item after the anchor are collected, so a message
            // already shown further down is skipped. With items [anchor 200, 205, 210], a message
            // with sn 210 is dropped and one with sn 207 is kept.
            if (position < data.size() - 1) {
                List<Messages<Object>> nxt = data.subList(position + 1, data.size());
                if (nxt != null && nxt.size() > 0) {
                    for (Messages<Object> msgs : nxt) {
                        sn.add(msgs.sn);
                    }
                }
            }

            List<Messages<Object>> currentMsgs = new ArrayList<>();

            for (Messages<Object> message : objects) {
                if (message == null) {
                    continue;
                }

                if ((message = analysis(message)) == null) {
                    continue;
                }

                if (mShieldingUserId != null && mShieldingUserId.size() > 0 && message.userId > 0 && mShieldingUserId.contains(message.userId)) {
                    continue;
                }

                if (firstValue != null && firstValue.sn >= message.sn) {
                    continue;
                }

                if (sn.contains(message.sn)) {
                    continue;
                }

                if (message.type == QuestionType) {
                    if (message.itemId <= 0) {
                        continue;
                    }
                    if (message.status == 0) {
                        if (mUserId <= 0) {
                            continue;
                        }
                        MsgQuestion question = (MsgQuestion) message.data;
                        if (question == null || question.question == null
                                || question.question.userId != mUserId) {
                            continue;
                        }
                    } else if (message.status != 1) {
                        continue;
                    }

                    currentMsgs.add(message);
                } else if (message.type == OpinionType) {
                    MsgOpinion opinion = (MsgOpinion) message.data;
                    MessageView.Content content = MessageView.regular(opinion.content, "<\\s*div\\s+class=[\"|'](quote)[\"|']\\s*>([\\s\\S]*?)</div>", "REFERENCE");
                    if (content.list.size() > 0) {
                        message.type = OpinionQuoteType;
                    }
                    currentMsgs.add(message);
                } else {
                    currentMsgs.add(message);
                }
            }

            if (isSeeTeacher) {
                List<Messages<Object>> teacherList = new ArrayList<>();
                Interaction interaction;

                for (Messages<Object> datas : currentMsgs) {
                    if (datas == null) {
                        continue;
                    }

                    if (datas.type == InteractionType) {
                        interaction = (Interaction) datas.data;
                        if (interaction != null && UserInfo.isTeacher(interaction.level)) {
                            teacherList.add(datas);
                        }
                    } else {
                        teacherList.add(datas);
                    }
                }

                if (teacherList.size() > 0) {
                    // In the teacher view, the returned index counts only the messages that passed
                    // the teacher filter. If none passed, control falls through to the final
                    // return of position.
                    addData(position + 1, teacherList);
                    return position + teacherList.size();
                }
            } else {
                addData(position + 1, currentMsgs);
                return position + currentMsgs.size();
            }
        }

        return position;
    }

    /**
     * Negative positions are ignored. Otherwise the base adapter removes the item at that index
     * and refreshes the view.
     */
    public void removeItem(int position) {
        if (position < 0) {
            return;
        }

        if (getData() != null) {
            remove(position);
        }
    }

    /**
     * Removes the first item whose sn equals item.sn from the visible list and from mAllArrayList,
     * so the message stays gone after a view switch. Each for-each loop breaks right after its
     * removal, because a list changed during iteration fails on the next step.
     */
    public void removeItem(Messages<Object> item) {
        int position;

        if (getData() != null) {
            position = 0;
            for (Messages<Object> message : getData()) {
                if (message.sn == item.sn) {
                    remove(position);
                    break;
                }
                position++;
            }
        }

        if (mAllArrayList != null) {
            for (Messages<Object> message : mAllArrayList) {
                if (message.sn == item.sn) {
                    mAllArrayList.remove(message);
                    break;
                }
            }
        }
    }

    /**
     * Replaces the item with the same sn in both lists after running analysis and the quote
     * re-typing. This lets an edited opinion switch between the plain and quote layouts. An sn
     * that is not found changes nothing, and a type that analysis rejects returns early.
     */
    public void updateItem(Messages<Object> value) {
        if ((value = analysis(value)) == null) {
            return;
        }

        if (value.type == OpinionType) {
            MsgOpinion opinion = (MsgOpinion) value.data;
            MessageView.Content content = MessageView.regular(opinion.content, "<\\s*div\\s+class=[\"|'](quote)[\"|']\\s*>([\\s\\S]*?)</div>", "REFERENCE");
            if (content.list.size() > 0) {
                value.type = OpinionQuoteType;
            }
        }

        int position;

        if (getData() != null) {
            position = 0;
            for (Messages<Object> message : getData()) {
                if (message.sn == value.sn) {
                    setData(position, value);
                    break;
                }

                position++;
            }
        }

        // The saved full list is updated as well, so the edit survives a switch back to the full
        // view.
        if (mAllArrayList != null) {
            position = 0;
            for (Messages<Object> message : mAllArrayList) {
                if (message.sn == value.sn) {
                    mAllArrayList.set(position, value);
                    break;
                }
                position++;
            }
        }
    }


    /**
     * Set this before questions arrive; the add methods compare it with the asker's id on pending
     * questions.
     */
    public void setUserId(long userId) {
        mUserId = userId;
    }

    /**
     * Sets the listener for image taps delivered through the handler. Without it, image taps are
     * ignored.
     */
    public void setOnImageViewClickListener(MessageView.OnImageViewClickListener listener) {
        this.imageViewClickListener = listener;
    }

    /**
     * Replaces the data with a new empty list. isSeeTeacher and mAllArrayList are left as they
     * were.
     */
    public void clearItem() {
        setNewData(new ArrayList<Messages<Object>>());
    }

    /**
     * Stores the given list itself, so later changes to it, by the caller or by addShieldingUser,
     * are shared. Messages already shown are not removed by this call.
     */
    public void setShieldingUsers(ArrayList<Long> users) {
        mShieldingUserId = users;
    }

    /**
     * Adds a user to the shielded ids and removes that user's visible messages at once; a repeated
     * id returns early. The list is created on first use.
     */
    public void addShieldingUser(long userId) {
        boolean isChange = false;

        if (mShieldingUserId == null) {
            mShieldingUserId = new ArrayList<>();
        } else {
            if (mShieldingUserId.contains(userId)) {
                return;
            }
        }

        mShieldingUserId.add(userId);
        List<Messages<Object>> list = getData();
        if (list != null && list.size() > 0) {
            // Removal must go through the iterator, because list.remove inside a for-each would
            // fail on the next step. setNewData refreshes the whole list, and only when something
            // was removed.
            Iterator<Messages<Object>> iterator = list.iterator();
            while (iterator.hasNext()) {
                Messages<Object> value = iterator.next();
                if (value != null && value.userId > 0
                        && value.userId == userId) {
                    iterator.remove();
                    isChange = true;
                }
            }
            if (isChange) {
                setNewData(list);
            }
        }
    }


    /**
     * Updates the open state of a red-packet message. It finds the first item of either lottery
     * code with the given sn in the visible list, writes the status and amount into its MsgPacket,
     * and calls setData so loadLotteryData re-renders it. An unknown sn changes nothing.
     */
    public void updateRedPacketItem(long sn, int status, double openMoney) {
        List<Messages<Object>> list = getData();
        if (list != null && list.size() > 0) {
            Messages<Object> value = null;
            int index = -1;

            for (int i = 0; i < list.size(); i++) {
                Messages<Object> object = list.get(i);
                if ((object.type == MessageAdapter.UserLotteryType
                        || object.type == MessageAdapter.TeacherLotteryType)
                        && object.sn == sn) {
                    value = object;
                    index = i;
                    break;
                }
            }

            if (index > -1 && value != null) {
                MsgPacket packet = (MsgPacket) value.data;
                // The packet is changed in place, so a saved full list holding the same message
                // object sees the new state too.
                packet.openStatus = status;
                packet.openMoney = openMoney;
                value.data = packet;
                setData(index, value);
            }
        }
    }

    /**
     * Binds an ad row. It loads an image from ApiConfig.IMG_URL plus the ad's img path with a
     * rounded-corner transform, shows an 广告-prefixed time, and renders HTML text. The text view is
     * hidden when the cleaned content is empty.
     */
    private void loadSysImgData(BaseViewHolder helper, Messages<Object> item) {
        MsgAd data = (MsgAd) item.data;
        if (data != null) {
            ImageView ivSysImg = helper.getView(R.id.iv_sys_img);
            // The corner radius is 2.5 × 2 = 5 dp, converted to pixels.
            int mRound = DisplayUtil.dip2px(mContext, 2.5F * 2);

            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + data.img).dontAnimate()
                    .transform(new RoundedCornersTransform(mContext, mRound, mRound, 0, 0)).into(ivSysImg);

            helper.setText(R.id.tv_content_time, "广告 " + DateTimeUtils.getStandardDate("HH:mm:ss", data.createdAt));

            TextView tvContentText = helper.getView(R.id.tv_content_text);

            // Paragraph tags become line breaks and trailing breaks are trimmed. For example,
            // "<p>a</p><p>b</p>" becomes "a<br>b<br>" and then "a<br>b". The result is written
            // back into data.content, so a later rebind works on the already cleaned text.
            data.content = data.content.replaceAll("<p>", "");
            data.content = data.content.replaceAll("</p>", "<br>");
            data.content = cleanBr(data.content);
            if (!TextUtils.isEmpty(data.content)) {
                tvContentText.setMovementMethod(mMovementMethod);
                // The getter is stored as the view's tag, so the image handler can find it later
                // to check for failed loads and re-render.
                MyHtmlHttpImageGetter node = new MyHtmlHttpImageGetter(tvContentText, mContext);
                tvContentText.setTag(node);
                SpannableStringBuilder s = node.getSpannableText(data.content);
                setLineColor(s, tvContentText);
                tvContentText.setVisibility(View.VISIBLE);
            } else {
                tvContentText.setVisibility(View.GONE);
            }

            // A long press on the ad's content view reports the MsgAd object itself.
            if (mOnItemViewClickListener != null) {
                helper.getView(R.id.rl_content_view).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemViewClickListener.onItemMsgAdLongClick(data);
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Binds a headline article. It shows the title, a month-day time and the HTML body with a blue
     * "——查看详情" suffix. Tapping the body reports the message's itemId.
     */
    private void loadHeadlineData(BaseViewHolder helper, Messages<Object> item) {
        MsgArticle data = (MsgArticle) item.data;
        if (data != null) {
            final TextView textView = helper.getView(R.id.tv_content);
            helper.setText(R.id.iv_live_time, "头条  " + DateTimeUtils.getStandardDate("MM-dd HH:mm:ss", String.valueOf(data.createdAt)));
            helper.setText(R.id.tv_title, "" + data.title );
            textView.setVisibility(View.VISIBLE);
            // This body uses plain Html.fromHtml with no movement method or image getter, unlike
            // the opinion rows, so image taps here do not reach the handler.
            textView.setText(Html.fromHtml(data.content + "<font color=\"#2390e7\">——查看详情</font>"));

            if (mOnItemViewClickListener != null) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemHeadlineClick(item.itemId);
                    }
                });
            }
        }
    }

    /**
     * Shows the update time and the item name followed by "已更新". Tapping iv_live_content reports
     * the MsgSystem.
     */
    private void loadInformData(BaseViewHolder helper, Messages<Object> item) {
        MsgSystem data = (MsgSystem) item.data;
        if (data != null) {
            helper.setText(R.id.tv_sys_content, DateTimeUtils.getStandardDate("HH:mm:ss", data.createdAt) + "  " + data.itemName + "已更新");

            if (mOnItemViewClickListener != null) {
                helper.getView(R.id.iv_live_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemSystemMsgClick(data);
                    }
                });
            }
        }
    }

    /**
     * Binds a quick-news item. The code uses element 0 of HtmlUtils.regularContent as the 【…】
     * title and element 1 as the body. A font color containing #db3e49 picks the red alert icon;
     * anything else picks the blue one. With fewer than two elements, the title and body views
     * stay as previously bound.
     */
    private void loadGuickData(BaseViewHolder helper, Messages<Object> item) {
        Quick data = (Quick) item.data;
        if (data != null) {
            String[] contentStr = HtmlUtils.regularContent(data.content, "【.+】", "");
            String color = "#333333";
            if (data.fontColor != null && !data.fontColor.isEmpty()) {
                color = data.fontColor;
            }
            Color.parseColor(color);
            TextView contentView = (TextView) helper.getView(R.id.tv_content);
            TextView titleView = (TextView) helper.getView(R.id.tv_title);

            if(data.fontColor != null && data.fontColor.contains("#db3e49")){
                helper.setImageResource(R.id.tv_head,R.mipmap.l_alerts_red);
            }else{
                helper.setImageResource(R.id.tv_head,R.mipmap.l_alerts_blue);
            }

            helper.setText(R.id.iv_live_time,"VIP快讯"+"  "+ DateTimeUtils.getStandardDate("MM-dd HH:mm:ss",String.valueOf(data.createdAt)));

            if (contentStr != null && contentStr.length >= 2) {
                String title = null;
                String content = null;


                if(contentStr[0] != null && !contentStr[0].isEmpty()){

                    // The title loses its brackets, newlines and spaces, so "【 Big News 】" becomes
                    // "BigNews".
                    title = contentStr[0].replace("【","").replace("】","").replaceAll("\\n","").replaceAll(" ","");

                }
                if(contentStr[1] != null && !contentStr[1].isEmpty()){
                    content = contentStr[1].replaceAll("\\n","");
                }


                if(title != null){
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(title);
                }else{
                    titleView.setVisibility(View.GONE);
                }

                if(content != null){

                    // <br/> and </p> are turned into a [P] marker before HtmlUtils.cleanHtml, so
                    // line breaks survive the tag cleaning. The text is then split on that marker.
                    String cleanContent = HtmlUtils.cleanHtml(content.replaceAll("<br/>", "[P]").replaceAll("</p>","[P]"));
                    String[] s  = cleanContent.split("\\[P\\]");
                    String htmlStr = "";
                    // Non-empty pieces are joined with <br> and empty ones are skipped, so ["a",
                    // "", "b"] gives "a<br>b". An empty last piece still leaves the break added
                    // after the previous piece, so ["a", ""] gives "a<br>".
                    for(int i = 0 ; i < s.length ; i ++){
                        if(s[i] != null && !s[i].isEmpty()){
                            if(i+1 < s.length){
                                htmlStr += s[i] +"<br>";
                            }else if(i+1 == s.length){
                                htmlStr += s[i];
                            }else{
                                htmlStr += s[i]+"<br>";
                            }
                        }

                    }

                    contentView.setVisibility(View.VISIBLE);
                    contentView.setText(Html.fromHtml(htmlStr,null,null));
                }else{
                    contentView.setVisibility(View.GONE);
                }

            }

            // The long press is routed through setListener to onItemLongClick.
            if (mOnItemViewClickListener != null) {
                helper.addOnLongClickListener(R.id.iv_live_content);
            }
        }
    }

    /**
     * Binds a strategy notice with avatar, nickname and time. labelType 1, 2 and 3 each choose a
     * fixed text naming the label; any other value shows the nickname followed by "发布一条V策略". The
     * view-strategy button reaches onItemStrategyClick through setListener.
     */
    private void loadStrategyData(BaseViewHolder helper, Messages<Object> item) {
        MsgStrategy data = (MsgStrategy) item.data;

        if (data != null) {
            ImageView ivHead = helper.getView(R.id.iv_live_head);
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(data.headImg)).placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext)).into(ivHead);
            helper.setText(R.id.iv_live_time, data.nickname + "  " + DateTimeUtils.getLiveTime(data.createdAt));

            String contentText = data.nickname + "发布一条V策略";
            if (data.labelType == 1) {
                contentText = "发布一条关于【独家观点】的V策略";
            } else if (data.labelType == 2) {
                contentText = "发布一条关于【短线出击】的V策略";
            } else if (data.labelType == 3) {
                contentText = "发布一条关于【波段选币】的V策略";
            }

            helper.setText(R.id.tv_content_text, contentText);
            if (mOnItemViewClickListener != null) {
                helper.addOnClickListener(R.id.tv_cat_strategy_but);
                ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemHeadClick(item.userId);
                    }
                });
            }
        }
    }

    /**
     * Binds a welfare item whose itemType is 2. The first tag, or an empty string when there are
     * no tags, is shown in orange inside the description. Tapping the content reports the message
     * sn, and tapping the avatar reports the user id.
     */
    private void loadWelfareData(BaseViewHolder helper, Messages<Object> item) {
        Welfare data = (Welfare) item.data;

        if (data != null) {
            ImageView ivHead = helper.getView(R.id.iv_live_head);
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(data.headImg)).placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext)).into(ivHead);
            helper.setText(R.id.iv_live_time, data.nickname + "  " + DateTimeUtils.getLiveTime(data.createdAt.longValue()));

            String tag = "";
            if (data.tags != null && data.tags.size() > 0) {
                tag = data.tags.get(0);
            }

            TextView tvContentView = helper.getView(R.id.tv_content_view);

            String htmlText = "一个关于<font color=\"#ffaa07\">" + tag + "</font>的X福利";

            tvContentView.setText(Html.fromHtml(htmlText));

            if (mOnItemViewClickListener != null) {
                helper.getView(R.id.fl_countent_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemWelfareClick(item.sn);
                    }
                });
                ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemHeadClick(item.userId);
                    }
                });
            }
        }
    }

    /**
     * Binds a plain opinion. It renders the cleaned HTML content through a per-view image getter,
     * and shows the avatar, time, essence badge and level badges.
     */
    private void loadOpinionData(BaseViewHolder helper, Messages<Object> item) {
        MsgOpinion data = (MsgOpinion) item.data;

        ImageView ivHead = helper.getView(R.id.iv_live_head);
        TextView tvContent = helper.getView(R.id.iv_live_content);

        if (data != null) {

            // Uses the same paragraph cleanup as loadSysImgData, rewriting data.content in place.
            data.content = data.content.replaceAll("<p>", "");
            data.content = data.content.replaceAll("</p>", "<br>");
            data.content = cleanBr(data.content);
            tvContent.setMovementMethod(mMovementMethod);
            MyHtmlHttpImageGetter node = new MyHtmlHttpImageGetter(tvContent, mContext);
            tvContent.setTag(node);
            SpannableStringBuilder s = node.getSpannableText(data.content);
            setLineColor(s, tvContent);

            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(data.headImg)).placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext)).into(ivHead);
            helper.setText(R.id.iv_live_time, data.nickname + "  " + DateTimeUtils.getLiveTime(data.createdAt));

            // Setting GONE explicitly matters because rows are recycled; otherwise a badge from an
            // earlier item would stay visible.
            if (data.essence > 0) {
                helper.getView(R.id.iv_is_essence).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_is_essence).setVisibility(View.GONE);
            }

            ImageView vipView = helper.getView(R.id.iv_user_vip);
            ImageView levelView = helper.getView(R.id.iv_live_head_level);
            setLevelView(data.level, levelView, vipView);

            // addOnLongClickListener only registers the child id with the base adapter. The event
            // reaches onItemLongClick after setListener has been called.
            if (mOnItemViewClickListener != null) {
                helper.addOnLongClickListener(R.id.iv_live_content);
                ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemHeadClick(item.userId);
                    }
                });
            }
        }
    }

    /**
     * Binds an opinion that quotes earlier content. The quote blocks go in the upper text view and
     * the remaining content in the answer view below. Long presses on either text view are
     * reported as a long press on the row container.
     */
    private void loadOpinionQuoteData(BaseViewHolder helper, Messages<Object> item) {
        MsgOpinion data = (MsgOpinion) item.data;

        ImageView ivHead = helper.getView(R.id.iv_live_head);
        TextView tvTime = helper.getView(R.id.iv_live_time);
        LinearLayout clContent = helper.getView(R.id.iv_live_content);
        ImageView ivIsEssence = helper.getView(R.id.iv_is_essence);
        TextView tvMsgOriginal = helper.getView(R.id.ll_msg_original_view);
        TextView tvMsgAnswer = helper.getView(R.id.ll_msg_answer_view);

        if (data != null) {

            ImageView vipView = helper.getView(R.id.iv_user_vip);
            ImageView levelView = helper.getView(R.id.iv_live_head_level);
            setLevelView(data.level, levelView, vipView);

            // "<br></p>" is collapsed first so a paragraph ending in a break does not produce two
            // breaks once </p> becomes <br>. For example, "a<br></p>" ends as "a<br>", which
            // cleanBr then trims to "a".
            data.content = data.content.replaceAll("<br></p>", "</p>");

            // The code treats content.list as the matched quote blocks and content.content as the
            // text left around them.
            MessageView.Content content = MessageView.regular(data.content, "<\\s*div\\s+class=[\"|'](quote)[\"|']\\s*>([\\s\\S]*?)</div>", null);
            String quote = "";
            // Each quote block is passed through MessageView.referenceTextName and the results are
            // concatenated.
            for (String temp : content.list) {
                quote += MessageView.referenceTextName(temp);
            }

            String html = "<[^>]+>";
            // regularImgOrEmot is called with an img-tag regex, and every tag left in its content
            // is stripped. The loop below then puts each entry of its list back where the markers
            // #IMG0#, #IMG1# and so on stand, so images survive the stripping. Emoticons are
            // restored from their "ImgEmot" form in between.
            MessageView.Content reference = MessageView.regularImgOrEmot(quote, "<\\s*img.*?src=[\\\"\\']([^(\\\"|\\')]+)(\\.jpg|\\.gif|\\.png|\\.jpeg)(\\?\\d{1,}x\\d{1,})*[\\\"\\'].*?>");
            quote = reference.content.replaceAll(html, "");

            quote = MessageView.reductionEmotHtml(quote, "ImgEmot");

            if (reference.list != null && reference.list.size() > 0) {
                int count = 0;
                for (String str : reference.list) {
                    quote = quote.replaceAll("#IMG" + count + "#", str);
                    count++;
                }
            }

            // Each text view gets its own getter and tag, so the image handler re-renders only the
            // view whose image failed.
            MyHtmlHttpImageGetter node = new MyHtmlHttpImageGetter(tvMsgOriginal, mContext);
            tvMsgOriginal.setTag(node);
            SpannableStringBuilder s = node.getSpannableText(quote);
            setLineColor(s, tvMsgOriginal);
            tvMsgOriginal.setMovementMethod(mMovementMethod);

            content.content = content.content.replaceAll("<p>", "");
            content.content = content.content.replaceAll("</p>", "<br>");
            content.content = cleanBr(content.content);
            MyHtmlHttpImageGetter mNode = new MyHtmlHttpImageGetter(tvMsgAnswer, mContext);
            tvMsgAnswer.setTag(mNode);
            SpannableStringBuilder mS = mNode.getSpannableText(content.content);
            setLineColor(mS, tvMsgAnswer);
            tvMsgAnswer.setMovementMethod(mMovementMethod);

            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(data.headImg)).placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext)).into(ivHead);
            tvTime.setText(data.nickname + "  " + DateTimeUtils.getLiveTime(data.createdAt));

            if (data.essence > 0) {
                ivIsEssence.setVisibility(View.VISIBLE);
            } else {
                ivIsEssence.setVisibility(View.GONE);
            }

            if (mOnItemViewClickListener != null) {
                helper.addOnLongClickListener(R.id.iv_live_content);
                // position is captured when the row is bound and passed unchanged to every later
                // long press on this row.
                final int position = helper.getLayoutPosition();
                tvMsgOriginal.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemViewClickListener.onItemLongClick(clContent, position);
                        return true;
                    }
                });

                tvMsgAnswer.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemViewClickListener.onItemLongClick(clContent, position);
                        return true;
                    }
                });

                ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemHeadClick(item.userId);
                    }
                });
            }
        }
    }

    /**
     * 给链接文字着色后设置到 TextView
     */
    private void setLineColor(SpannableStringBuilder s, TextView textView) {
        // A fresh ForegroundColorSpan is created for each link, because setting one span object
        // again on a Spannable moves it rather than copying it. A null builder skips the coloring
        // but is still passed to setText.
        if (s != null) {
            int count = s.length();
            URLSpan[] urlSpans = s.getSpans(0, count, URLSpan.class);
            for (URLSpan urlSpan : urlSpans) {
                s.setSpan(new ForegroundColorSpan(mColorSpan.getForegroundColor()), s.getSpanStart(urlSpan), s.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        textView.setText(s);
    }

    /**
     * Shows the sender's nickname, 打赏 and the seller's nickname, then the price with a GB suffix.
     * No click handlers are attached.
     */
    private void loadRewardData(BaseViewHolder helper, Messages<Object> item) {

        MsgReward data = (MsgReward) item.data;

        if (data != null) {
            String text = data.nickname + "打赏" + data.seller.nickname;
            helper.setText(R.id.tv_user_name, text);
            helper.setText(R.id.tv_award_price, data.price + "GB");
        }
    }

    /**
     * Binds a WelfareFreeType item. itemType 0 picks the gratis icon and 1 the review icon; other
     * values leave the icon as inflated or as last bound.
     */
    private void loadWelfareFreeData(BaseViewHolder helper, Messages<Object> item) {
        Welfare data = (Welfare) item.data;

        ImageView ivHead = helper.getView(R.id.iv_live_head);
        TextView tvContentView = helper.getView(R.id.iv_live_content);

        if (data != null) {

            if (data.itemType == 0) {
                helper.setImageResource(R.id.iv_type_view, R.mipmap.live_x_gratis);
            } else if (data.itemType == 1) {
                helper.setImageResource(R.id.iv_type_view, R.mipmap.live_x_review);
            }

            ImageView vipView = helper.getView(R.id.iv_user_vip);
            ImageView levelView = helper.getView(R.id.iv_live_head_level);
            setLevelView(data.level, levelView, vipView);

            data.content = data.content.replaceAll("<p>", "");
            data.content = data.content.replaceAll("</p>", "<br>");
            data.content = cleanBr(data.content);
            tvContentView.setMovementMethod(mMovementMethod);
            MyHtmlHttpImageGetter node = new MyHtmlHttpImageGetter(tvContentView, mContext);
            tvContentView.setTag(node);
            SpannableStringBuilder s = node.getSpannableText(data.content);
            setLineColor(s, tvContentView );

            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(data.headImg)).placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext)).into(ivHead);
            helper.setText(R.id.iv_live_time, data.nickname + "  " + DateTimeUtils.getLiveTime(data.createdAt.longValue()));

            if (mOnItemViewClickListener != null) {
                helper.addOnLongClickListener(R.id.iv_live_content);
                ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemHeadClick(item.userId);
                    }
                });
            }
        }
    }

    /**
     * Binds an answered question and needs both the payload and the nested question. The upper
     * view shows the asker's nickname, a colon and the question; the lower view shows the cleaned
     * answer. Each view has its own getter tag for the image handler.
     */
    private void loadQuestionData(BaseViewHolder helper, Messages<Object> item) {
        MsgQuestion data = (MsgQuestion) item.data;

        if (data != null && data.question != null) {
            ImageView vipView = helper.getView(R.id.iv_user_vip);
            ImageView levelView = helper.getView(R.id.iv_live_head_level);
            setLevelView(data.level, levelView, vipView);

            ImageView ivHead = helper.getView(R.id.iv_live_head);
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(data.headImg)).placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext)).into(ivHead);
            helper.setText(R.id.iv_live_time, data.nickname + "  " + DateTimeUtils.getLiveTime(data.createdAt));

            LinearLayout clContent = helper.getView(R.id.iv_live_content);
            TextView tvQuestion = helper.getView(R.id.ll_msg_original_view);
            TextView tvContent = helper.getView(R.id.ll_msg_answer_view);

            tvQuestion.setMovementMethod(mMovementMethod);
            MyHtmlHttpImageGetter node = new MyHtmlHttpImageGetter(tvQuestion, mContext);
            tvQuestion.setTag(node);
            SpannableStringBuilder s = node.getSpannableText(data.question.nickname + ":" + data.question.content);
            setLineColor(s, tvQuestion);

            tvContent.setMovementMethod(mMovementMethod);
            data.content = data.content.replaceAll("<p>", "");
            data.content = data.content.replaceAll("</p>", "<br>");
            data.content = cleanBr(data.content);
            MyHtmlHttpImageGetter mNode = new MyHtmlHttpImageGetter(tvContent, mContext);
            tvContent.setTag(mNode);
            SpannableStringBuilder mS = mNode.getSpannableText(data.content);
            setLineColor(mS, tvContent);

            if (mOnItemViewClickListener != null) {
                helper.addOnLongClickListener(R.id.iv_live_content);
                final int position = helper.getLayoutPosition();
                tvQuestion.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemViewClickListener.onItemLongClick(clContent, position);
                        return true;
                    }
                });

                tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemViewClickListener.onItemLongClick(clContent, position);
                        return true;
                    }
                });
                ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemHeadClick(item.userId);
                    }
                });
            }
        }
    }

    /**
     * Binds a red packet for both lottery codes: level badges, avatar, time and the packet
     * message.
     */
    private void loadLotteryData(BaseViewHolder helper, Messages<Object> item) {
        ImageView vipView = helper.getView(R.id.iv_user_vip);
        ImageView levelView = helper.getView(R.id.iv_live_head_level);
        ImageView ivHead = helper.getView(R.id.iv_live_head);
        TextView tvContent = helper.getView(R.id.tv_content_view);
        RelativeLayout tvClick = helper.getView(R.id.iv_live_content);
        ImageView ivIconView = helper.getView(R.id.iv_cover_img);
        TextView tvStatus = helper.getView(R.id.tv_receive_view);

        MsgPacket data = (MsgPacket) item.data;

        setLevelView(data.level, levelView, vipView);

        Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(data.headImg)).placeholder(R.mipmap.grey_circle)
                .transform(new GlideCircleTransform(mContext)).into(ivHead);
        helper.setText(R.id.iv_live_time, data.nickname + "  " + DateTimeUtils.getLiveTime(data.createdAt));
        // An empty packet message falls back to "恭喜发财，大吉大利".
        String content = TextUtils.isEmpty(data.content) ? "恭喜发财，大吉大利" : data.content;

        tvContent.setText(content);

        String tips = "已领取";
        if (data.openStatus == 0) {
            tvClick.setAlpha(0.5f);
            ivIconView.setImageResource(R.mipmap.live_lottery_icon_h);
            tvStatus.setText(tips);
            tvStatus.setVisibility(View.VISIBLE);
        }

        // openStatus -1 shows an active packet at full opacity with no status text. Every other
        // value dims the row to 0.5 and shows a status. 0 gives "手慢了，红包派完了", and 2 gives a
        // no-permission text that depends on whether itemType is 1. Any other value, such as 1,
        // keeps "已领取" with the grey icon.
        if (data.openStatus == -1) {
            tvClick.setAlpha(1.0f);
            ivIconView.setImageResource(R.mipmap.live_lottery_icon);
            tvStatus.setVisibility(View.GONE);
        } else {
            if (data.openStatus == 0) {
                ivIconView.setImageResource(R.mipmap.live_lottery_icon);
                tips = "手慢了，红包派完了";
            } else if (data.openStatus == 2){
                tips =  data.itemType == 1 ? "专属红包无权限" : "版主红包无权限";
                ivIconView.setImageResource(R.mipmap.live_lottery_icon);
            } else {
                ivIconView.setImageResource(R.mipmap.live_lottery_icon_h );
            }

            tvClick.setAlpha(0.5f);
            tvStatus.setText(tips);
            tvStatus.setVisibility(View.VISIBLE);
        }

        // Tapping the packet reports the message and its bound position; updateRedPacketItem later
        // rewrites the status by sn.
        if (mOnItemViewClickListener != null) {
            final int position = helper.getLayoutPosition();
            helper.getView(R.id.iv_live_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemViewClickListener.onLotteryClick(item, position);
                }
            });
            ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemViewClickListener.onItemHeadClick(item.userId);
                }
            });
        }
    }

    /**
     * Binds a gift. It shows the avatar, time, level badges and the gift image from the
     * /gift/score/ path, plus "送给" with the seller's nickname in black, "一个" and the item name.
     * Tapping the row reports the whole message.
     */
    private void loadGiftData(BaseViewHolder holder, Messages<Object> item) {
        MsgGift data = (MsgGift) item.data;

        if (data != null) {

            ImageView ivHead = holder.getView(R.id.iv_live_head);
            ImageView ivGift = holder.getView(R.id.ll_img_view);
            ImageView vipView = holder.getView(R.id.iv_user_vip);
            ImageView levelView = holder.getView(R.id.iv_live_head_level);

            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(data.headImg)).placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext)).into(ivHead);
            holder.setText(R.id.iv_live_time, "  " + DateTimeUtils.getLiveTime(data.createdAt));
            setLevelView(data.level, levelView, vipView);

            Glide.with(mContext).load(ApiConfig.IMG_URL + "/gift/score/" + data.itemImg).into(ivGift);
            holder.setText(R.id.iv_gift_user_name, "" + data.nickname);
            String gift = "送给<font color=\"#000000\">" + data.seller.nickname + "</font>一个" + data.itemName;
            holder.setText(R.id.iv_gift_name, Html.fromHtml(gift));

            if (mOnItemViewClickListener != null) {
                ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemHeadClick(item.userId);
                    }
                });
                holder.getView(R.id.iv_live_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemGiftClick(item);
                    }
                });
            }
        }
    }

    /**
     * Binds a plain interaction, type 40 or 42. The content is rendered as HTML without the
     * paragraph cleanup used for opinions. The content view registers both a click and a long
     * click, and setListener forwards the click only for interaction types.
     */
    private void loadInteractionData(BaseViewHolder helper, Messages<Object> item) {
        Interaction data = (Interaction) item.data;
        if (data != null) {
            ImageView ivHead = helper.getView(R.id.iv_live_head);
            TextView tvContent = helper.getView(R.id.iv_live_content);
            ImageView vipView = helper.getView(R.id.iv_user_vip);
            ImageView levelView = helper.getView(R.id.iv_live_head_level);

            tvContent.setMovementMethod(mMovementMethod);
            MyHtmlHttpImageGetter node = new MyHtmlHttpImageGetter(tvContent, mContext);
            tvContent.setTag(node);
            SpannableStringBuilder s = node.getSpannableText(data.content);
            setLineColor(s, tvContent);

            String headImg = ImageUrlUtils.getHeadImgUrl(data.headImg);
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + headImg).placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext)).into(ivHead);
            helper.setText(R.id.iv_live_time, data.nickname + "  " + DateTimeUtils.getLiveTime(data.createdAt));

            setLevelView(data.level, levelView, vipView);

            if (mOnItemViewClickListener != null) {
                helper.addOnLongClickListener(R.id.iv_live_content);
                helper.addOnClickListener(R.id.iv_live_content);
                ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemHeadClick(item.userId);
                    }
                });
            }
        }
    }

    /**
     * Binds a reply, type 41 or 43, and needs the original message. The upper view shows the
     * original nickname, a colon and the original content; the lower view shows the reply content
     * unchanged.
     */
    private void loadInteractionReplyData(BaseViewHolder helper, Messages<Object> item) {
        Interaction data = (Interaction) item.data;

        if (data != null && data.original != null) {
            LinearLayout clContent = helper.getView(R.id.iv_live_content);
            ImageView ivHead = helper.getView(R.id.iv_live_head);
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(data.headImg)).placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext)).into(ivHead);
            helper.setText(R.id.iv_live_time, data.nickname + "  " + DateTimeUtils.getLiveTime(data.createdAt));

            TextView tvMsgOriginal = helper.getView(R.id.ll_msg_original_view);
            TextView tvMsgAnswer = helper.getView(R.id.ll_msg_answer_view);
            ImageView vipView = helper.getView(R.id.iv_user_vip);
            ImageView levelView = helper.getView(R.id.iv_live_head_level);
            tvMsgOriginal.setMovementMethod(mMovementMethod);
            tvMsgAnswer.setMovementMethod(mMovementMethod);

            // The cleanup writes back into data.original.content, so rebinding the same row reuses
            // the cleaned text.
            if (!TextUtils.isEmpty(data.original.content)) {
                data.original.content = data.original.content.replaceAll("<p>", "");
                data.original.content = data.original.content.replaceAll("</p>", "<br>");
                data.original.content = cleanBr(data.original.content);
            }

            MyHtmlHttpImageGetter node = new MyHtmlHttpImageGetter(tvMsgOriginal, mContext);
            tvMsgOriginal.setTag(node);
            SpannableStringBuilder s = node.getSpannableText(data.original.nickname + ":" + data.original.content);
            setLineColor(s, tvMsgOriginal);

            MyHtmlHttpImageGetter mNode = new MyHtmlHttpImageGetter(tvMsgAnswer, mContext);
            tvMsgAnswer.setTag(mNode);
            SpannableStringBuilder mS = mNode.getSpannableText(data.content);
            setLineColor(mS, tvMsgAnswer);

            setLevelView(data.level, levelView, vipView);

            if (mOnItemViewClickListener != null) {
                helper.addOnLongClickListener(R.id.iv_live_content);
                helper.addOnClickListener(R.id.iv_live_content);
                final int position = helper.getLayoutPosition();
                tvMsgOriginal.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemViewClickListener.onItemLongClick(clContent, position);
                        return true;
                    }
                });

                tvMsgAnswer.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemViewClickListener.onItemLongClick(clContent, position);
                        return true;
                    }
                });

                ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemHeadClick(item.userId);
                    }
                });
            }
        }
    }

    /**
     * 根据用户等级设置等级与 VIP 图标
     */
    private void setLevelView(int level, ImageView vipView, ImageView levelView) {
        // Picks badge images by level, in terms of the two view parameters in their declared
        // order. Levels 1 and 3 hide the first view and show a fixed image in the second. Levels 4
        // to 9 show both with level-specific images. Levels 10, 11 and 12 set only the second
        // view, so the first keeps its current visibility. Any other level hides both views when
        // neither is null.
        switch (level) {
            case 1:
                vipView.setVisibility(View.GONE);
                levelView.setVisibility(View.VISIBLE);
                levelView.setImageResource(R.mipmap.live_v_0);
                break;
            case 3:
                vipView.setVisibility(View.GONE);
                levelView.setVisibility(View.VISIBLE);
                levelView.setImageResource(R.mipmap.live_v);
                break;
            case 10:
                levelView.setVisibility(View.VISIBLE);
                levelView.setImageResource(R.mipmap.lv_teacher_10);
                break;
            case 11:
                levelView.setVisibility(View.VISIBLE);
                levelView.setImageResource(R.mipmap.lv_teacher_11);
                break;
            case 12:
                levelView.setVisibility(View.VISIBLE);
                levelView.setImageResource(R.mipmap.lv_teacher_9);
                break;
            case 4:
                vipView.setVisibility(View.VISIBLE);
                levelView.setVisibility(View.VISIBLE);
                levelView.setImageResource(R.mipmap.live_v_4_h);
                vipView.setImageResource(R.mipmap.live_v_4);
                break;
            case 5:
                vipView.setVisibility(View.VISIBLE);
                levelView.setVisibility(View.VISIBLE);
                levelView.setImageResource(R.mipmap.live_v_5_h);
                vipView.setImageResource(R.mipmap.live_v_5);
                break;
            case 6:
                vipView.setVisibility(View.VISIBLE);
                levelView.setVisibility(View.VISIBLE);
                levelView.setImageResource(R.mipmap.live_v_6_h);
                vipView.setImageResource(R.mipmap.live_v_6);
                break;
            case 7:
                vipView.setVisibility(View.VISIBLE);
                levelView.setVisibility(View.VISIBLE);
                levelView.setImageResource(R.mipmap.live_v_7_h);
                vipView.setImageResource(R.mipmap.live_v_7);
                break;
            case 8:
                vipView.setVisibility(View.VISIBLE);
                levelView.setVisibility(View.VISIBLE);
                levelView.setImageResource(R.mipmap.live_v_8_h);
                vipView.setImageResource(R.mipmap.live_v_8);
                break;
            case 9:
                vipView.setVisibility(View.VISIBLE);
                levelView.setVisibility(View.VISIBLE);
                levelView.setImageResource(R.mipmap.live_v_9_h);
                vipView.setImageResource(R.mipmap.live_v_9);
                break;
            default:
                if(vipView != null && levelView != null){
                    vipView.setVisibility(View.GONE);
                    levelView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Re-parses data into a typed model: Gson serializes whatever object data holds to JSON, and
     * the type's factory reads it back. The type code may then change. Any code without a case
     * returns null, including the locally assigned 41 to 43, 210 and 260, so messages must reach
     * this method with their incoming codes.
     */
    public Messages<Object> analysis(Messages<Object> value) {
        if (value == null) {
            return null;
        }

        Gson gson = new Gson();
        String json = gson.toJson(value.data);
        switch (value.type) {
            case InformType: {
                MsgSystem data = MsgSystem.getMsgSystem(json);
                value.data = data;
                break;
            }
            // A payload that is already a MsgPacket is returned untouched, so a packet converted
            // earlier keeps its code. Otherwise the packet's level decides between the user and
            // teacher lottery codes.
            case UserLotteryType: {
                if (value.data instanceof MsgPacket) {
                    return value;
                }
                MsgPacket packet = MsgPacket.getMsgPacket(json);
                value.data = packet;

                if (UserInfo.isTeacher(packet.level)) {
                    value.type = TeacherLotteryType;
                } else {
                    value.type = UserLotteryType;
                }
                break;
            }
            case StrategyType: {
                MsgStrategy data = MsgStrategy.getMsgStrategy(json);
                value.data = data;
                break;
            }
            case GiftType: {
                MsgGift gift = MsgGift.getMessagesGift(json);
                value.data = gift;
                break;
            }
            case RewardType: {
                MsgReward reward = MsgReward.getMsgReward(json);
                value.data = reward;
                break;
            }
            case OpinionType: {
                MsgOpinion opinion = MsgOpinion.getOpinion(json);
                value.data = opinion;
                break;
            }
            case SysImgType: {
                MsgAd ad = MsgAd.getMsgAd(json);
                value.data = ad;
                break;
            }
            // Teacher lottery messages are not parsed here; the value is returned with its data
            // unchanged.
            case TeacherLotteryType: {
                if (value.data instanceof MsgPacket) {
                    return value;
                }
                break;
            }
            case QuestionType: {
                value.data = MsgQuestion.getQuestion(json);
                break;
            }
            case HeadlineType: {
                value.data = MsgArticle.getMsgArticle(json);
                break;
            }
            // A null parse drops the message. With an original message it becomes a reply code: 43
            // when the interaction's level is teacher, 41 otherwise. Without one, a teacher level
            // gives 42 and any other level stays 40.
            case InteractionType: {
                Interaction item = Interaction.getInteraction(json);
                if (item == null) {
                    return null;
                }

                value.data = item;
                boolean isTeacher = UserInfo.isTeacher(item.level);

                if (item.original != null) {
                    if (isTeacher) {
                        value.type = InteractionReplyTeacherType;
                    } else {
                        value.type = InteractionReplyType;
                    }
                } else if (isTeacher){
                    value.type = InteractionTeacherType;
                }

                break;
            }
            // A welfare item whose itemType is 2 keeps WelfareType; any other itemType becomes
            // WelfareFreeType. A null parse drops the message.
            case WelfareType: {
                Welfare welfare = Welfare.getMsgWelfare(json);
                if (welfare == null) {
                    return null;
                }
                value.data = welfare;

                if (welfare.itemType != 2) {
                    value.type = WelfareFreeType;
                }

                break;
            }
            case GuickType: {
                Quick data = Quick.getQuick(json);
                value.data = data;
                break;
            }
            // Unknown codes return null, and every caller in this adapter treats null as a
            // rejection.
            default:
                return null;
        }

        return value;
    }

    /**
     * Must be called before the child views registered by addOnClickListener and
     * addOnLongClickListener in the load methods can reach mOnItemViewClickListener.
     */
    public void setListener() {
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is looked up by the clicked position; only the iv_live_content branch
                // reads it.
                Messages<Object> item = (Messages<Object>) getItem(position);
                if (view.getId() == R.id.tv_cat_strategy_but) {
                    mOnItemViewClickListener.onItemStrategyClick(position);
                } else if (view.getId() == R.id.iv_live_content) {
                    // A tap on iv_live_content is forwarded only for the four interaction codes;
                    // other row types are ignored in this listener.
                    if (item != null &&
                            (item.type == MessageAdapter.InteractionType
                                    || item.type == MessageAdapter.InteractionTeacherType
                                    || item.type == MessageAdapter.InteractionReplyType
                                    || item.type == MessageAdapter.InteractionReplyTeacherType)) {
                        mOnItemViewClickListener.onItemClick(view, position);
                    }
                }
            }
        });
        setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.iv_live_content) {
                    mOnItemViewClickListener.onItemLongClick(view, position);
                }
                // Returning true consumes every registered child long press, including ids not
                // handled above.
                return true;
            }
        });
    }

    /**
     * Removes every trailing "<br>" by recursion, so "a<br><br>" becomes "a<br>" and then "a".
     * Text shorter than four characters is returned unchanged, and a "<br>" that is not at the end
     * is kept.
     */
    private String cleanBr(String content) {
        if (content.length() < 4) {
            return content;
        }

        String tail = content.substring(content.length() - 4, content.length());
        if (tail.equals("<br>")) {
            return cleanBr(content.substring(0, content.length() - 4));
        } else {
            return content;
        }
    }
}
