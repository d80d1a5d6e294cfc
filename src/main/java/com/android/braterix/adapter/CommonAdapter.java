/*
 * Generic RecyclerView adapter backed by one ArrayList; subclasses create and fill rows through
 * onCommonCreateViewHolder and onCommonBindViewHolder. setData stores the caller's list itself.
 * Every add, remove and update method then edits that list in place and sends the matching change
 * notification. Until a list is set, those methods do nothing and the count is 0.
 */
package com.android.braterix.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * RecyclerView公共Adapter
 */
public abstract class CommonAdapter<T, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {

    /**
     * Public and shared with whoever passed it in: changes made here are seen by the caller, and
     * changes made outside need a notify call to reach the view.
     */
    public ArrayList<T> mArrayList;

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCommonCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final H holder, final int position) {
        // 数据绑定
        T mItem = this.mArrayList.get(position);
        // A null element is skipped, so the recycled holder keeps whatever it last showed.
        if (mItem != null) {
            onCommonBindViewHolder(holder, position, mItem);
        }
    }

    public abstract H onCommonCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onCommonBindViewHolder(H holder, int index, T item);

    public void setData(ArrayList<T> mArrayList) {
        this.mArrayList = mArrayList;
        notifyDataSetChanged();
    }

    public void addItem(T data) {
        if (this.mArrayList != null) {
            this.mArrayList.add(data);
            // Only this single append uses a range notification; the other add methods refresh the
            // whole list.
            this.notifyItemInserted(mArrayList.size() - 1);
        }
    }

    public void setItem(ArrayList<T> data) {
        // Ignored while no list is set. A different old list is cleared before being replaced, which also
        // empties it for anyone else holding it.
        if (this.mArrayList != null) {
            if (this.mArrayList != data) {
                this.mArrayList.clear();
            }
            this.mArrayList = data;
            this.notifyDataSetChanged();
        }
    }

    public void addItem(ArrayList<T> data) {
        if (this.mArrayList != null && data != null && data.size() > 0) {
            this.mArrayList.addAll(data);
            this.notifyDataSetChanged();
        }
    }

    public void addItem(T data, int position) {
        if (this.mArrayList != null) {
            // position must be between 0 and the current size, or ArrayList throws
            // IndexOutOfBoundsException.
            this.mArrayList.add(position, data);
            this.notifyDataSetChanged();
        }
    }

    public void addItem(ArrayList<T> data, int position) {
        if (this.mArrayList != null) {
            this.mArrayList.addAll(position, data);
            this.notifyDataSetChanged();
        }
    }

    public void removeItem(int position) {
        if (this.mArrayList != null) {
            // remove(int) throws for a position outside the list.
            this.mArrayList.remove(position);
            this.notifyItemRemoved(position);
        }
    }

    public void removeItem(T data) {
        if (this.mArrayList != null) {
            // Removes only the first element equal to data; if none matches, the list is unchanged
            // but still refreshed.
            this.mArrayList.remove(data);
            this.notifyDataSetChanged();
        }
    }

    /**
     * 清空数据
     */
    public void clearItem() {
        if (this.mArrayList != null && this.mArrayList.size() > 0) {
            this.mArrayList.clear();
            this.notifyDataSetChanged();
        }
    }

    /**
     * 获取数据
     */
    public T getItem(int position) {
        // An empty or unset list returns null, but on a non-empty list an out-of-range position
        // still throws.
        if (this.mArrayList != null && this.mArrayList.size() > 0) {
            return this.mArrayList.get(position);
        } else {
            return null;
        }
    }

    /**
     * 更新单条数据
     */
    public void updateItem(T data, int position) {
        if (this.mArrayList != null) {
            this.mArrayList.set(position, data);
            this.notifyItemChanged(position);
        }
    }

    /**
     * 更新单条数据
     */
    public void updateItem(T data, int position, int tag) {
        if (this.mArrayList != null) {
            this.mArrayList.set(position, data);
            // Payload 1 reaches onBindViewHolder with payloads, so a subclass that overrides that
            // method can do a partial rebind; otherwise the row is bound in full.
            this.notifyItemChanged(position, 1);
        }
    }

    public void updateItemNotifyData(T data, int position) {
        if (this.mArrayList != null) {
            this.mArrayList.set(position, data);
            this.notifyDataSetChanged();
        }
    }

    /**
     * 获取数量
     */
    @Override
    public int getItemCount() {
        if (this.mArrayList == null)
            return 0;
        else
            return this.mArrayList.size();
    }

    /**
     * 获取RecyclerView的数据
     */
    public ArrayList<T> getData() {
        // Returns the same list instance, not a copy, or null before any list is set.
        if (this.mArrayList == null)
            return null;
        else
            return this.mArrayList;
    }
}
