/*
 * Drives a list of menu entries, each shown as an icon and a label, on top of BaseQuickAdapter.
 * setAuthority rebuilds the whole list from two flags. setDutyData and setAdData patch one
 * existing entry in place, found by its mId, and refresh only that row. Both full binds and
 * payload binds go through loadData, so icon, text and color always come from the current
 * ItemModel. A click listener must be registered before rows are bound, because it is attached in
 * convert.
 */
package com.android.braterix.adapter.live;

import android.content.Context;
import android.widget.TextView;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MoreMenuAdapter extends BaseQuickAdapter<MoreMenuAdapter.ItemModel, BaseViewHolder> {

    /**
     * mId is the lookup key used by setDutyData (3) and setAdData (2). mRid is a drawable resource
     * id. mColor 0 means no custom color, and loadData then uses the default.
     */
    public static class ItemModel {
        public int mId;
        public int mRid;
        public String mText;
        public int mColor = 0;

        public ItemModel(int Id, int rid, String text) {
            mId = Id;
            mRid = rid;
            mText = text;
        }

        public void setColor(int color) {
            mColor = color;
        }
    }

    private Context mContext;
    private int colorDefault;

    public MoreMenuAdapter(Context context, ArrayList<ItemModel> data) {
        super(R.layout.live_recycle_more_item, data);
        mContext      = context;
        colorDefault  = mContext.getResources().getColor(R.color.default_font_999999);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemModel item) {
        loadData(helper, item);

        if (mListener != null) {
            // The position is captured at bind time, so if rows shift without being rebound, the
            // listener receives the old position.
            int layoutPosition = helper.getLayoutPosition();
            helper.itemView.setOnClickListener(v -> {
                mListener.onItemClick(item, layoutPosition);
            });
        }
    }

    private void loadData(BaseViewHolder helper, ItemModel item) {
        helper.setImageResource(R.id.iv_head_img, item.mRid);
        TextView textView = helper.getView(R.id.tv_content_view);
        textView.setText(item.mText);
        // Any nonzero int is applied as an ARGB color. Zero falls back to colorDefault.
        if (item.mColor != 0) {
            textView.setTextColor(item.mColor);
        } else {
            textView.setTextColor(colorDefault);
        }
    }

    @Override
    protected void convertPayloads(BaseViewHolder helper, ItemModel item, List<Object> payloads) {
        loadData(helper, item);
    }

    public interface OnItemViewClickListener {
        void onItemClick(ItemModel itemModel, int position);
    }

    private OnItemViewClickListener mListener;

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mListener = listener;
    }

    /**
     * Reuses the adapter's current list, clearing and refilling it in a fixed order: 1, then 2 if
     * hasAd, then 3 and 5 if isManager, then 4 and 6. For example, isManager false and hasAd true
     * gives ids 1, 2, 4, 6.
     */
    public void setAuthority(boolean isManager, boolean hasAd) {
        List<ItemModel> data = getData();
        if (data == null) {
            data = new ArrayList<>();
        }
        if (data.size() > 0) {
            data.clear();
        }
        data.add(new ItemModel(1, R.mipmap.picture, "照片"));
        if (hasAd) {
            data.add(new ItemModel(2, R.mipmap.l_msg_ad, "发布广告"));
        }
        if (isManager) {
            data.add(new ItemModel(3, R.mipmap.live_duty_user, "设为值班"));
            data.add(new ItemModel(5, R.mipmap.live_duty_user, "禁言管理"));
        }
        data.add(new ItemModel(4, R.mipmap.live_lottery, "红包"));
        data.add(new ItemModel(6, R.mipmap.l_ask, "提问"));
        setNewData(data);
    }

    /**
     * Does nothing when the list is empty or has no entry with mId 3, as after setAuthority with
     * isManager false. Only the first matching entry is updated.
     */
    public void setDutyData(int rid, String text, int textColor) {
        List<ItemModel> data = getData();
        if (data == null || data.size() <= 0) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ItemModel itemModel = data.get(i);
            if (itemModel.mId != 3) {
                continue;
            }
            itemModel.mRid   = rid;
            itemModel.mText  = text;
            itemModel.mColor = textColor;
            data.set(i, itemModel);
            // setData replaces position i and notifies the adapter, so only that row rebinds.
            setData(i, itemModel);
            break;
        }
    }

    /**
     * Same lookup as setDutyData but for mId 2, which exists only after setAuthority ran with
     * hasAd true. Only the icon changes; text and color stay.
     */
    public void setAdData(int rid) {
        List<ItemModel> data = getData();
        if (data == null || data.size() <= 0) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ItemModel itemModel = data.get(i);
            if (itemModel.mId != 2) {
                continue;
            }
            itemModel.mRid   = rid;
            data.set(i, itemModel);
            setData(i, itemModel);
            break;
        }
    }
}
