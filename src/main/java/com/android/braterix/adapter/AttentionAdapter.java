/*
 * Supplies Guest entries to a RecyclerView through the base quick adapter, inflating the
 * attention_recycle_item layout for every row and keeping the Context passed to the constructor.
 */
package com.android.braterix.adapter;

import android.content.Context;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.model.Guest;

import java.util.ArrayList;

public class AttentionAdapter extends BaseQuickAdapter<Guest,BaseViewHolder> {

    private final Context mContext;

    public AttentionAdapter(Context mContext, ArrayList<Guest> arrayList) {
        super(R.layout.attention_recycle_item, arrayList);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Guest attentionUser) {
    }

}
