/*
 * Routes RecyclerView calls to MessageHolder delegates kept in a SparseArrayCompat keyed by view
 * type. getItemViewType derives a row's type from its message, and onCreateViewHolder asks the
 * matching holder for a view holder. onBindViewHolder finds the holder again from the view
 * holder's type and binds the message. Holders must be registered through addMessageHolder before
 * rows are created, and a holder under -1 must exist for the fallback to work.
 */
package com.android.braterix.adapter.live;

import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braterix.library.model.Interaction;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.messages.Messages;

import java.util.ArrayList;

/**
 * 功能描述:消息委托
 */
public class MessageManager {

    //消息为空或没有消息类时返回的类型
    static final int FALLBACK_DELEGATE_VIEW_TYPE = Integer.MAX_VALUE - 1;

    //消息存储
    protected SparseArrayCompat<MessageHolder> delegates = new SparseArrayCompat<>();

    //获取对应位置的类型
    public int getItemViewType(ArrayList<Messages<Object>> mArrayList, int position) {
        if (null == mArrayList) {
            throw new NullPointerException("消息数组为 null!");
        }

        Messages<Object> items = mArrayList.get(position);
        boolean isTeacher = false;
        // A null item or an empty registry gives FALLBACK_DELEGATE_VIEW_TYPE. None of the shown
        // registrations use that type, so view creation then falls back to the -1 holder.
        if (null != items && delegates.size() > 0) {
            if (items.type == TYPE_INTERACTION_REPLY_TO_NORMAL_USER) {
                Interaction interaction = (Interaction) items.data;
                isTeacher = null != interaction && UserInfo.isTeacher(interaction.level);
                // Type 40 splits four ways. With no parsed interaction or no original, it gives 42
                // for a teacher level and 40 otherwise. With an original, it gives 43 for a
                // teacher and 41 otherwise.
                if (null == interaction || null == interaction.original) {
                    if (isTeacher) {
                        return TYPE_INTERACTION_REPLY_TO_TEACHER;
                    } else {
                        return TYPE_INTERACTION_REPLY_TO_NORMAL_USER;
                    }
                }

                if (isTeacher) {
                    return TYPE_INTERACTION_REPLY_FOR_TEACHER;
                } else {
                    return TYPE_INTERACTION_REPLY_FOR_NORMAL_USER;
                }
            }

            // Other types are returned as stored, even when no holder exists for them.
            return items.type;
        }
        return FALLBACK_DELEGATE_VIEW_TYPE;
    }


    /**
     * 添加消息类
     *
     * @param viewType      类型
     * @param messageHolder 消息类
     */
    public MessageManager addMessageHolder(int viewType, MessageHolder messageHolder) {
        if (null == messageHolder) {
            throw new NullPointerException("消息类为 null!");
        }
        // Each view type can be registered once; a repeat throws rather than replacing the holder.
        if (delegates.get(viewType) != null) {
            throw new IllegalArgumentException(
                    "消息类已经存在 viewType = " + viewType + String.valueOf(delegates.get(viewType)));
        }
        delegates.put(viewType, messageHolder);

        return this;
    }

    @SuppressWarnings("unchecked")
    public MessageManager remove(int viewType) {
        if (null == delegates) {
            throw new NullPointerException("无消息类");
        }
        delegates.remove(viewType);

        return this;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MessageHolder delegate = getForViewType(viewType);
        // Unknown types use the -1 holder. If that is missing too, delegate stays null and the
        // next call throws NullPointerException.
        if (null == delegate) {
            delegate = getForViewType(NODATA_IMAGE);
        }
        RecyclerView.ViewHolder vh = delegate.onCreateViewHolder(parent);
        if (null == vh) {
            throw new NullPointerException(
                    "ViewHolder returned from AdapterDelegate " +
                            delegate +
                            " for ViewType =" +
                            viewType +
                            " is null!");
        }

        return vh;
    }


    @SuppressWarnings("unchecked")
    public void onBindViewHolder(Messages<Object> items, RecyclerView.ViewHolder holder, int position) {
        // The lookup uses holder.getItemViewType(), which is the type getItemViewType returned,
        // not -1. A row built by the fallback holder for an unregistered type therefore finds no
        // delegate and is left unbound.
        final MessageHolder<Object> delegate = (MessageHolder<Object>) getForViewType(holder.getItemViewType());
        if (null != delegate) {
            delegate.onBindViewHolder(items, position, holder);
        }


    }

    //获取当前的类型消息类
    public MessageHolder<Object> getForViewType(int viewType) {
        if (null == delegates) {
            throw new NullPointerException("delegates is null ViewType " + viewType);
        }
        return delegates.get(viewType);
    }

    /**
     * These values must match LiveMessageAdapter's constants of the same names, because that class
     * registers holders under them.
     */
    private final int NODATA_IMAGE = -1;

    private static final int TYPE_INTERACTION_REPLY_TO_NORMAL_USER = 40;
    private static final int TYPE_INTERACTION_REPLY_FOR_NORMAL_USER = 41;
    private static final int TYPE_INTERACTION_REPLY_TO_TEACHER = 42;
    private static final int TYPE_INTERACTION_REPLY_FOR_TEACHER = 43;

}
