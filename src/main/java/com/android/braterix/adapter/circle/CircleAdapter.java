/*
 * Binds circle feed posts (GroupMsg) into rows. Each row shows an avatar, a nickname, HTML content
 * folded to five lines with an expand toggle, a nested grid of images, an optional role label and
 * circle name, the date, and praise, share and comment counts. The constructor sets the line width
 * and the measuring paint that breakText uses to decide folding. Row taps go to one
 * OnItemViewListener: convert registers the child views and setListener dispatches them by view
 * id, while the image grid and the circle name call the listener directly. The permission,
 * role-label and circle-name flags apply to the whole adapter and are read on each bind.
 */
package com.android.braterix.adapter.circle;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.baselibrary.utils.ScreenUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.circle.GroupMsg;

import java.util.List;

public class CircleAdapter extends BaseQuickAdapter<GroupMsg, BaseViewHolder> {

    private final Context mContext;
    private Html.ImageGetter imageGetter;
    /**
     * Paint at 16sp, used in this class only to measure how many characters fit on a line.
     */
    private Paint mPaint;
    /**
     * Width of one line of text in pixels: the width passed to the constructor minus 24dp, set
     * once.
     */
    private int mWidth = 0;
    private boolean isShowCircleName = false;
    private boolean isShowCircleLevel = false;
    /**
     * Adapter-wide permission; when true, every row shows the more icon whatever the post's own
     * permission.
     */
    private boolean mPermission = false;

    /**
     * mWidth and mPaint are set before setNewData, so every later bind can call breakText with
     * them.
     */
    public CircleAdapter(Context mContext, List<GroupMsg> data,int width) {
        super(R.layout.circle_recycle_message_item);
        this.mContext = mContext;
        imageGetter = HtmlUtils.createImageGetter(mContext, R.mipmap.class);
        this.mWidth = width-DisplayUtil.dip2px(mContext,24);
        mPaint = new Paint();
        mPaint.setTextSize(ScreenUtils.spToPx(16));
        setNewData(data);
    }

    /**
     * 文字是否大于5行
     */
    private boolean breakText(String html) {
        //图片标签按一个字符计算
        String temp = html.replaceAll("<\\s*img.*?src=[\\\"\\']([^(\\\"|\\')]+)(\\.jpg|\\.gif|\\.png|\\.jpeg)(\\?\\d{1,}x\\d{1,})*[\\\"\\'].*?>", "#");
        // Each img tag whose src ends in jpg, gif, png or jpeg (optionally followed by a ?WxH
        // suffix) has just been collapsed to one #, so an inline image counts as one character;
        // other tags stay and are measured as raw text. index is how many leading characters fit
        // in mWidth at 16sp, and it stands in for characters per line.
        int index = mPaint.breakText(temp, true, mWidth, null);
        // Folds when the text is longer than five full lines: with 22 characters per line the
        // limit is 110, so 111 characters fold and 110 do not.
        if (temp.length() > (index * 5)) {
            //文字大于5行
            return true;
        }
        return false;
    }

    /**
     * Row callbacks; the int arguments are the layout position captured when the row was bound.
     */
    public interface OnItemViewListener {
        /**
         * 点击item里的具体内容
         */
        void onItemImgClick(ImageView view, String imgUrl, GroupMsg groupMsg,int imgPosition);

        /**
         * 头像点击
         */
        void onItemHeadImgClick(GroupMsg groupMsg);

        void onItemPraiseClick(int position);

        void onItemShareClick(int position);

        void onItemCommentsClick(int position);

        void onItemCircleClick(int position);

        void onItemMoreClick(int position);

        void onItemClick(int position);
    }

    private OnItemViewListener mOnItemViewClickListener;

    /**
     * Re-registers the child-click dispatcher on each call. Child clicks reach it only for rows
     * bound while a listener was set, because convert registers the child ids only then, so set
     * the listener before binding or rebind afterwards.
     */
    public void setOnItemClickListener(OnItemViewListener listener) {
        this.mOnItemViewClickListener = listener;
        setListener();
    }

    private void setListener() {
        // Routes by view id, and the collection button reports as a share click. Unlisted ids are
        // ignored, and a null listener drops the click.
        setOnItemChildClickListener((adapter, view, position) -> {
            if (mOnItemViewClickListener != null) {
                switch (view.getId()) {
                    case R.id.iv_head_img://头像点击
                        mOnItemViewClickListener.onItemHeadImgClick(getData().get(position));
                        break;
                    case R.id.ll_praise_but:
                        mOnItemViewClickListener.onItemPraiseClick(position);
                        break;
                    case R.id.ll_collection_but:
                        mOnItemViewClickListener.onItemShareClick(position);
                        break;
                    case R.id.ll_comments_but:
                        mOnItemViewClickListener.onItemCommentsClick(position);
                        break;
                    case R.id.ll_head_view:
                        mOnItemViewClickListener.onItemCircleClick(position);
                        break;
                    case R.id.tv_operator_more:
                        mOnItemViewClickListener.onItemMoreClick(position);
                        break;
                }
            }
        });
    }

    /**
     * Rebinds all rows so the operator icon picks up the new value.
     */
    public void setPermission(boolean b) {
        this.mPermission = b;
        notifyDataSetChanged();
    }

    public boolean getPermission() {
        return mPermission;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GroupMsg item) {
        if (item == null){
            return;
        }
        // A new ViewHolder is built on every bind, so the image grid also gets a new
        // GridLayoutManager and ImgAdapter each time.
        ViewHolder holder = new ViewHolder(mContext, baseViewHolder);
        // Position is captured at bind time; the click handlers below report this value, not the
        // position at click time.
        final int position = baseViewHolder.getLayoutPosition();
        //头像
        Glide.with(mContext)
                .load(ApiConfig.IMG_URL + "/" +ImageUrlUtils.getHeadImgUrl(item.headImg))
                .placeholder(R.mipmap.grey_circle)
                .centerCrop()
                .transform(new GlideCircleTransform(mContext))
                .into(holder.mHeadImg);
        //名字
        holder.mUserName.setText(item.nickname);

        //分享的内容
        String html = MessageView.regularStrategy(item.content).content;
        // Spaces are removed only for the emptiness test, so content made only of spaces hides
        // both the text and the expand button.
        String temp = html.replaceAll(" ","");
        if (temp.length()>0) {
            Spanned spanned = Html.fromHtml(html, imageGetter, null);
            holder.mContent.setText(spanned);
            holder.mContent.setVisibility(View.VISIBLE);
            // Folding is judged from the HTML source, not from the rendered Spanned.
            if (breakText(html)) {
                //显示展开全文按钮
                holder.mAllBut.setVisibility(View.VISIBLE);
                holder.mContent.setEllipsize(TextUtils.TruncateAt.END);
                holder.mContent.setMaxLines(5);
                holder.mAllBut.setText("展开全文");
                holder.mAllBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button's current label holds the toggle state. 展开全文 (expand full
                        // text) expands the text to at most 1000 lines and relabels the button 收起
                        // (collapse); any other label folds back to five lines with an end
                        // ellipsis.
                        if (holder.mAllBut.getText().toString().contains("展开全文")) {
                            holder.mContent.setEllipsize(null);
                            holder.mContent.setMaxLines(1000);
                            holder.mAllBut.setText("收起");
                        } else {
                            holder.mContent.setEllipsize(TextUtils.TruncateAt.END);
                            holder.mContent.setMaxLines(5);
                            holder.mAllBut.setText("展开全文");
                        }
                    }
                });
            } else {
                holder.mAllBut.setVisibility(View.GONE);
            }
        } else {
            holder.mContent.setVisibility(View.GONE);
            holder.mAllBut.setVisibility(View.GONE);
        }

        //Images
        if (item.imgs != null && item.imgs.size() > 0) {
            // The image grid shows only for a non-null, non-empty list.
            holder.mImgRecyclerView.setVisibility(View.VISIBLE);
            holder.mImgAdapter.setNewData(item.imgs);
            if (mOnItemViewClickListener != null) {
                // Image taps are forwarded with the whole post attached, but only if a listener
                // was set when this row was bound.
                holder.mImgAdapter.setOnItemClickListener(new ImgAdapter.OnItemViewClickListener() {
                    @Override
                    public void onItemClick(ImageView view, String imgUrl,int imgPosition) {
                        mOnItemViewClickListener.onItemImgClick(view, imgUrl, item,imgPosition);
                    }
                });
            }

            //根据图片数量设置RecyclerView
            ViewGroup.LayoutParams params = holder.mImgRecyclerView.getLayoutParams();
            // One image gives one column sized to its content. Two or more give three columns
            // across the full width, so 4 images make one full row of 3 and a second row of 1.
            if (item.imgs.size() == 1) {
                holder.layoutManager.setSpanCount(1);
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (item.imgs.size() >= 2) {
                holder.layoutManager.setSpanCount(3);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        } else {
            holder.mImgRecyclerView.setVisibility(View.GONE);
        }

        //lable
        if (isShowCircleLevel) {
            // The role label shows only when enabled for the whole adapter; setCircleLevelView
            // maps the level.
            setCircleLevelView(holder.mLableName, item.groupLevel);
        } else {
            holder.mLableName.setVisibility(View.GONE);
        }

        // If the post's permission is 0 or less and the adapter permission is off, the icon shows
        // collection state; otherwise it shows the more icon, whose tap goes to onItemMoreClick.
        if (item.permission <=0 && !mPermission){
            if (item.isCollection){
                holder.mOperatorMore.setImageResource(R.mipmap.h_l_collection);
            }else {
                holder.mOperatorMore.setImageResource(R.mipmap.h_essence);
            }
        }else {
            holder.mOperatorMore.setImageResource(R.mipmap.circle_more);
        }

        //circleName
        String editText = "";
        if (isShowCircleName) {
            holder.mCircleName.setText(item.groupName);
            holder.mCircleName.setVisibility(View.VISIBLE);
            if (mOnItemViewClickListener != null) {
                holder.mCircleName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemViewClickListener.onItemCircleClick(position);
                    }
                });
            }
            // Two spaces then 来自 (from) are appended to the date, so the line reads as the date,
            // "from", then the circle name view.
            editText = "  来自";
        } else {
            holder.mCircleName.setVisibility(View.GONE);
        }

        //time 时间
        holder.mTime.setText(DateTimeUtils.getStandard(item.createdAt, "yyyy-MM-dd") + editText);

        //praise
        holder.mPraise.setText("" + (item.praise > 0 ? item.praise : "赞"));
        //collection
        holder.mCollection.setText("" + (item.share > 0 ? item.share : "分享"));
        //comments
        holder.mComments.setText("" + (item.comment > 0 ? item.comment : "评论"));

        if (item.isPraise) {
            holder.mPraiseImg.setImageResource(R.mipmap.laud_h);
        } else {
            holder.mPraiseImg.setImageResource(R.mipmap.laud);
        }

        //添加点击
        if (mOnItemViewClickListener != null) {
            // Registering these ids is what lets setListener's dispatcher receive their clicks; a
            // tap anywhere else on the row reports onItemClick.
            baseViewHolder.addOnClickListener(R.id.ll_praise_but, R.id.ll_collection_but, R.id.ll_head_view, R.id.iv_head_img, R.id.tv_operator_more, R.id.ll_comments_but);
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemViewClickListener.onItemClick(position);
                }
            });
        }
    }

    /**
     * Looks up the row's views on each bind and sets up the nested image grid.
     */
    public static class ViewHolder {
        public LinearLayout mHeadView, mPraiseBut, mCollectionBut, mCommentsBut;
        public ImageView mHeadImg, mOperatorMore;
        public TextView mLableName, mUserName, mTime, mCircleName, mContent, mPraise, mCollection, mComments,mAllBut;
        public ImageView mPraiseImg, mCollectionImg, mCommentsImg;
        private RecyclerView mImgRecyclerView;
        private GridLayoutManager layoutManager;
        private ImgAdapter mImgAdapter;

        public ViewHolder(Context context, BaseViewHolder holder) {
            mHeadImg = holder.getView(R.id.iv_head_img);
            mLableName = holder.getView(R.id.tv_lable_name);
            mUserName = holder.getView(R.id.tv_name);
            mOperatorMore = holder.getView(R.id.tv_operator_more);
            mTime = holder.getView(R.id.tv_time);
            mCircleName = holder.getView(R.id.tv_circle_name);
            mContent = holder.getView(R.id.tv_content);
            mAllBut = holder.getView(R.id.tv_all_but);
            mPraiseBut = holder.getView(R.id.ll_praise_but);
            mCollectionBut = holder.getView(R.id.ll_collection_but);
            mCommentsBut = holder.getView(R.id.ll_comments_but);
            mPraise = holder.getView(R.id.tv_praise_text);
            mCollection = holder.getView(R.id.tv_collection_text);
            mComments = holder.getView(R.id.tv_comments_text);
            mPraiseImg = holder.getView(R.id.iv_praise_img);
            mCollectionImg = holder.getView(R.id.iv_collection_img);
            mCommentsImg = holder.getView(R.id.iv_comments_img);
            mHeadView = holder.getView(R.id.ll_head_view);
            mImgRecyclerView = holder.getView(R.id.rv_images);
            // Starts at three columns, and convert changes the span count to fit the image count.
            // Nested scrolling is off so the grid moves with the outer list.
            layoutManager = new GridLayoutManager(context, 3);
            mImgRecyclerView.setHasFixedSize(true);
            mImgRecyclerView.setNestedScrollingEnabled(false);
            mImgRecyclerView.setLayoutManager(layoutManager);
            mImgAdapter = new ImgAdapter(context,null);
            mImgRecyclerView.setAdapter(mImgAdapter);
        }
    }

    /**
     * Level 2 shows 圈主 (circle owner) and level 1 shows 管理员 (administrator), each on its own
     * rounded background with 4dp horizontal and 1dp vertical padding; any other level hides the
     * label.
     */
    private void setCircleLevelView(TextView mLableName, int groupLevel) {
        int padding = DisplayUtil.dip2px(mContext, 4);
        int tb = DisplayUtil.dip2px(mContext, 1);
        switch (groupLevel) {
            case 2:
                mLableName.setText("圈主");
                mLableName.setBackgroundResource(R.drawable.bg_round_3_ff8a00);
                mLableName.setVisibility(View.VISIBLE);
                mLableName.setPadding(padding, tb, padding, tb);
                break;
            case 1:
                mLableName.setText("管理员");
                mLableName.setBackgroundResource(R.drawable.bg_round_3_2290e7);
                mLableName.setVisibility(View.VISIBLE);
                mLableName.setPadding(padding, tb, padding, tb);
                break;
            default:
                mLableName.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Does not rebind; rows already bound keep their label until they are bound again.
     */
    public void setShowCircleLevel(boolean b) {
        isShowCircleLevel = b;
    }

    /**
     * Does not rebind; rows already bound keep their circle name and date suffix until they are
     * bound again.
     */
    public void setShowCircleName(boolean b) {
        isShowCircleName = b;
    }
}
