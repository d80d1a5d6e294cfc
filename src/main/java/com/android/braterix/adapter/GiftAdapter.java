/*
 * Fills a grid of Gift cells through the BaseAdapter contract. getCount and getItem read
 * mArrayList directly, and getView fills one cell with the gift image, name and price. The night
 * flag passed to the constructor picks the cell layout on every getView call. The listener passed
 * there receives the tapped gift together with its index.
 */
package com.android.braterix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.messages.Gift;

import java.util.List;

public class GiftAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The constructor stores the caller's list reference, so the caller's later changes to it show
     * on the next getCount or getView; getCount calls size on it, so it must not be null.
     */
    public List<Gift> mArrayList;
    private Boolean mIsNight = false;
    private GiftAdapter.OnItemListener mOnItemViewClickListener;

    public GiftAdapter(Context context, List<Gift> list, GiftAdapter.OnItemListener listener, boolean isNight) {
        this.mContext = context;
        this.mArrayList = list;
        this.mOnItemViewClickListener = listener;
        this.mIsNight = isNight;
    }


    @Override
    public int getCount() {

        return mArrayList.size();
    }

    @Override
    public Gift getItem(int i) {
        return mArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the slot rather than the gift when the
        // list changes.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        // ViewHolder.get is given the convertView passed in and the layout chosen by the night
        // flag.
        ViewHolder viewHolder = getViewHolder(i, convertView, parent);
        View item = viewHolder.getConvertView();
        final Gift data = mArrayList.get(i);
        final ImageView ivGiftImg = (ImageView) item.findViewById(R.id.iv_gift_img);
        final TextView tvGiftName = (TextView) item.findViewById(R.id.tv_gift_name);
        final TextView tvGiftPrice = (TextView) item.findViewById(R.id.tv_gift_price);

        // Gift images load from the "/gift/score/" path under ApiConfig.IMG_URL, and
        // DiskCacheStrategy.ALL lets Glide keep them in its disk cache.
        Glide.with(mContext).load(ApiConfig.IMG_URL + "/gift/score/" + data.img)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivGiftImg);
        tvGiftName.setText(data.name);
        // The price gets a GB suffix, so 50 becomes "50GB".
        tvGiftPrice.setText(data.price + "GB");

        if (mOnItemViewClickListener != null) {
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // data and i are the final copies taken for this getView call, so the tap
                    // reports the gift this cell was filled with.
                    mOnItemViewClickListener.onItemClick(data,i);
                }
            });
        }
        return item;
    }

    private ViewHolder getViewHolder(int position, View convertView,
                                     ViewGroup parent) {
        // The night layout is chosen whenever the constructor got isNight true; otherwise the day
        // layout is used.
        if (mIsNight) {
            return ViewHolder.get(mContext, convertView, parent,
                    R.layout.gift_grid_item_night, position);
        }
        return ViewHolder.get(mContext, convertView, parent,
                R.layout.gift_grid_item, position);
    }

    /***
     * 点击接口事件
     */
    public interface OnItemListener {
        void onItemClick(Gift data,int position);
    }
}
