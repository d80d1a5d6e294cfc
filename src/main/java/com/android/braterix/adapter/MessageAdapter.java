/*
 * Shows messages in a RecyclerView. Type 21 items render as opinions and type 40 items as
 * interactions, each parsed from its data payload by converting it to JSON with Gson. mArrayList
 * is always the displayed list. While isSeeTeacher is on, mAllArrayList holds every message, so
 * the add and remove methods update both lists. onSeeTeacherData switches to a filtered view that
 * keeps type 21 items and type 40 items at levels 9, 10 or 11; onSeeAllData restores the full
 * list. Content drawing goes through one shared MessageView, and clicks go to an
 * OnItemViewListener.
 */
package com.android.braterix.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.util.MessageView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.Interaction;
import com.braterix.library.model.Messages;
import com.braterix.library.model.Opinion;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    /**
     * True only between onSeeTeacherData and onSeeAllData. It decides whether new messages are
     * filtered and mirrored into mAllArrayList.
     */
    public boolean isSeeTeacher = false;

    /**
     * Both item layouts must contain these four view ids, because the same holder class serves
     * either layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mLayout;

        public ImageView mHadeImg;

        public TextView mTime;

        public ImageView mIsVip;

        public ViewHolder(View itemView) {
            super(itemView);
            mLayout = (LinearLayout) itemView.findViewById(R.id.iv_live_content);
            mHadeImg = (ImageView) itemView.findViewById(R.id.iv_live_head);
            mTime = (TextView) itemView.findViewById(R.id.iv_live_time);
            mIsVip = (ImageView) itemView.findViewById(R.id.iv_user_vip);
        }
    }

    private LayoutInflater mLayoutInflater;

    private Context mContext;

    /**
     * The list given to the constructor, kept by reference rather than copied. setListData and the
     * add and remove methods change it in place.
     */
    public ArrayList<Messages<Object>> mArrayList;
    
    /**
     * Null until onSeeTeacherData creates it, and set back to null by onSeeAllData.
     */
    public ArrayList<Messages<Object>> mAllArrayList;

    /**
     * Called from both the long-click and the click handlers. It is attached only to holders bound
     * while it is non-null.
     */
    private OnItemViewListener mOnItemViewClickListener;

    public void setOnItemLongClickListener(OnItemViewListener onItemLongClickListener) {
        this.mOnItemViewClickListener = onItemLongClickListener;
    }

    public MessageAdapter(Context context, ArrayList<Messages<Object>> arrayList) {
        this.mArrayList = arrayList;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mMessageView = new MessageView(context);
    }
    
    /**
     * One instance builds content views for every holder.
     */
    private final MessageView mMessageView;

    public void setOnImageViewClickListener(MessageView.OnImageViewClickListener onImageViewClickListener) {
        mMessageView.setOnImageViewClickListener(onImageViewClickListener);
    }
    
    @Override
    public int getItemViewType(int position) {
        // Type 21 gives view type 10 and the opinion layout. Type 40 gives the interaction's
        // level, so level 11 also uses the opinion layout while level 3 uses the interaction
        // layout. An unparsable interaction gives 2. Any other type falls back to the superclass
        // value.
        Messages model = mArrayList.get(position);
        if (model != null) {
            if (model.type == 21) {
                return 10;// 老师
            } else if (model.type == 40){
                Gson gson = new Gson();
                String json = gson.toJson(model.data);
                Interaction interaction = Interaction.getInteraction(json);
                if (null != interaction) {
                    return interaction.level;
                }
                return 2;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v;
        // View types 10 and 11 share the opinion layout. Every other value, including level 9,
        // uses the interaction layout.
        if (i == 10  || i == 11) {
            v = mLayoutInflater.inflate(R.layout.live_message_recycle_item_opinion, viewGroup, false);
        } else {
            v = mLayoutInflater.inflate(R.layout.live_message_recycle_item_interaction, viewGroup, false);
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Messages model = mArrayList.get(position);
        boolean isAdministrators = false;
        String headImg = "";
        String userName = "";
        Gson gson = new Gson();
        String json = gson.toJson(model.data);

        // Holders are recycled and addLayoutView appends to the container, so the old content is
        // cleared first.
        holder.mLayout.removeAllViews();
        if (model != null) {
            switch (model.type) {
                case 21:
                    final Opinion opinion = Opinion.getOpinion(json);
                    if (opinion != null) {
                        // Opinions are always drawn with the administrator styling flag set to
                        // true.
                        mMessageView.addLayoutView(holder.mLayout, opinion.content, true);
                        headImg = opinion.headImg;
                        userName = opinion.nickname + "  " + com.braterix.baselibrary.DateTimeUtils.getLiveTime(opinion.createdAt);
                    }
                    break;
                case 40:
                    Interaction interaction = Interaction.getInteraction(json);
                    if (interaction != null) {
                        // Levels 9, 10 and 11 count as administrators, which sets the styling flag
                        // for both the main content and any reply block.
                        if (interaction.level == 10 || interaction.level == 9 || interaction.level == 11) {
                            isAdministrators = true;
                        }
                        mMessageView.addLayoutView(holder.mLayout, interaction.content, isAdministrators);
                        // When the interaction quotes an earlier message, a nested block reading
                        // 【回复nickname】:content is added below the main content.
                        if (null != interaction.original) {
                            LinearLayout linearLayout = mMessageView.addLinearLayout(isAdministrators);
                            mMessageView.addLayoutView(linearLayout, "【回复" + interaction.original.nickname + "】:" + interaction.original.content, isAdministrators);
                            holder.mLayout.addView(linearLayout);
                        }
                        headImg = interaction.headImg;
                        // The time row shows the nickname, two spaces, then the formatted creation
                        // time, for example "Ann  <time>". It stays empty if parsing failed.
                        userName = interaction.nickname + "  " + com.braterix.baselibrary.DateTimeUtils.getLiveTime(interaction.createdAt);
                        // Only interactions toggle the badge. Opinion rows leave it as the
                        // recycled view had it.
                        if (interaction.level == 3) {
                            holder.mIsVip.setVisibility(View.VISIBLE);
                        } else {
                            holder.mIsVip.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
            if (mOnItemViewClickListener != null) {
                // The listener receives mLayout, not itemView. The position is the one captured at
                // bind time.
                holder.mLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemViewClickListener.onItemLongClick(holder.mLayout, position);
                        return true;
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemClick(holder.mLayout, position);
                    }
                });
            }
            holder.mTime.setText(userName);
            // The avatar URL is ApiConfig.IMG_URL, a slash, and headImg. headImg stays empty when
            // the payload did not parse, and the placeholder shows until loading finishes.
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + headImg)
                    .placeholder(R.mipmap.myv) // can also be a drawable
                    .centerCrop()
                    .transform(new GlideCircleTransform(mContext))
                    .into(holder.mHadeImg);
            holder.mLayout.requestLayout();
        }

    }

    /**
     * 添加消息
     * 
     * @param message 消息
     */
    public void addItem(Messages<Object> message) {

        if (mArrayList != null) {
            // When filtered, the message always goes into mAllArrayList but only into the shown
            // list if it passes the filter. For example, a type 40 message at level 3 is stored
            // only in the full list. Types other than 21 and 40 are also kept only in the full
            // list.
            if (isSeeTeacher) {
                if (message.type == 21) {
                    mArrayList.add(message);
                } else if(message.type == 40) {
                    Gson gson = new Gson();
                    String json = gson.toJson(message.data);
                    Interaction interaction = Interaction.getInteraction(json);
                    if (interaction != null) {
                        boolean isAdministrators = (interaction.level == 10 || interaction.level == 9 || interaction.level == 11);
                        if (isAdministrators) {
                            mArrayList.add(message);
                        }
                    }
                } 
                if (mAllArrayList != null) {
                    mAllArrayList.add(message);
                }
                notifyDataSetChanged();
            } else {
                // When unfiltered, every message is appended with no type check.
                mArrayList.add(message);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 添加消息集合
     * 
     * @param messages 消息集合
     */
    public void addItem(List<Messages<Object>> messages) {
        if (mArrayList != null) {
            if (isSeeTeacher) {
                // One Gson instance is reused for the whole batch. The filtering rule matches the
                // single-message overload.
                Gson gson = new Gson();
                for (Messages<Object> message : messages) {
                    if (message.type == 21) {
                        mArrayList.add(message);

                    } else if(message.type == 40) {
                        String json = gson.toJson(message.data);
                        Interaction interaction = Interaction.getInteraction(json);
                        if (interaction != null) {
                            boolean isAdministrators = (interaction.level == 10 || interaction.level == 9 || interaction.level == 11);
                            if (isAdministrators) {
                                mArrayList.add(message);
                            }
                        }
                    } 
                }
                if (mAllArrayList != null) {
                    // The full list receives the whole batch unfiltered, in its original order.
                    mAllArrayList.addAll(messages);
                }
                notifyDataSetChanged();
            } else {
                mArrayList.addAll(messages);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 在下表为i的位置添加消息集合
     * 
     * @param messages 消息
     * @param i 位置
     */
    public void addItem(List<Messages<Object>> messages, int i) {
        if (mArrayList != null) {
            if (isSeeTeacher) {
                // Matching messages are gathered first so they can be inserted as one block at
                // index i.
                List<Messages<Object>> newMessages = new ArrayList<Messages<Object>>();
                Gson gson = new Gson();
                for (Messages<Object> message : messages) {
                    if (message.type == 21) {
                        newMessages.add(message);
                    } else if (message.type == 40) {
                        String json = gson.toJson(message.data);
                        Interaction interaction = Interaction.getInteraction(json);
                        if (interaction != null) {
                            boolean isAdministrators = (interaction.level == 10 || interaction.level == 9 || interaction.level == 11);
                            if (isAdministrators) {
                                newMessages.add(message);
                            }
                        }
                    }
                }
                // Index i counts positions in the filtered list. The full list receives all of
                // these messages at the matching position.
                if (mAllArrayList != null) {
                    // The index is computed before the shown list changes, so mArrayList.get(i) is
                    // the item that will follow the inserted block. For example, with five shown
                    // items and i = 2, the block goes before that item's position in the full
                    // list. With i = 5 it is appended. If the item is not found, indexOf returns
                    // -1 and the next line appends instead.
                    int allIndex = i == 0 ? 0 : (i < mArrayList.size() ? mAllArrayList.indexOf(mArrayList.get(i)) : mAllArrayList.size());
                    mAllArrayList.addAll(allIndex < 0 ? mAllArrayList.size() : allIndex, messages);
                }
                if (newMessages.size() > 0) {
                    mArrayList.addAll(i, newMessages);
                }
                notifyDataSetChanged();
            } else {
                // When unfiltered, i indexes the shown list directly and must lie between 0 and
                // its size.
                mArrayList.addAll(i, messages);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 在i位置删除消息
     * 
     * @param i 位置
     */
    public void removeItem(int i) {
        if (mArrayList != null) {
            // This removes by index and throws if i is out of range. The same message is also
            // removed from mAllArrayList.
            Messages<Object> removed = mArrayList.remove(i);
            if (mAllArrayList != null) {
                mAllArrayList.remove(removed);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 删除与message一样的项
     * 
     * @param message 消息
     */
    public void removeItem(Messages<Object> message) {
        if (mArrayList != null) {
            boolean isNotify = false;
            // Matching is by sn compared with ==, and only the first match is removed. The loop
            // stops right after removing so the iterator is not advanced over a changed list.
            for (Messages<Object> model : mArrayList) {
                if (model.sn == message.sn) {
                    mArrayList.remove(model);
                    isNotify = true;
                    break;
                }
            }
            // A notify happens only when the shown list actually changed. mAllArrayList is updated
            // afterwards without a notify, since it is not displayed.
            if (isNotify) {
                notifyDataSetChanged();
            }
        }
        if (mAllArrayList != null) {
            for (Messages<Object> model : mAllArrayList) {
                if (model.sn == message.sn) {
                    mAllArrayList.remove(model);
                    break;
                }
            }
        }
    }

    /**
     * 清楚集合内所有数据
     */
    public void clearItem() {
        if (mArrayList != null) {
            if (mArrayList.size() > 0) {
                mArrayList.clear();
            }
        }
        if (mAllArrayList != null) {
            mAllArrayList.clear();
        }
        // This notifies even when the list was already empty or null. mAllArrayList is also
        // cleared.
        notifyDataSetChanged();
    }

    /**
     * 设置数据显示
     * 
     * @param data 数据
     */
    public void setListData(List<Messages<Object>> data) {
        // A null argument is ignored. Otherwise the shown list's contents are replaced in place,
        // so callers holding the constructor's list see the change.
        if (data != null) {
            mArrayList.clear();
            mArrayList.addAll(data);
            notifyDataSetChanged();
        }
    }
    
    public Messages<Object> getItem(int position) {
        Messages<Object> msg = null;
        // The full list is read only when filtered and the shown list is empty. In every case,
        // position must be valid for whichever list is read.
        if (mArrayList != null  && mArrayList.size() > 0) {
            msg = mArrayList.get(position);
        } else if (isSeeTeacher && mAllArrayList != null && mAllArrayList.size() > 0){
            msg = mAllArrayList.get(position);
        }
        return msg;
    }
    
    /**
     * 只看老师内容
     */
    public void onSeeTeacherData(){
        if (!isSeeTeacher) {
            // The full list is snapshotted from the shown list before the flag is set. Messages
            // added later are then routed by the filtered branches of addItem.
            ArrayList<Messages<Object>> teacherArrayList = new ArrayList<Messages<Object>>();
            if (mAllArrayList == null) {
                mAllArrayList = new ArrayList<Messages<Object>>();
            }
            mAllArrayList.clear();
            mAllArrayList.addAll(mArrayList);
            isSeeTeacher = true;
            Gson gson = new Gson();
            for (Messages<Object> message : mArrayList) {
                if (message.type == 21) {
                    teacherArrayList.add(message);
                } else if(message.type == 40) {
                    String json = gson.toJson(message.data);
                    Interaction interaction = Interaction.getInteraction(json);
                    if (interaction != null) {
                        boolean isAdministrators = (interaction.level == 10 || interaction.level == 9 || interaction.level == 11);
                        if (isAdministrators) {
                            teacherArrayList.add(message);
                        }
                    }
                } 
            }
            // setListData copies the filtered items into mArrayList, so teacherArrayList is not
            // retained.
            setListData(teacherArrayList);
        }
    }
    
    /**
     * 查看全部数据
     */
    public void onSeeAllData(){
        // The full list's contents are copied back into mArrayList before the reference is
        // dropped. This leaves the shown list as the only list and ends mirroring.
        if (isSeeTeacher) {
            isSeeTeacher = false;
            setListData(mAllArrayList);
            mAllArrayList = null;
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the shown list, which in filtered mode is the filtered subset.
        return mArrayList.size();
    }
    
    /**
     * 长按或点击事件接口
     */
    public interface OnItemViewListener {
        /**
         * Both methods receive the content container view and the position at bind time.
         */
        void onItemLongClick(View view, int position);
        void onItemClick(View view, int position);
    }
}
