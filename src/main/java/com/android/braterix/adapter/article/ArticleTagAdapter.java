/*
 * Displays a single-selection strip of category tags, each either the fixed "all" entry or a
 * category with a name and a circular icon. convert styles each row from its isChecked flag. A
 * click first notifies the caller's listener and then calls onItemClick, which moves the check to
 * the clicked category by matching typeId and rebinds the whole list. Selection is kept in the
 * ItemModel objects themselves, so the objects passed in are mutated.
 */
package com.android.braterix.adapter.article;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.home.QuickHome;

import java.util.List;

public class ArticleTagAdapter extends BaseQuickAdapter<ArticleTagAdapter.ItemModel, BaseViewHolder> {

    private final Context mContext;
    private int mColor178;
    private int mColor333;
    private Drawable mBgF5F;
    private Drawable mBgEDF;
    private OnItemViewClickListener mOnItemViewClickListener;

    public ArticleTagAdapter(Context context, List<ItemModel> list) {
        super(R.layout.article_recycle_item_tag, list);
        this.mContext = context;
        mColor178 = mContext.getResources().getColor(R.color.default_font_1783ff);
        mColor333 = mContext.getResources().getColor(R.color.default_font_333333);
        setNewData(list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemModel model) {
        if (model != null) {
            TextView tv = holder.getView(R.id.tv_content);
            LinearLayout layout = holder.getView(R.id.ll_content_layout);

            // The "all" entry uses a bundled icon and a fixed label instead of loading an image
            // from the server.
            if (model.mType == ItemModel.ALL) {
                tv.setText("全部");
                holder.setImageResource(R.id.iv_icon_img, R.mipmap.i_quanbu);
            } else {
                tv.setText(model.mData.typeName);
                // The icon URL is the image host, then "/", then the category's img name; the grey
                // circle shows while it loads.
                Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + model.mData.img).placeholder(R.mipmap.grey_circle)
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) holder.getView(R.id.iv_icon_img));
            }

            if (model.isChecked) {
                tv.setTextColor(mColor178);
                layout.setBackgroundResource(R.drawable.bg_round_30_edf6ff);
            } else {
                tv.setTextColor(mColor333);
                layout.setBackgroundResource(R.drawable.bg_round_30_f5f5f5);
            }

            // The handler is attached only when a listener was set before this bind.
            if (mOnItemViewClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener runs before the selection changes, so it still sees the
                        // previous item checked.
                        mOnItemViewClickListener.onItemAttentionClick(model);
                        onItemClick(model);
                    }
                });
            }
        }
    }

    public void onItemClick(ItemModel model) {
        // Clicking the tag that is already selected changes nothing.
        if (model.isChecked) return;

        List<ItemModel> list = getData();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ItemModel item = list.get(i);
                // Items match by typeId, so the "all" entry's -1 lets it be selected like any
                // category; items sharing an id would all become checked.
                if (item.mData.typeId == model.mData.typeId) {
                    item.isChecked = true;
                    list.set(i, item);
                } else {
                    if (item.isChecked) {
                        item.isChecked = false;
                        list.set(i, item);
                    }
                }
            }
            // Rebinding the whole list redraws every row with its new colours.
            setNewData(list);
        }
    }

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        this.mOnItemViewClickListener = listener;
    }

    public interface OnItemViewClickListener {
        void onItemAttentionClick(ItemModel model);
    }

    public static class ItemModel {
        public QuickHome.QuickType mData;
        public boolean isChecked;
        public int mType;
        private static final int ALL = 0;
        private static final int OTHER = 1;

        public ItemModel(QuickHome.QuickType data, boolean isChecked) {
            this.mData = data;
            this.isChecked = isChecked;
            this.mType = OTHER;
        }

        /**
         * Builds the "all" entry with typeId -1, an empty image name and a fixed label, so the
         * selection code can treat it like any category.
         */
        public ItemModel(boolean isChecked) {
            QuickHome.QuickType data = new QuickHome.QuickType();
            data.img = "";
            data.typeId = -1;
            data.typeName = "全部";

            this.mData = data;
            this.isChecked = isChecked;
            this.mType = ALL;
        }
    }
}
