/*
 * Binds each Articles entry to a headline row: title, author nickname, a formatted creation time
 * and a cover image. Every optional field has an explicit empty branch, so a reused row never
 * keeps text or an image left over from the article it showed before. Rows receive a click handler
 * only if a listener was stored before convert ran for them, and the handler reports the position
 * the row had at bind time.
 */
package com.android.braterix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideRoundTransform;
import com.braterix.library.model.article.Articles;

import java.util.ArrayList;

/***************************************
 * 功    能：头条的Adapter
 ***************************************/
public class HeadlinesArticleAdapter extends BaseQuickAdapter<Articles, BaseViewHolder> {

    private final Context mContext;
    private HeadlinesArticleAdapter.OnItemViewClickListener mOnItemViewClickListener;
    private boolean mIsHome = false;

    public HeadlinesArticleAdapter(Context context, ArrayList<Articles> list) {
        super(R.layout.article_recycle_item_headlines, list);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Articles item) {
        if (item == null) {
            return;
        }
        if (item != null) {
            final TextView time = holder.getView(R.id.tv_article_time);
            holder.setText(R.id.tv_article_title, item.title);
            // A null nickname is written as an empty string, not skipped, so a reused row does not
            // keep the previous author's name.
            if (item.nickname != null) {
                holder.setText(R.id.tv_user_name, item.nickname);
            } else {
                holder.setText(R.id.tv_user_name, "");
            }
            // The time view is hidden when createdAt is null and shown again otherwise, since the
            // same view may be reused for an item that has a date.
            if (item.createdAt != null) {
                time.setText(DateTimeUtils.getArticleStandardDate(item.createdAt));
                time.setVisibility(View.VISIBLE);
            } else {
                time.setVisibility(View.GONE);
            }

            // Only a non-null, non-empty articleImg is loaded, under ApiConfig.IMG_URL with
            // GlideRoundTransform at 4.0F.
            if (item.articleImg != null && item.articleImg.isEmpty() == false) {
                Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + item.articleImg).placeholder(R.mipmap.stance_bg).
                        transform(new GlideRoundTransform(mContext, 4.0F)).into((ImageView) holder.getView(R.id.iv_article_img));
            } else {
                // Loading a null model still replaces the view's content, so the stance_bg
                // placeholder shows instead of the previous article's image.
                Glide.with(mContext).load((String) null).placeholder(R.mipmap.stance_bg)
                        .into((ImageView) holder.getView(R.id.iv_article_img));
            }

            if (mOnItemViewClickListener != null) {
                // The position is taken at bind time, so the click reports where the row was when
                // it was last bound.
                int pos = holder.getLayoutPosition();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemClick(pos);
                    }
                });
            }
        }
    }

    /**
     * 设置点击事件
     *
     * @param listener
     */
    public void setOnItemLongClickListener(HeadlinesArticleAdapter.OnItemViewClickListener listener) {
        // convert attaches this listener as a plain click handler on the whole row.
        this.mOnItemViewClickListener = listener;
    }

    /**
     * 定义点击事件
     */
    public interface OnItemViewClickListener {
        void onItemClick(int position);
    }
}
