/*
 * BaseAdapter over a caller's list for a grid. getView reuses a recycled ImageView or makes a new
 * one, then hands it with its item to the subclass's onSetImageView. A recycled view keeps the
 * last item's image, so that method should set every attribute of the cell.
 */
package com.braterix.baselibrary.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Grid adapter of one image cell an item; the subclass fills each cell in onSetImageView.
 */
public abstract class ImagerEmotsAdapter<T> extends BaseAdapter {

    private Context mContext;
    private List<T> mData;

    public ImagerEmotsAdapter(Context context, List<T> data) {
        mContext = context;
        // The list is kept by reference, so changes to it show after notifyDataSetChanged.
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView that is not an ImageView is ignored and a new cell is made.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        onSetImageView(imageView, getItem(position), position);
        return imageView;
    }

    public abstract void onSetImageView(ImageView imageView, T item, int position);
}
