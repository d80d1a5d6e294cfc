/*
 * Lists account security entries, each a title with a state label, from SafetyModel items built by
 * the caller. A model whose mSafety is true shows "enabled" in the 666 color with the state image
 * hidden. A model whose mSafety is false shows "not bound" in the F95 color with the image
 * visible. Row clicks go to the listener set with setOnItemViewListener, with the item and its
 * layout position.
 */
package com.android.braterix.adapter.user;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 账户安全
 */
public class AccountSafetyAdapter extends BaseQuickAdapter<AccountSafetyAdapter.SafetyModel, BaseViewHolder> {

    private final Context mContext;

    private int mColor666;
    private int mColorF95;

    public AccountSafetyAdapter(Context context, List<SafetyModel> data) {
        super(R.layout.user_recycle_item_account_safety, data);
        mContext = context;
        mColor666 = mContext.getResources().getColor(R.color.default_font_666666);
        mColorF95 = mContext.getResources().getColor(R.color.default_font_f95757);
    }

    /**
     * convert checks this on each bind, so only rows bound after it is set get a click listener.
     */
    private OnItemViewListener mOnItemViewListener;

    public void setOnItemViewListener(OnItemViewListener onItemViewListener) {
        mOnItemViewListener = onItemViewListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SafetyModel item) {
        if (item != null) {
            TextView tvView = helper.getView(R.id.tv_state_view);
            if (item.mSafety) {
                helper.getView(R.id.iv_state_img).setVisibility(View.GONE);
                tvView.setText("已开启");
                tvView.setTextColor(mColor666);
            } else {
                helper.getView(R.id.iv_state_img).setVisibility(View.VISIBLE);
                tvView.setText("未绑定");
                tvView.setTextColor(mColorF95);
            }

            helper.setText(R.id.tv_title, item.mTitle);

            if (mOnItemViewListener != null) {
                // The position is taken at bind time and kept by the anonymous listener.
                int position = helper.getLayoutPosition();
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewListener.onItemClick(item, position);
                    }
                });
            }
        }
    }

    /**
     * Plain holder filled by the caller. mTitle is the row label, and mSafety picks which state
     * branch convert takes.
     */
    public static class SafetyModel {
        public String mTitle;
        public boolean mSafety;

        public SafetyModel(String title, boolean safety) {
            mTitle = title;
            mSafety = safety;
        }
    }

    public interface OnItemViewListener {
        void onItemClick(SafetyModel model, int position);
    }
}
