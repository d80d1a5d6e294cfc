/*
 * Binds article records to rows of one layout, filling the title, author name, formatted creation
 * time and a rounded cover image loaded with Glide. Layout params for two image sizes are built
 * once in initView and shared by all rows. When hierarchy mode is on, which is the default,
 * convert gives every fourth row the larger size. A listener, if set before binding, receives the
 * article and its position when a row is clicked.
 */
package com.android.braterix.adapter.article;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideRoundTransform;
import com.braterix.library.model.article.Articles;

import java.util.ArrayList;

public class ArticleAdapter extends BaseQuickAdapter<Articles, BaseViewHolder> {

    private final Context mContext;
    private OnItemViewClickListener mOnItemViewClickListener;
    private RelativeLayout.LayoutParams mParams1;
    private RelativeLayout.LayoutParams mParams2;
    private boolean mIsHome = false;
    /**
     * Set from the three-argument constructor; when false, convert leaves the image view's layout
     * params as the layout defines them.
     */
    private boolean mIsHierarchy = true;

    public ArticleAdapter(Context context, ArrayList<Articles> list) {
        super(R.layout.article_recycle_item_home, list);
        this.mContext = context;
        initView(context);
    }

    public ArticleAdapter(Context context, ArrayList<Articles> list, boolean isHierarchy) {
        super(R.layout.article_recycle_item_home, list);
        this.mContext = context;
        this.mIsHierarchy = isHierarchy;
        initView(context);
    }

    /**
     * Converts dp to pixels once per adapter: 177x95 dp for the large image and 135x90 dp for the
     * small one, both pinned to the parent's right edge with a 10 dp margin.
     */
    private void initView(Context context) {
        mParams1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(context, 177), DisplayUtil.dip2px(context, 95));
        mParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mParams1.rightMargin = DisplayUtil.dip2px(context, 10);
        mParams2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(context, 135), DisplayUtil.dip2px(context, 90));
        mParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mParams2.rightMargin = DisplayUtil.dip2px(context, 10);
    }

    /**
     * Must be called before rows are bound, because convert only attaches a click handler when a
     * listener is already present.
     */
    public void setOnItemLongClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.mOnItemViewClickListener = onItemViewClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, Articles model) {
        if (model != null) {
            // Captured at bind time, so the click callback reports the position the row had when
            // it was last bound.
            final int position = holder.getLayoutPosition();
            holder.setText(R.id.tv_article_title, model.title);
            if (model.nickname != null) {
                holder.setText(R.id.tv_user_name, model.nickname);
            } else {
                holder.setText(R.id.tv_user_name, "");
            }

            // createdAt is turned into its string form and reformatted as month-day hour:minute.
            String date = DateTimeUtils.getStandard(String.valueOf(model.createdAt), "MM-dd HH:mm");
            holder.setText(R.id.tv_msg_count, date);

            ImageView imageView = (ImageView) holder.getView(R.id.iv_article_img);
            if (mIsHierarchy) {
                // One-based index: position 3 gives pos 4, a multiple of 4, so the large params
                // apply, while positions 0 to 2 get the small ones. pos > 0 excludes a layout
                // position of -1.
                int pos = position + 1;
                if (pos > 0 && pos % 4 == 0) {
                    imageView.setLayoutParams(mParams1);
                } else {
                    imageView.setLayoutParams(mParams2);
                }
            }

            // With no image name, the placeholder replaces whatever image a recycled view last
            // showed.
            if (model.articleImg != null && !model.articleImg.isEmpty()) {
                Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + model.articleImg).placeholder(R.mipmap.stance_bg)
                        .transform(new GlideRoundTransform(mContext, 5)).into(imageView);
            } else {
                Glide.with(mContext).load(R.mipmap.stance_bg).into(imageView);
            }


            if (mOnItemViewClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        mOnItemViewClickListener.onItemClick(model, position);
                    }
                });
            }
        }
    }

    public interface OnItemViewClickListener {
        void onItemClick(Articles articles, int position);
    }
}
