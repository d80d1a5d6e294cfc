/*
 * Binds each CoinAddress to a row that shows its remark, its address and an icon. The icon depends
 * on one mode shared by all rows. In mode 0 each row shows a checked or unchecked mark from that
 * address's own isChecked flag, and in mode 1 every row shows an edit icon. setSelectType switches
 * the mode and rebinds every row. A click listener, if set before rows are bound, receives the
 * clicked address and its position.
 */
package com.android.braterix.adapter.authentication;

import android.content.Context;
import android.view.View;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.model.wallet.CoinAddress;

import java.util.ArrayList;

public class AddressAdapter extends BaseQuickAdapter<CoinAddress, BaseViewHolder> {

    private final Context mContext;
    private OnItemViewClickListener mOnItemViewClickListener;
    /**
     * Row mode read in convert: 0 shows selection marks and 1 shows edit icons. Any other value
     * sets no icon, so the recycled view keeps whatever it showed before.
     */
    private int mType = 0;

    public AddressAdapter(Context context, ArrayList<CoinAddress> dataList) {
        super(R.layout.address_recycle_item, dataList);
        mContext = context;

    }

    public void setOnItemClickListener(OnItemViewClickListener mOnItemViewClickListener) {
        this.mOnItemViewClickListener = mOnItemViewClickListener;
    }

    @Override
    protected void convert(BaseViewHolder itemView, CoinAddress model) {
        if (model != null) {


            itemView.setText(R.id.tv_title, model.remark);
            itemView.setText(R.id.tv_address_name, model.address);
            switch (mType) {
                case 0:
                    if (model.isChecked) {
                        itemView.setImageResource(R.id.iv_checked_but, R.mipmap.a_a_checked_h);
                    } else {
                        itemView.setImageResource(R.id.iv_checked_but, R.mipmap.a_a_checked);
                    }
                    break;
                case 1:
                    itemView.setImageResource(R.id.iv_checked_but, R.mipmap.a_a_editor);
                    break;
            }

            if (mOnItemViewClickListener != null) {
                // The position is read when the row is bound, so the listener gets the layout
                // position from bind time.
                final int position = itemView.getLayoutPosition();
                itemView.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemViewClickListener.onItemClick(model, position);
                    }
                });

            }


        }
    }

    public void setSelectType(int type) {
        mType = type;
        notifyDataSetChanged();
    }

    public interface OnItemViewClickListener {
        void onItemClick(CoinAddress item, int position);
    }

}
