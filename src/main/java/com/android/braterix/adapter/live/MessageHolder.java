package com.android.braterix.adapter.live;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braterix.library.model.messages.Messages;

/**
 * 功能描述:消息分类管理
 */
public abstract class MessageHolder<T> {
    //创建ViewHolder
    abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    //绑定数据
    abstract void onBindViewHolder(Messages<T> item, int postion, RecyclerView.ViewHolder holder);


}
