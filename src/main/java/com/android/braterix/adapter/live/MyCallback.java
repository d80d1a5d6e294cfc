package com.android.braterix.adapter.live;

import androidx.recyclerview.widget.DiffUtil;

import com.braterix.library.model.messages.Messages;

import java.util.ArrayList;

/**
 * DiffUtil callback that matches messages by sn. Null lists count as size zero.
 */
class MyCallback extends DiffUtil.Callback {

    private ArrayList<Messages<Object>> old_students;
    private ArrayList<Messages<Object>> new_students;

    public MyCallback(ArrayList<Messages<Object>> old_students, ArrayList<Messages<Object>> new_students) {
        this.old_students = old_students;
        this.new_students = new_students;
    }

    //原始数据的数目
    @Override
    public int getOldListSize() {
        return old_students != null ? old_students.size() : 0;
    }

    //将要更新的数据
    @Override
    public int getNewListSize() {
        return new_students != null ? new_students.size() : 0;
    }

    //比较的是  id值比较
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return old_students.get(oldItemPosition).sn == new_students.get(newItemPosition).sn;
    }

    //比较的是判断的结果,条目比较
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return old_students.get(oldItemPosition).equals(new_students.get(newItemPosition));
    }
}
