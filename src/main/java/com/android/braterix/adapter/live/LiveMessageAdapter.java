/*
 * Drives a RecyclerView of live-room messages. Each incoming Messages has its payload re-parsed
 * into a typed model by analysis and is filtered (questions, system notices). Opinions whose
 * content holds a quote div are retyped to TYPE_OPINION_QUOTE before they are added to mArrayList.
 * A MessageManager, whose holders the constructor registers per view type, creates and binds the
 * rows. In teacher-only mode (onSeeTeacherData to onSeeAllData), mAllArrayList holds every message
 * while mArrayList shows only opinions and teacher-level type-40 interactions. Image clicks inside
 * message text reach the adapter through handler and are forwarded to the image click listener.
 */
package com.android.braterix.adapter.live;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.util.MessageView;
import com.google.gson.Gson;
import com.braterix.library.model.Interaction;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.MsgAd;
import com.braterix.library.model.messages.MsgArticle;
import com.braterix.library.model.messages.MsgGift;
import com.braterix.library.model.messages.MsgOpinion;
import com.braterix.library.model.messages.MsgQuestion;
import com.braterix.library.model.messages.MsgReward;
import com.braterix.library.model.messages.MsgStrategy;
import com.braterix.library.model.messages.MsgSystem;
import com.braterix.library.model.messages.Quick;

import java.util.ArrayList;
import java.util.List;

/**
 * mArrayList is what the RecyclerView counts and binds. It starts as the caller's list, but
 * addChange replaces it with a copy through setData. mAllArrayList stays null until
 * onSeeTeacherData and is set back to null by onSeeAllData. An mUserId of 0 means no user is set,
 * which changes how status-0 questions are filtered.
 */
public class LiveMessageAdapter extends RecyclerView.Adapter {

    //普通的消息数组
    public ArrayList<Messages<Object>> mArrayList;

    //只看老师
    public boolean isSeeTeacher = false;
    //只看老师时所有的数据包括其他消息,老师消息，学生消息
    public ArrayList<Messages<Object>> mAllArrayList;


    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private final MessageView mMessageView;
    private MessageView.OnImageViewClickListener imageViewClickListener;
    /**
     * Holds one MessageHolder per view type; getItemViewType, onCreateViewHolder and
     * onBindViewHolder all route through it.
     */
    private MessageManager mMessageManager;

    //用户ID，用于回复消息时过滤
    private int mUserId = 0;


    //上一个操作的消息,日志上传!
    private Messages<Object> mBugMessages = null;

    /**
     * Together with mBugMessages, this records only the most recent single-item add or remove, so
     * getBugMessages can report it.
     */
    private String mBugOperation = "";

    //上传bug 给coder
    public String getBugMessages(){
        // Yields text such as "Operation：add  Json:{...}", with the recorded message serialized by
        // Gson; with no recorded message only the operation part is returned.
        String res = "Operation：" + mBugOperation;
        if(null != mBugMessages){
            String  json = new Gson().toJson(mBugMessages);
            res += "  Json:" + json;
        }
        return res;
    }


    /**
     * handler
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Only message code 200 is handled; any other what value is ignored.
            switch (msg.what) {
                case 200:
                    // msg.obj must be a LinkMovementMethodExt.MessageSpan whose getObj() returns
                    // an Object array; any other shape throws ClassCastException.
                    LinkMovementMethodExt.MessageSpan messageSpan = (LinkMovementMethodExt.MessageSpan) msg.obj;
                    for (Object obj : (Object[]) messageSpan.getObj()) {
                        if (obj instanceof ImageSpan) {
                            if (null != imageViewClickListener) {
                                String source = ((ImageSpan) obj).getSource();
                                // Image sources containing "/emot/qq/" or "/opinion/quote/" are
                                // not forwarded. Every other ImageSpan in the array triggers one
                                // listener call.
                                if (!source.contains("/emot/qq/") && !source.contains("/opinion/quote/")) {
                                    imageViewClickListener.onItemImageViewClick(source);
                                }
                            }
                        }
                    }
                    break;
            }
        }
    };

    //超链接解析
    private LinkMovementMethodExt movementMethodExt = new LinkMovementMethodExt(handler, ImageSpan.class);

    /**
     * Overwrites the previous record, so only the last operation survives.
     */
    private void setBugData(String operation, Messages<Object> messages){
        mBugOperation = operation;
        mBugMessages = messages;
    }

    public void setOnImageViewClickListener(MessageView.OnImageViewClickListener imageViewClickListener) {
        this.imageViewClickListener = imageViewClickListener;
    }


    public void setOnImageLongClickListener(MessageView.OnImageViewLongClickListener imageLongClickListener) {
        mMessageView.setOnImageLongClickListener(imageLongClickListener);
    }


    /**
     * Field initializers run before this body in textual order, so handler exists when
     * movementMethodExt is built, and movementMethodExt is ready for the holders below. Every view
     * type must be distinct because addMessageHolder throws on a repeat. Types 40 to 43 match the
     * four values MessageManager.getItemViewType derives from a stored type-40 item. The list
     * passed in is used directly, not copied.
     */
    public LiveMessageAdapter(Context context, ArrayList<Messages<Object>> liveMessageArrayList, LiveItemViewClickListener liveItemViewClickListener, boolean isNight) {
        mArrayList = liveMessageArrayList;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mMessageView = new MessageView(context);
        mMessageManager = new MessageManager();
        // analysis never assigns TYPE_OPINION_QUOTE. The add and update methods set it on opinions
        // that match the quote-div pattern, so it needs its own holder.
        mMessageManager.addMessageHolder(TYPE_OPINION, new OpinionMessage(mContext, movementMethodExt, liveItemViewClickListener, isNight));
        mMessageManager.addMessageHolder(TYPE_OPINION_QUOTE, new QuoteOpinionMessage(mContext, movementMethodExt, liveItemViewClickListener, isNight));
        mMessageManager.addMessageHolder(TYPE_STRATEGY, new StrategyMessage(mContext, liveItemViewClickListener, isNight));
        mMessageManager.addMessageHolder(TYPE_GIFT, new GiftMessage(mContext, liveItemViewClickListener, isNight));
        mMessageManager.addMessageHolder(TYPE_REWARD, new RewardMessage(mContext, isNight));
        mMessageManager.addMessageHolder(TYPE_QUESTION, new QuestionMessage(mContext, movementMethodExt, liveItemViewClickListener, isNight));
        //tot user
        mMessageManager.addMessageHolder(TYPE_INTERACTION_REPLY_TO_NORMAL_USER, new InteractionMessage(mContext, false, liveItemViewClickListener, movementMethodExt, isNight));
        //tot teacher
        mMessageManager.addMessageHolder(TYPE_INTERACTION_REPLY_TO_TEACHER, new InteractionMessage(mContext, true, liveItemViewClickListener, movementMethodExt, isNight));
        //teacher reply user
        mMessageManager.addMessageHolder(TYPE_INTERACTION_REPLY_FOR_NORMAL_USER, new InteractionReplyMessage(mContext, movementMethodExt, false, liveItemViewClickListener, isNight));
        //teacher reply teacher
        mMessageManager.addMessageHolder(TYPE_INTERACTION_REPLY_FOR_TEACHER, new InteractionReplyMessage(mContext, movementMethodExt, true, liveItemViewClickListener, isNight));

        mMessageManager.addMessageHolder(TYPE_SYS_NOTICE, new InformMessage(mContext, liveItemViewClickListener));
        mMessageManager.addMessageHolder(TYPE_QUICK, new GuickMessage(mContext, liveItemViewClickListener, isNight));
        mMessageManager.addMessageHolder(TYPE_SYS_AD, new SysImgMessage(mContext, liveItemViewClickListener, isNight));
        //头条
        mMessageManager.addMessageHolder(TYPE_ANSWER_HEADlINE,new HeadlineMessage(mContext, liveItemViewClickListener, isNight));

        // Registered under -1 so MessageManager.onCreateViewHolder has a holder to fall back to
        // for view types with no holder.
        mMessageManager.addMessageHolder(NODATA_IMAGE, new NoDataMessage(mContext));
    }


    @Override
    public int getItemViewType(int position) {
        // For a stored type 40 this returns one of 40 to 43 instead of the stored type.
        return mMessageManager.getItemViewType(mArrayList, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mMessageManager.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolderBinder, int position) {
        // MessageManager chooses the holder from the view holder's own type, not from the item, so
        // this depends on getItemViewType having produced that type for the same position.
        mMessageManager.onBindViewHolder(mArrayList.get(position), viewHolderBinder, position);
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }


    /**
     * A value of 0 turns off the own-question check in the single addItem. The batch methods keep
     * a status-0 question only when this is above 0 and equals the asker's id.
     */
    public void setUserId(int userId){
        mUserId = userId;
    }
    /**
     * 添加单条数据
     * @param messages
     */
    public void addItem(final Messages<Object> messages) {
        if (null == messages) return;

        //解析
        Messages<Object> msg = analysis(messages);
        if(null == msg) return;
        //用户提问过滤
        if(msg.type == TYPE_QUESTION){
            // Questions without a positive itemId are dropped. For status 0 with a user set, only
            // the user's own question passes: mUserId 7 keeps a question by user 7 and drops one
            // by user 9. With mUserId 0, or any non-zero status, the question passes.
            if(msg.itemId <= 0) return;
            if(msg.status == 0 && mUserId != 0){
                MsgQuestion msgQuestion = (MsgQuestion)msg.data;
                if(null == msgQuestion || null == msgQuestion.question
                        || msgQuestion.question.userId != mUserId) return;
            }
        }

        // This check comes after parsing, so analysis has already rewritten messages.data even
        // when nothing is added.
        if (null == mArrayList) return;

        if (msg.type == TYPE_OPINION) {
            // An opinion whose content yields a non-empty match list for the quote-div pattern is
            // shown with the quote holder instead.
            ArrayList<String> list = MessageView.regular(((MsgOpinion)msg.data).content, "<\\s*div\\s+class=[\"|'](quote)[\"|']\\s*>([\\s\\S]*?)</div>", "REFERENCE").list;
            if(list.size() > 0){
                msg.type = TYPE_OPINION_QUOTE;
            }
        }

        if(msg.type == TYPE_SYS_NOTICE){
            MsgSystem msgSystem = (MsgSystem)msg.data;
            // A system notice is kept only when its parsed MsgSystem exists and its itemType
            // equals 40.
            if(null == msgSystem || msgSystem.itemType != TYPE_INTERACTION_REPLY_TO_NORMAL_USER) return;
        }

        if (isSeeTeacher) {
            // Only opinions (plain or quoted) and teacher-level type-40 interactions go to the
            // visible list. Every message goes into mAllArrayList, shown or not, so onSeeAllData
            // can restore it.
            if (msg.type == TYPE_OPINION || msg.type == TYPE_OPINION_QUOTE) {
                addChange(msg);
            } else if(msg.type == TYPE_INTERACTION_REPLY_TO_NORMAL_USER){
                Interaction interaction = (Interaction)msg.data;
                if(null != interaction && UserInfo.isTeacher(interaction.level)){
                    addChange(msg);
                }
            }

            if(null != mAllArrayList) mAllArrayList.add(msg);
            setBugData("add", msg);
        } else {
            setBugData("add", msg);
            // addChange appends and dispatches a DiffUtil result instead of a full refresh.
            addChange(msg);

        }
    }


    private Messages<Object> analysis(Messages<Object> data) {
        // Round-trips data.data through Gson JSON and the type's parser, so whatever object it
        // holds becomes that type's model class. Types with no case, including 210 and 41 to 43,
        // keep their data unchanged. The argument itself is modified and returned.
        String json = new Gson().toJson(data.data);
        switch (data.type) {
            case TYPE_QUESTION:
                data.data = MsgQuestion.getQuestion(json);
                break;
            case TYPE_STRATEGY:
                data.data = MsgStrategy.getMsgStrategy(json);
                break;
            case TYPE_GIFT:
                data.data = MsgGift.getMessagesGift(json);
                break;
            case TYPE_REWARD:
                data.data = MsgReward.getMsgReward(json);
                break;
            case TYPE_SYS_NOTICE:
                data.data = MsgSystem.getMsgSystem(json);
                break;
            case TYPE_INTERACTION_REPLY_TO_NORMAL_USER:
                data.data = Interaction.getInteraction(json);
                break;
            case TYPE_OPINION:
                data.data = MsgOpinion.getOpinion(json);
                break;
            case TYPE_SYS_AD:
                data.data = MsgAd.getMsgAd(json);
                break;
            case TYPE_QUICK:
                data.data = Quick.getQuick(json);
                break;
            case TYPE_ANSWER_HEADlINE: //头条
                data.data = MsgArticle.getMsgArticle(json);
                break;
        }

        return data;
    }


    /**
     * 多条
     */
    public void addItem(List<Messages<Object>> messagesList) {
        if (null == messagesList) return;
        List<Messages<Object>> list = new ArrayList<>();
        for (Messages<Object> items : messagesList) {
            if (null == items) continue;
            Messages<Object> msg = analysis(items);
            //用户提问过滤
            if(msg.type == TYPE_QUESTION){
                if(msg.itemId <= 0){
                    continue;
                }

                // A status-0 question is kept only when mUserId is above 0 and matches the asker.
                // A status-1 question is always kept, and any other status is dropped. Questions
                // then skip the opinion step via continue.
                if(msg.status == 0 && mUserId > 0){
                    MsgQuestion msgQuestion = (MsgQuestion)msg.data;
                    if(null != msgQuestion && null != msgQuestion.question
                            && msgQuestion.question.userId == mUserId) list.add(msg);
                }else if(msg.status == 1){
                    list.add(msg);
                }
                continue;
            }

            if (msg.type == TYPE_OPINION) {
                ArrayList<String> needList = MessageView.regular(((MsgOpinion) msg.data).content,
                        "<\\s*div\\s+class=[\"|'](quote)[\"|']\\s*>([\\s\\S]*?)</div>",
                        "REFERENCE").list;
                if (needList.size() > 0) {
                    msg.type = TYPE_OPINION_QUOTE;
                }
            }
            // System notices are added here without the itemType check that the single addItem
            // applies.
            list.add(msg);
        }
        // When this returns early, parsing has already mutated the input items.
        if(null == mArrayList) return;
        // In teacher-only mode, only opinions and teacher-level type-40 messages are shown.
        // mAllArrayList still receives the whole batch.
        if(isSeeTeacher){
            for(Messages messages: list){
                if(null != messages){
                    if(messages.type == TYPE_INTERACTION_REPLY_TO_NORMAL_USER){
                        Interaction interaction = (Interaction) messages.data;
                        if(null != interaction && UserInfo.isTeacher(interaction.level)){
                            mArrayList.add(messages);
                        }
                    }else if(messages.type == TYPE_OPINION || messages.type == TYPE_OPINION_QUOTE){
                        mArrayList.add(messages);
                    }
                }
            }
            if(null != mAllArrayList) mAllArrayList.addAll(list);
            // Batches use a full refresh rather than DiffUtil.
            notifyDataSetChanged();
        }else{
            mArrayList.addAll(list);
            notifyDataSetChanged();
        }
    }


    /**
     * 多条刷新
     *
     * @param messagesList
     */
    public void addItem(List<Messages<Object>> messagesList, int position) {
        if (null == messagesList) return;
        // position is an index into the visible list. It must be at most mArrayList.size(), or
        // addAll throws IndexOutOfBoundsException.
        if (position < 0) return;

        if (null != mArrayList) {
            List<Messages<Object>> list = new ArrayList<>();
            for (Messages<Object> items : messagesList) {
                if (null == items) continue;
                Messages<Object> msg = analysis(items);
                //用户提问过滤
                if(msg.type == TYPE_QUESTION){
                    if(msg.itemId <= 0){
                        continue;
                    }

                    if(msg.status == 0 && mUserId > 0){
                        MsgQuestion msgQuestion = (MsgQuestion)msg.data;
                        if(null != msgQuestion && null != msgQuestion.question
                                && msgQuestion.question.userId == mUserId) list.add(msg);
                    }else if(msg.status == 1){
                        list.add(msg);
                    }
                    continue;
                }


                if (msg.type == TYPE_OPINION) {
                    ArrayList<String> needList = MessageView.regular(((MsgOpinion)msg.data).content, "<\\s*div\\s+class=[\"|'](quote)[\"|']\\s*>([\\s\\S]*?)</div>", "REFERENCE").list;
                    if(needList.size() > 0){
                        msg.type = TYPE_OPINION_QUOTE;
                    }
                }
                list.add(msg);
            }


            if(isSeeTeacher){
                int allPosition = position;
                if (null != mAllArrayList) {
                    // Maps the visible insertion point into mAllArrayList by locating, with
                    // indexOf, the visible item now at position. If position is at or past the
                    // visible end, or that item is not found, the batch is appended. Example:
                    // visible [A, C], all [A, B, C], position 1. C is at index 2, so the batch
                    // goes before C in both lists.
                    allPosition = position < mArrayList.size() ? mAllArrayList.indexOf(mArrayList.get(position)) : mAllArrayList.size();
                    if (allPosition < 0) allPosition = mAllArrayList.size();
                }
                // Collects the batch items that pass the teacher filter; only these go into the
                // visible list, while the whole batch goes to mAllArrayList.
                List<Messages<Object>> listRemove = new ArrayList<>();
                for(Messages messages: list){
                    if(null != messages){
                        if(messages.type == TYPE_INTERACTION_REPLY_TO_NORMAL_USER){
                            Interaction interaction = (Interaction) messages.data;
                            if(null != interaction && UserInfo.isTeacher(interaction.level)){
                                listRemove.add(messages);
                            }
                        }else if(messages.type == TYPE_OPINION || messages.type == TYPE_OPINION_QUOTE){
                            listRemove.add(messages);
                        }
                    }
                }
                if (listRemove.size() > 0) {
                    mArrayList.addAll(position, listRemove);
                }
                if (null != mAllArrayList) mAllArrayList.addAll(allPosition, list);
                notifyDataSetChanged();
            }else{
                mArrayList.addAll(position, list);
                notifyDataSetChanged();
            }
        }
    }


    /**
     * 移除单条
     *
     * @param position 实际数据位置
     */
    public void removeItem(int position) {
        // A negative position is ignored, but position must be below mArrayList.size() or get
        // throws. Only the visible list changes; mAllArrayList keeps the item.
        if (position < 0) return;
        if (null != mArrayList) {
            setBugData("remove  position:", mArrayList.get(position));
            mArrayList.remove(position);
            notifyItemRemoved(position);
        }
    }


    /**
     * 移除单条
     */
    public void removeItem(Messages<Object> messages) {
        int postion = 0;
        boolean isState = false;
        Messages<Object> removeItem = null;
        if (null != mArrayList) {
            for (Messages<Object> items : mArrayList) {
                // messages must be non-null. Items are matched by comparing sn with ==, first
                // match only. postion counts the items scanned, so it equals the removed item's
                // index when notifyItemRemoved runs.
                if (items.sn == messages.sn) {
                    removeItem = items;
                    isState = true;
                    break;
                }
                postion++;
            }
            if (isState) {
                mArrayList.remove(removeItem);
                setBugData("remove:", removeItem);
                notifyItemRemoved(postion);
            }
        }
        if (null != mAllArrayList) {
            for (Messages<Object> items : mAllArrayList) {
                if (items.sn == messages.sn) {
                    // The break right after the removal keeps the for-each iterator from advancing
                    // over a changed list, so no ConcurrentModificationException occurs.
                    mAllArrayList.remove(items);
                    break;
                }

            }
        }
    }


    /**
     * 更新单条数据
     */
    public void updateItem(Messages<Object> messages) {
        if (null == messages) return;
        //紧是普通的消息
        Messages<Object> msg = analysis(messages);
        // Same retyping as in addItem, so an edited opinion that gains a quote div switches to the
        // quote holder.
        if (msg.type == TYPE_OPINION) {
            ArrayList<String> needList = MessageView.regular(((MsgOpinion) msg.data).content,
                    "<\\s*div\\s+class=[\"|'](quote)[\"|']\\s*>([\\s\\S]*?)</div>", "REFERENCE").list;
            if (needList.size() > 0) {
                msg.type = TYPE_OPINION_QUOTE;
            }
        }

        if (null != mArrayList) {
            int postion = 0;
            boolean isState = false;
            for (Messages<Object> items : mArrayList) {
                // Replaces the first item with a matching sn; notifyDataSetChanged runs only if
                // one was found.
                if (items.sn == msg.sn) {
                    mArrayList.set(postion, msg);
                    isState = true;
                    break;
                }
                postion++;
            }

            if (isState) {
                notifyDataSetChanged();
            }
        }

        // The same sn match keeps the hidden copy current for onSeeAllData. No notification is
        // sent because this list is not displayed.
        if (null != mAllArrayList) {
            //这里位置不查的了
            int postion = 0;
            for (Messages<Object> items : mAllArrayList) {
                if (items.sn == msg.sn) {
                    mAllArrayList.set(postion, msg);
                    break;
                }
                postion++;
            }
        }
    }


    /**
     * 清除数据
     */
    public void clearItem() {
        //清空数据
        if (null != mArrayList && mArrayList.size() > 0) {
            mArrayList.clear();
        }
        if (null != mAllArrayList) mAllArrayList.clear();

        // Notifies even when both lists were already empty.
        notifyDataSetChanged();
    }

    /**
     * Parses and filters like the batch addItem, then replaces the visible contents. It applies no
     * teacher filter and leaves mAllArrayList alone, so callers filter first. mArrayList must be
     * non-null. Items passed in from the mode switches are already parsed and go through analysis
     * again.
     */
    public void setListData(List<Messages<Object>> messagesList) {
        if(null == messagesList) return;
        List<Messages<Object>> list = new ArrayList<>();
        for (Messages<Object> items : messagesList) {
            if (null == items) continue;
            Messages<Object> msg = analysis(items);
            //用户提问过滤
            if(msg.type == TYPE_QUESTION){
                if(msg.itemId <= 0){
                    continue;
                }

                if(msg.status == 0 && mUserId > 0){
                    MsgQuestion msgQuestion = (MsgQuestion)msg.data;
                    if(null != msgQuestion && null != msgQuestion.question
                            && msgQuestion.question.userId == mUserId) {
                        list.add(msg);
                    }
                }else if(msg.status == 1){
                    list.add(msg);
                }
                continue;
            }

            if (msg.type == TYPE_OPINION) {
                ArrayList<String> needList = MessageView.regular(((MsgOpinion)msg.data).content, "<\\s*div\\s+class=[\"|'](quote)[\"|']\\s*>([\\s\\S]*?)</div>", "REFERENCE").list;
                if(needList.size() > 0){
                    msg.type = TYPE_OPINION_QUOTE;
                }
            }

            list.add(msg);
        }

        mArrayList.clear();
        mArrayList.addAll(list);
        notifyDataSetChanged();
    }


    public Messages<Object> getItem(int position) {
        // A negative position reads index 0. The visible list is preferred; mAllArrayList is read
        // only in teacher mode when the visible list is empty. A position past the chosen list's
        // size throws, and null is returned when neither list has items.
        if (position < 0) position = 0;
        if (null != mArrayList && mArrayList.size() > 0) {
            return mArrayList.get(position);
        }

        if(isSeeTeacher){
            if (null != mAllArrayList && mAllArrayList.size() > 0) {
                return mAllArrayList.get(position);
            }
        }

        return null;
    }


    /**
     * 切换是否查看老师
     */
    public void onSeeTeacherData() {
        // Repeated calls do nothing, so the snapshot is not overwritten with an already filtered
        // list.
        if (isSeeTeacher) return;
        List<Messages<Object>> listAll = new ArrayList<>();
        if(null == mAllArrayList) mAllArrayList = new ArrayList<>();
        mAllArrayList.clear();
        // The snapshot of the full list is taken before filtering, and onSeeAllData restores from
        // it. Example: visible [opinion, gift, teacher type-40, user type-40] becomes [opinion,
        // teacher type-40], while mAllArrayList keeps all four.
        mAllArrayList.addAll(mArrayList);

        isSeeTeacher = true;

        for (Messages<Object> messages : mArrayList) {
            if (null == messages) continue;
            //老师观点,只能指导员老问答(type = 40)
            if (messages.type == TYPE_OPINION || messages.type == TYPE_OPINION_QUOTE) {
                listAll.add(messages);
            } else if (messages.type == TYPE_INTERACTION_REPLY_TO_NORMAL_USER) {
                Interaction interaction = (Interaction) messages.data;
                if (null != interaction && UserInfo.isTeacher(interaction.level))
                    listAll.add(messages);
            }
        }

        // setListData re-applies the question filter and replaces the visible contents with the
        // filtered items.
        setListData(listAll);
    }


    /**
     * 切换查看所有
     */
    public void onSeeAllData() {
        if (!isSeeTeacher) return;
        isSeeTeacher = false;
        // This call must come before mAllArrayList is nulled: setListData returns early on null
        // and the visible list would stay filtered. Nulling it afterwards makes later adds write
        // only to mArrayList.
        setListData(mAllArrayList);
        mAllArrayList = null;
    }

    //观点前□
    static final int TYPE_OPINION = 21;
    //观点前 ■
    static final int TYPE_OPINION_QUOTE = 210;
    //礼物
    static final int TYPE_GIFT = 1;
    //策略
    static final int TYPE_STRATEGY = 24;
    //提问
    static final int TYPE_QUESTION = 30;
    //悬赏
    static final int TYPE_REWARD = 3;
    //广告
    static final int TYPE_SYS_AD = 10;
    //系统通知
    static final int TYPE_SYS_NOTICE = 0;
    //广播
    static final int TYPE_QUICK = 23;
    //头条
    static final int TYPE_ANSWER_HEADlINE = 25;


    //tot user
    static final int TYPE_INTERACTION_REPLY_TO_NORMAL_USER = 40;
    //tot teacher
    static final int TYPE_INTERACTION_REPLY_TO_TEACHER = 42;
    //teacher reply user
    static final int TYPE_INTERACTION_REPLY_FOR_NORMAL_USER = 41;
    //teacher reply teacher
    static final int TYPE_INTERACTION_REPLY_FOR_TEACHER = 43;

    /**
     * Must equal MessageManager's NODATA_IMAGE, whose fallback lookup finds the holder registered
     * under this value. Likewise, the constants 40 to 43 above must match MessageManager's private
     * copies that getItemViewType returns.
     */
    private final int NODATA_IMAGE = -1;


    public ArrayList<Messages<Object>> getData() {
        // Returns the live list, not a copy; addChange snapshots it before changing it.
        return mArrayList;
    }

    public void setData(ArrayList<Messages<Object>> data) {
        // Stores a copy, so mArrayList stops being the list that was passed to the constructor or
        // handed out by getData.
        mArrayList = new ArrayList<>(data);
    }

    /**
     * 采用DiffUtil适配数据变化
     *
     * @param messages
     */
    public void addChange(Messages<Object> messages) {
        // The snapshot is taken before the add so DiffUtil sees the old and new lists differ by
        // one appended item. calculateDiff runs on the calling thread with move detection on, and
        // its result then notifies this adapter.
        ArrayList<Messages<Object>> oldArrayList = new ArrayList<>(getData());
        mArrayList.add(messages);
        // calculateDiff最后一布尔参数，表示是否规测item的移动行为
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new MyCallback(oldArrayList, mArrayList), true);
        setData(mArrayList);
        result.dispatchUpdatesTo(this);
    }

    /**
     * 采用DiffUtil适配数据变化
     *
     * @param position
     */
    public void removeChange(int position) {
        ArrayList<Messages<Object>> oldArrayList = new ArrayList<>(getData());
        // position must be a valid index, or remove throws; otherwise this follows the same
        // snapshot-then-diff sequence as addChange.
        mArrayList.remove(position);
        // calculateDiff最后一布尔参数，表示是否规测item的移动行为
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new MyCallback(oldArrayList, mArrayList), true);
        setData(mArrayList);
        result.dispatchUpdatesTo(this);
    }


}
