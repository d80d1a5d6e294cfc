package com.chad.library.adapter.base.diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the BaseRecyclerViewAdapterHelper library's BaseQuickDiffCallback (not served by
 * the registry): a DiffUtil callback between an old list (setOldList) and the new list it is
 * made with, comparing items through the subclass's rules.
 */
public abstract class BaseQuickDiffCallback<T> extends DiffUtil.Callback {

    private final List<T> mNewList;
    private List<T> mOldList = new ArrayList<>();

    public BaseQuickDiffCallback(List<T> newList) {
        this.mNewList = newList == null ? new ArrayList<T>() : newList;
    }

    public void setOldList(List<T> oldList) {
        this.mOldList = oldList == null ? new ArrayList<T>() : oldList;
    }

    protected abstract boolean areItemsTheSame(T oldItem, T newItem);

    protected abstract boolean areContentsTheSame(T oldItem, T newItem);

    @Override
    public int getOldListSize() {
        return mOldList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return areItemsTheSame(mOldList.get(oldItemPosition), mNewList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return areContentsTheSame(mOldList.get(oldItemPosition), mNewList.get(newItemPosition));
    }
}
