/*
 * Lists answer strings in certification_recycle_item_answers rows. Once a listener is set, it
 * reports a row tap with the row's text and the layout position the row had when bound.
 */
package com.android.braterix.adapter.home;

import android.content.Context;
import android.view.View;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class CertificationAnswersAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;

    public interface OnItemViewClickListener {
        void onItemAttentionClick(String item, int position);
    }

    private OnItemViewClickListener mOnItemViewClickListener;

    public CertificationAnswersAdapter(Context context, ArrayList<String> datas) {
        super(R.layout.certification_recycle_item_answers);
        mContext = context;
        setNewData(datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        if (item != null) {
            helper.setText(R.id.tv_content,item);
            // Handlers are attached only when a listener was set before the row was bound.
            if (mOnItemViewClickListener != null) {
                // The layout position at bind time is passed as the position argument.
                final int position = helper.getLayoutPosition();
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemAttentionClick(item, position);
                    }
                });
            }
        }
    }

    public void setOnItemClickListener(OnItemViewClickListener onItemClickListener) {
        mOnItemViewClickListener = onItemClickListener;
    }
}
