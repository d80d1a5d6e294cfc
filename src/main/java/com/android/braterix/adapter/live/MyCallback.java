/*
 * Tells DiffUtil how to compare two snapshots of message lists. Rows are the same item when their
 * sn values match, and unchanged when the two Messages objects are equal by equals. A null list
 * counts as empty, so DiffUtil never asks for items from it.
 */
package com.android.braterix.adapter.live;

import androidx.recyclerview.widget.DiffUtil;

import com.braterix.library.model.messages.Messages;

import java.util.ArrayList;

class MyCallback extends DiffUtil.Callback {

    private ArrayList<Messages<Object>> oldMessages;
    private ArrayList<Messages<Object>> newMessages;

    public MyCallback(ArrayList<Messages<Object>> oldMessages, ArrayList<Messages<Object>> newMessages) {
        this.oldMessages = oldMessages;
        this.newMessages = newMessages;
    }

    //原始数据的数目
    @Override
    public int getOldListSize() {
        return oldMessages != null ? oldMessages.size() : 0;
    }

    //将要更新的数据
    @Override
    public int getNewListSize() {
        return newMessages != null ? newMessages.size() : 0;
    }

    //比较的是  id值比较
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldMessages.get(oldItemPosition).sn == newMessages.get(newItemPosition).sn;
    }

    //比较的是判断的结果,条目比较
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Reached only for pairs that passed areItemsTheSame; false makes DiffUtil rebind that
        // row.
        return oldMessages.get(oldItemPosition).equals(newMessages.get(newItemPosition));
    }
}
