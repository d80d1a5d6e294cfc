/*
 * Lists reference items as rows with a title, a creation date and a cover image, and reports the
 * tapped row's position to an optional listener. The constructor passes the initial list to the
 * base adapter, which calls convert for each visible row. The listener must be set before rows are
 * bound, since convert only attaches click handlers when one is present.
 */
package com.android.braterix.adapter.internal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.internal.Reference;

import java.util.ArrayList;

public class InternalAdapter extends BaseQuickAdapter<Reference, BaseViewHolder> {

    private final Context context;
    private OnItemViewListener mOnItemViewListener;

    public InternalAdapter(Context context, ArrayList<Reference> listBean) {
        super(R.layout.internal_recycle_item);
        this.context = context;
        setNewData(listBean);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Reference model) {
        if (model != null) {
            helper.setText(R.id.tv_book_title, model.title);
            // createdAt is formatted as year-month-day through DateTimeUtils, so time of day is
            // dropped.
            helper.setText(R.id.tv_book_time, DateTimeUtils.getStandardDate("yyyy-MM-dd", model.createdAt));
            // Glide
            Glide.with(context).load(ApiConfig.IMG_URL + "/" + model.img)
                    .placeholder(R.mipmap.stance_bg).into((ImageView) helper.getView(R.id.iv_book_img));

            if (mOnItemViewListener != null) {
                // The position is fixed when the row is bound and passed unchanged on click.
                final int position = helper.getLayoutPosition();
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewListener.onItemClick(position);
                    }
                });
            }
        }
    }

    /**
     * Callers get the position only and must look the item up in their own list.
     */
    public interface OnItemViewListener {
        void onItemClick(int layoutPosition);
    }

    public void setOnItemViewListener(OnItemViewListener onItemViewListener) {
        this.mOnItemViewListener = onItemViewListener;
    }
}
