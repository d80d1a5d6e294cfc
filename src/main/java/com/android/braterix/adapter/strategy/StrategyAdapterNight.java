/*
 * Binds a list of Strategy posts to RecyclerView rows inflated from strategy_recycle_item_night.
 * Each row shows an avatar, a name, a time, label-prefixed HTML text cut to about four lines, a
 * nested image grid, and praise, collection and comment counts. A full bind parses the post's data
 * through MessageView.regularStrategyList, measures the text with a StaticLayout at the width set
 * in the constructor, and wires taps to the OnItemViewListener. A bind with payloads, such as the
 * one updateItem sends, redraws only the counts and the praise and collection icons. The list is
 * held by reference and changed in place by the add, remove, clear and update methods.
 */
package com.android.braterix.adapter.strategy;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.android.braterix.util.MessageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.Comments;
import com.braterix.library.model.Strategy;
import com.braterix.library.model.StrategyData;

import java.util.ArrayList;
import java.util.List;

/**
 * des: 攻略列表适配器
 */
public class StrategyAdapterNight extends RecyclerView.Adapter<com.android.braterix.adapter.strategy.StrategyAdapterNight.ViewHolder> {

    /**
     * Passed to Html.fromHtml so that img tags in a post's text or label are resolved; it is built
     * once in the constructor from HtmlUtils and the R.mipmap class.
     */
    private Html.ImageGetter imageGetter;
    /**
     * The constructor and setItem store the caller's list itself, so changes made here or outside
     * are shared, and outside changes show only after a notify call.
     */
    public ArrayList<Strategy<StrategyData>> mArrayList;
    /**
     * Width in pixels used only to measure post text with StaticLayout; it is computed once in the
     * constructor.
     */
    private int mWidth = 0;
    private final Context mContext;
    /**
     * When this is null at bind time, the row, its buttons and its image grid get no click
     * listeners.
     */
    private OnItemViewListener mOnItemViewClickListener;

    /**
     * Sets the listener behind every tap callback in this adapter; binding reads it, so set it
     * before rows are bound.
     */
    public void setOnItemLongClickListener(OnItemViewListener onItemClickListener) {
        this.mOnItemViewClickListener = onItemClickListener;
    }

    /**
     * The list is stored without copying and may be null, in which case getItemCount reports 0.
     */
    public StrategyAdapterNight(Context context, ArrayList<Strategy<StrategyData>> list) {
        this.mArrayList = list;
        this.mContext = context;
        imageGetter = HtmlUtils.createImageGetter(context, R.mipmap.class);
        // Text width is the screen width less 24 dp converted to pixels; for example, if 24 dp
        // comes to 72 px, a 1080 px screen gives 1008.
        mWidth = context.getResources().getDisplayMetrics().widthPixels;
        mWidth = mWidth - DisplayUtil.dip2px(context, 24.0F);
    }

    @Override
    public com.android.braterix.adapter.strategy.StrategyAdapterNight.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.strategy_recycle_item_night, parent, false);
        return new com.android.braterix.adapter.strategy.StrategyAdapterNight.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(com.android.braterix.adapter.strategy.StrategyAdapterNight.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind. Any payload, such as the 1 sent by updateItem,
        // only refreshes counts and icons, so the avatar is not reloaded and the text is not
        // measured again.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // A null entry leaves the row exactly as it was last bound.
            Strategy bean = mArrayList.get(position);
            if (bean != null) {
                // Counts of zero or below all show as "0"; e.g. praiseCount -1 displays 0, while
                // praiseCount 12 displays 12.
                holder.mPraise.setText(""
                        + (bean.praiseCount > 0 ? bean.praiseCount : "0"));
                holder.mCollection.setText(""
                        + (bean.collectionCount > 0 ? bean.collectionCount : "0"));
                holder.mComments.setText(""
                        + (bean.commentCount > 0 ? bean.commentCount : "0"));
                // Any isPraise above zero picks the highlighted icon, and zero or a negative value
                // picks the plain one; isCollection follows the same rule.
                if (bean.isPraise > 0) {
                    holder.mPraiseImg.setImageResource(R.mipmap.h_praise_h);
                } else {
                    holder.mPraiseImg.setImageResource(R.mipmap.c_n_praise);
                }
                if (bean.isCollection > 0) {
                    holder.mCollectionImg.setImageResource(R.mipmap.h_collect_h);
                } else {
                    holder.mCollectionImg.setImageResource(R.mipmap.c_n_collect);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(com.android.braterix.adapter.strategy.StrategyAdapterNight.ViewHolder holder, final int position) {
        // When the entry is null nothing in the row is touched, so a recycled holder keeps its
        // previous contents.
        Strategy bean = mArrayList.get(position);
        if (bean != null) {
            // Null data blanks the user part of the row in the else branch, but the counts and
            // click listeners below are still bound.
            StrategyData data = (StrategyData) bean.data;
            if (data != null) {
                // The avatar URL is ApiConfig.IMG_URL, a slash, then the path from
                // ImageUrlUtils.getHeadImgUrl; grey_circle shows while it loads and
                // GlideCircleTransform crops the result to a circle.
                Glide
                        .with(mContext)
                        .load(ApiConfig.IMG_URL + '/' + ImageUrlUtils.getHeadImgUrl(data.headImg))
                        .placeholder(R.mipmap.grey_circle)
                        .centerCrop()
                        .transform(new GlideCircleTransform(mContext))
                        .into(holder.mHeadImg);
                holder.mUserName.setText(data.nickname);
                holder.mTime.setText(DateTimeUtils.getTimeData(bean.createdAt, "yyyy-MM-dd HH:mm"));
                // Splits the post content into display text (content) and image URLs (list); the
                // same list later feeds the grid and the image click callback.
                final MessageView.Content imgContent = MessageView.regularStrategyList(data.content);
                String text = imgContent.content;
                // Only ASCII spaces are stripped for this check, so text made of spaces alone
                // hides the text view, while text holding a newline or tab still shows.
                int len = text.replaceAll(" ", "").length();
                if (len > 0) {
                    // The label HTML goes in front of the text before parsing, so the post text is
                    // itself read as HTML and the label counts toward the line limit.
                    String content = analysisLabel(bean.labelType);
                    Spanned spanned = Html.fromHtml(content + text, imageGetter, null);
                    // This layout only counts lines as the TextView would wrap them at mWidth with
                    // its own paint; it is never drawn.
                    StaticLayout staticLayout = new StaticLayout(spanned,
                            holder.mContent.getPaint(),
                            mWidth,
                            Layout.Alignment.ALIGN_NORMAL,
                            1.3f,
                            5.0f, true);
                    // Text of five or more lines is cut to the end of the fourth line (index 3)
                    // less 10 characters, followed by "..." and a blue "全文". For example, if the
                    // fourth line ends at offset 120, characters 0 to 109 are kept. Text of four
                    // lines or fewer is shown whole.
                    if (staticLayout.getLineCount() >= 5) {
                        // Math.max keeps the end at 0 when the first four lines hold fewer than 10
                        // characters; slicing the Spanned keeps the label colour and images inside
                        // that range.
                        CharSequence text2 = spanned.subSequence(0, Math.max(0, staticLayout.getLineEnd(3) - 10));
                        SpannableString clickStr = new SpannableString("全文");

                        // 将“全文”设为蓝色
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#2290e7"));
                        // Indices 0 to 2 cover both characters of "全文"; the span only colours the
                        // text and adds no click handling.
                        clickStr.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        SpannableStringBuilder builder = new SpannableStringBuilder(text2).append("...").append(clickStr);
                        holder.mContent.setText(builder);
                    } else {
                        holder.mContent.setText(spanned);
                    }
                    holder.mContent.setVisibility(View.VISIBLE);
                } else {
                    holder.mContent.setVisibility(View.GONE);
                }
                // With one image the grid has a single column and wrap-content width; with two or
                // more it has three columns and full width, so two images leave the third cell
                // empty.
                if (imgContent.list != null && imgContent.list.size() > 0) {
                    holder.mImgRecyclerView.setVisibility(View.VISIBLE);
                    int size = imgContent.list.size();
                    ViewGroup.LayoutParams layoutParams = holder.mImgRecyclerView.getLayoutParams();
                    // The width is reset on every bind because the holder and its layout params
                    // are reused across rows.
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    if (imgContent.list.size() >= 2)
                        size = 3;
                    if (imgContent.list.size() >= 2) {
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    holder.layoutManager.setSpanCount(size);
                    // The holder's own ImgStrategyAdapter receives the new list; no adapter is
                    // created per bind.
                    holder.mImgAdapter.setNewData(imgContent.list);
                    if (mOnItemViewClickListener != null) {
                        // Here position is the index of the tapped image in imgContent.list and
                        // shadows the row position; the callback also receives the whole URL list.
                        holder.mImgAdapter.setOnItemClickListener(new ImgStrategyAdapter.OnItemViewClickListener() {
                            @Override
                            public void onItemClick(ImageView imageView, String url, int position) {
                                mOnItemViewClickListener.onItemImgClick(imageView, imgContent.list, url, position);
                            }
                        });
                    }
                } else {
                    holder.mImgRecyclerView.setVisibility(View.GONE);
                }
            } else {
                // Cancels any avatar load still pending for this holder, so an image from an
                // earlier row cannot land after the reset below.
                Glide.with(mContext).clear(holder.mHeadImg);
                holder.mHeadImg.setImageResource(R.mipmap.grey_circle);
                holder.mUserName.setText("");
                holder.mTime.setText("");
                holder.mContent.setVisibility(View.GONE);
                holder.mImgRecyclerView.setVisibility(View.GONE);
            }
            // These two calls run whether or not data was null.
            holder.mImgRecyclerView.setFocusableInTouchMode(false);
            holder.mImgRecyclerView.requestFocus();
            // These lines must stay in step with the payload branch of the three-argument
            // onBindViewHolder, since updateItem refreshes rows only through that branch.
            holder.mPraise.setText(""
                    + (bean.praiseCount > 0 ? bean.praiseCount : "0"));
            holder.mCollection.setText(""
                    + (bean.collectionCount > 0 ? bean.collectionCount : "0"));
            holder.mComments.setText(""
                    + (bean.commentCount > 0 ? bean.commentCount : "0"));
            if (bean.isPraise > 0) {
                holder.mPraiseImg.setImageResource(R.mipmap.h_praise_h);
            } else {
                holder.mPraiseImg.setImageResource(R.mipmap.c_n_praise);
            }
            if (bean.isCollection > 0) {
                holder.mCollectionImg.setImageResource(R.mipmap.h_collect_h);
            } else {
                holder.mCollectionImg.setImageResource(R.mipmap.c_n_collect);
            }
            // Each listener captures the position of this bind; every add and remove method calls
            // notifyDataSetChanged, so rows are bound again with new positions after the list
            // shifts.
            if (mOnItemViewClickListener != null) {
                holder.mItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap anywhere on the row reports a reply with null Comments and passes
                        // the comments button view rather than the row view.
                        mOnItemViewClickListener.onItemReplyCommentsClick(holder.mCommentsBut, position, null);
                    }
                });
                holder.mCommentsBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemCommentsClick(holder.mCommentsBut, position);
                    }
                });
                holder.mPraiseBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemPraiseClick(holder.mPraiseImg, position);
                    }
                });
                holder.mCollectionBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemCollectionClick(holder.mCollectionImg, position);
                    }
                });
                holder.mRewardBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemRewardClick(position);
                    }
                });
            }
        }
    }

    /**
     * Each add and remove method skips the change when the list is null but still calls
     * notifyDataSetChanged, which redraws every row.
     */
    public void addItem(Strategy<StrategyData> item) {
        if (mArrayList != null) {
            mArrayList.add(item);
        }
        notifyDataSetChanged();
    }

    public void addItem(List<Strategy<StrategyData>> item) {
        if (mArrayList != null) {
            mArrayList.addAll(item);
        }
        notifyDataSetChanged();
    }

    /**
     * index must lie between 0 and the list size, or ArrayList throws IndexOutOfBoundsException.
     */
    public void addItem(Strategy<StrategyData> item, int index) {
        if (mArrayList != null) {
            mArrayList.add(index, item);
        }
        notifyDataSetChanged();
    }

    /**
     * An index outside the list throws IndexOutOfBoundsException from ArrayList.
     */
    public void removeItem(int index) {
        if (mArrayList != null) {
            mArrayList.remove(index);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to item by equals; when nothing matches, the list stays as
     * it is.
     */
    public void removeItem(Strategy<Object> item) {
        if (mArrayList != null) {
            mArrayList.remove(item);
        }
        notifyDataSetChanged();
    }

    /**
     * The size check only skips clear on an empty list; the notify happens either way.
     */
    public void clearItem() {
        if (mArrayList != null && mArrayList.size() > 0) {
            mArrayList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Notifies with payload 1, so a bound row goes through the partial bind: its counts and its
     * praise and collection icons are redrawn, and the new item's text, avatar and images appear
     * at the next full bind. A null list skips both the set and the notify.
     */
    public void updateItem(Strategy<StrategyData> item, int index) {
        if (mArrayList != null) {
            mArrayList.set(index, item);
            notifyItemChanged(index, 1);
        }
    }

    public void addItem(List<Strategy<StrategyData>> item, int index) {
        if (mArrayList != null) {
            mArrayList.addAll(index, item);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null for a null or empty list or for a position at or past the end; a negative
     * position reaches ArrayList.get and throws.
     */
    public Strategy<StrategyData> getItem(int position) {
        if (mArrayList != null && mArrayList.size() > 0) {
            if (mArrayList.size() > position) {
                return mArrayList.get(position);
            }
        }
        return null;
    }

    /**
     * The previous list, if it is a different list, is cleared in place before being replaced,
     * which empties it for any other holder of that reference.
     */
    public void setItem(ArrayList<Strategy<StrategyData>> arrayList) {
        if (mArrayList != null && mArrayList != arrayList && mArrayList.size() > 0) {
            mArrayList.clear();
        }
        // arrayList may be null; after that getItemCount returns 0 and the add and remove methods
        // change nothing.
        mArrayList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mArrayList == null) {
            return 0;
        }
        return mArrayList.size();
    }

    /**
     * Each holder builds its GridLayoutManager and ImgStrategyAdapter once, and later binds reuse
     * them through setSpanCount and setNewData.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private GridLayoutManager layoutManager;

        public View mItemView;
        public ImageView mHeadImg;
        public TextView mUserName;
        public TextView mTime;
        public ImageView mCommentsImg;
        public TextView mContent;
        public RecyclerView mImgRecyclerView;
        public ImageView mCollectionImg;
        public TextView mCollection;
        public TextView mComments;
        public LinearLayout mCollectionBut;
        public LinearLayout mCommentsBut;

        public ImageView mRewardBut;

        public ImageView mPraiseImg;
        public TextView mPraise;
        public LinearLayout mPraiseBut;

        private ImgStrategyAdapter mImgAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mItemView = itemView;
            mHeadImg = itemView.findViewById(R.id.iv_strategy_head_img);
            mTime = itemView.findViewById(R.id.tv_strategy_time);
            mCommentsImg = itemView.findViewById(R.id.iv_comments_img);
            mUserName = itemView.findViewById(R.id.tv_strategy_name);
            mContent = itemView.findViewById(R.id.tv_strategy_content);
            mImgRecyclerView = itemView.findViewById(R.id.ll_strategy_img);
            mCollectionImg = itemView.findViewById(R.id.iv_strategy_collection);
            mCollection = itemView.findViewById(R.id.tv_collection_text);
            mComments = itemView.findViewById(R.id.tv_comments_text);
            mCollectionBut = itemView.findViewById(R.id.ll_strategy_collection_but);
            mCommentsBut = itemView.findViewById(R.id.ll_strategy_comments_but);
            mPraiseBut = itemView.findViewById(R.id.ll_strategy_praise_but);
            mPraise = itemView.findViewById(R.id.tv_praise_text);
            mPraiseImg = itemView.findViewById(R.id.iv_strategy_praise);
            mRewardBut = itemView.findViewById(R.id.tv_reward_but);
            // Starts at three columns; onBindViewHolder sets the span count again for each row.
            layoutManager = new GridLayoutManager(itemView.getContext(), 3);
            mImgRecyclerView.setLayoutManager(layoutManager);
            // Starts with no data; each row's image list is supplied at bind time.
            mImgAdapter = new ImgStrategyAdapter(itemView.getContext(), null);
            mImgRecyclerView.setAdapter(mImgAdapter);
        }
    }

    /**
     * Types 1 to 3 map to a blue hashtag label in HTML followed by two spaces; 0 and any other
     * value give an empty string, so no label is shown.
     */
    private String analysisLabel(int type) {
        String content;
        switch (type) {
            case 0 :
                content = "";
                break;
            case 1 :
                content = "<font color=\"#2390e5\">#独家观点</font>  ";
                break;
            case 2 :
                content = "<font color=\"#2390e5\">#短线出击</font>  ";
                break;
            case 3 :
                content = "<font color=\"#2390e5\">#波段选币</font>  ";
                break;
            default :
                content = "";
        }
        return content;
    }

    /**
     * Callbacks carry the adapter position from the last bind; only onItemImgClick receives a
     * position inside the image list instead.
     */
    public interface OnItemViewListener {

        /**
         * 图片按钮点击事件
         */
        void onItemImgClick(ImageView image, ArrayList<String> list, String url, int position);

        /**
         * 回复评论按钮点击事件
         */
        void onItemReplyCommentsClick(LinearLayout commentsBut, int position, Comments comments);

        /**
         * 评论按钮点击事件
         */
        void onItemCommentsClick(LinearLayout commentsBut, int position);

        /**
         * 点赞点击事件
         */
        void onItemPraiseClick(ImageView imageView, int position);

        /**
         * 收藏按钮点击事件
         */
        void onItemCollectionClick(ImageView collectionImg, int position);

        /**
         * 打赏按钮点击事件
         */
        void onItemRewardClick(int position);
    }
}
