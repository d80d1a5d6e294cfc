/*
 * Lists paid articles. Each row shows a small image before the title, then the summary, the time
 * and author, and a label whose text depends on whether the article is already bought. The
 * constructor prepares the shared title drawable once. convert builds the texts for each bound row
 * and, when a listener is set, wires three click targets (the row, the authority label and the
 * share button) to the listener's three callbacks along with the row's position.
 */
package com.android.braterix.adapter.luckydraw;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.android.braterix.R;
import com.android.braterix.util.SpannableUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.model.article.Articles;

import java.util.ArrayList;

public class CostArticleAdapter extends BaseQuickAdapter<Articles, BaseViewHolder> {
    private final Context mContext;
    private OnItemViewListener mOnItemViewClickListener;
    /**
     * One drawable instance is shared by every title span, sized once in the constructor.
     */
    private Drawable mDrawable;

    public CostArticleAdapter(Context context, ArrayList<Articles> datas) {
        super(R.layout.luckydraw_recycle_item_article);
        mContext = context;
        setNewData(datas);

        mDrawable = context.getResources().getDrawable(R.mipmap.ly_candy_i6);
        // The bounds fix the drawn size at 45 by 18 dp, converted to pixels; an image span draws a
        // drawable at its bounds.
        mDrawable.setBounds(0, 0, DisplayUtil.dip2px(context, 45), DisplayUtil.dip2px(context, 18));
    }

    @Override
    protected void convert(BaseViewHolder helper, Articles articles) {
        if (articles != null) {
            // Two spaces are put before the title and every \r and \n is removed before
            // getImageSpan adds the drawable, so "A\r\nB" becomes "  AB".
            String title = "  " + articles.title.replaceAll("\r", "").replaceAll("\n", "");

            helper.setText(R.id.tv_title, SpannableUtils.getImageSpan(title, mDrawable));
            helper.setText(R.id.tv_content, SpannableUtils.addTextSpan(
                    articles.summary.replaceAll("\r", "").replaceAll("\n", "")
            ));
            // The formatted MM-dd HH:mm time is followed by " 来自" ("from"), and the author name
            // goes in the next view.
            helper.setText(R.id.tv_time,
                    DateTimeUtils.getTimeData(articles.createdAt, "MM-dd HH:mm") + " 来自");
            helper.setText(R.id.tv_user_name, articles.nickname);

            // Bought articles hide the authority image and show 查看全文 ("view full text"). Others
            // show the image and 解锁全文 ("unlock full text").
            if (articles.isBuy) {
                helper.getView(R.id.iv_authority_img).setVisibility(View.GONE);
                helper.setText(R.id.tv_authority_text, "查看全文");
            } else {
                helper.getView(R.id.iv_authority_img).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_authority_text, "解锁全文");
            }

            if (mOnItemViewClickListener != null) {
                // The position is read at bind time and captured by all three handlers, so the
                // callbacks get the layout position as of this bind, not as of the click.
                final int position = helper.getLayoutPosition();
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemClick(articles, position);
                    }
                });

                // The authority label always goes to onPayClick, even for bought articles, so the
                // callback must check isBuy itself.
                helper.getView(R.id.tv_authority_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onPayClick(articles, position);
                    }
                });

                helper.getView(R.id.iv_share_but).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onShareItemClick(articles, position);
                    }
                });
            }
        }
    }


    /**
     * Must be called before rows are bound; convert attaches no click handlers while this is null.
     */
    public void setOnItemClickListener(OnItemViewListener listener) {
        mOnItemViewClickListener = listener;
    }

    /**
     * Each callback gets the article and the layout position captured by the bind that set the
     * handler.
     */
    public interface OnItemViewListener {
        void onItemClick(Articles articles, int position);

        void onPayClick(Articles articles, int position);

        void onShareItemClick(Articles articles, int position);
    }


}
