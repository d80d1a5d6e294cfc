/*
 * Feeds a RecyclerView of opinion posts through BaseMultiItemQuickAdapter with two row types:
 * plain posts (type 1) and posts that answer a quoted post (type 2). Each type has a day and a
 * night layout, and the constructor picks which pair to use once. Incoming
 * EssenceModel<MsgOpinion> lists pass through addItemData or setItemData. These split a quote
 * block out of the HTML content before wrapping each model in ItemModel, whose type follows from
 * that quote. convert then turns the quote and the content into styled text with a nested image
 * grid each, fills the praise, comment and collection state, and wires the row's buttons to the
 * OnItemViewListener; payload refreshes redo only that state.
 */
package com.android.braterix.adapter.live;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.adapter.strategy.ImgStrategyAdapter;
import com.android.braterix.util.ImageUrlUtils;
import com.android.braterix.util.MessageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.baselibrary.utils.ScreenUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.live.EssenceModel;
import com.braterix.library.model.messages.MsgOpinion;

import java.util.ArrayList;
import java.util.List;

/**
 * 汇观点
 */
public class OpinionAdapter extends BaseMultiItemQuickAdapter<OpinionAdapter.ItemModel,BaseViewHolder> {
    /**
     * Context used for Glide loads, the nested grids and the image getter, kept for the adapter's
     * whole life.
     */
    private final Context mContext;

    /**
     * Built once from the mipmap resource class and shared by every row when rendering quote and
     * content HTML.
     */
    private Html.ImageGetter imageGetter;
    /**
     * Null until setOnItemViewListener is called; convert and addImgView read it at bind time, so
     * rows bound before it is set get no click handlers until they are bound again.
     */
    private OnItemViewListener mOnItemViewClickListener;
    private Paint mPaint;
    /**
     * When true, the time line also names the source title; only convert reads it, so a change
     * through setShowLabel shows on rows bound afterwards.
     */
    private boolean mShowLabel = false;
    /**
     * The width passed in minus 76dp converted to pixels by DisplayUtil, computed once here.
     */
    private int mWidth = 0;


    /**
     * isNight is read only here, so it fixes which layouts back types 1 and 2 for the adapter's
     * whole life; switching theme needs a new adapter.
     */
    public OpinionAdapter(Context context, ArrayList<ItemModel> data,int width,boolean isNight) {
        super(data);
        this.mContext = context;
        imageGetter = HtmlUtils.createImageGetter(mContext, R.mipmap.class);
        mWidth = width - DisplayUtil.dip2px(this.mContext,76.0F);
        mPaint = new Paint();
        mPaint.setTextSize(ScreenUtils.spToPx(16.0F));
        if (isNight) {
            // Type ids 1 and 2 must match the values ItemModel.getItemType returns.
            addItemType(1, R.layout.live_recycle_opininon_item_night);
            addItemType(2, R.layout.live_recycle_reply_opininon_item_night);
        }else {
            addItemType(1, R.layout.live_recycle_opininon_item);
            addItemType(2, R.layout.live_recycle_reply_opininon_item);
        }

    }

    public void setOnItemViewListener(OnItemViewListener onItemViewListener){
        this.mOnItemViewClickListener = onItemViewListener;
    }

    /**
     * When a change is notified with a payload, this runs instead of convert and the payload
     * objects are not inspected; only the praise, comment and collection views are refreshed,
     * which avoids reloading the avatar and re-parsing HTML.
     */
    @Override
    protected void convertPayloads(BaseViewHolder helper, ItemModel item, List<Object> payloads) {
        //优化局部刷新
        setPraiseData(helper,item.mModel);
    }


    @Override
    protected void convert(BaseViewHolder holder, ItemModel item) {
        EssenceModel<MsgOpinion> model = item.mModel;
        // Returns before touching any view, so a recycled holder keeps what it showed for its
        // previous item.
        if (model == null) return;
        // The click listeners below read the holder's layout position when they fire, so items
        // inserted or removed without a rebind still report their current index.
        final int position = holder.getLayoutPosition();
        // The avatar address is ApiConfig.IMG_URL, a slash, then the path from
        // ImageUrlUtils.getHeadImgUrl; the placeholder shows until the load completes and the
        // result is cropped into a circle.
        Glide.with(this.mContext)
                .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(model.data.headImg))
                .placeholder(R.mipmap.myv)
                .centerCrop().transform(new GlideCircleTransform(this.mContext)).into((ImageView) holder.getView(R.id.iv_head_img));
        holder.setText(R.id.tv_name,model.data.nickname);
        // Only items with a non-empty quote fill the quote views, and these are exactly the type 2
        // rows.
        if (model.data.quote != null && !model.data.quote.isEmpty()){
            TextView tv_reply_content = holder.getView(R.id.iv_live_reply_content);
            // The pattern matches img tags whose src ends in .jpg, .gif, .png or .jpeg, optionally
            // followed by a suffix such as ?640x480; the addresses returned in replyContent.list
            // feed the reply image grid.
            MessageView.Content replyContent = MessageView.regularImgOrEmot(model.data.quote, "<\\s*img.*?src=[\\\"\\']([^(\\\"|\\')]+)(\\.jpg|\\.gif|\\.png|\\.jpeg)(\\?\\d{1,}x\\d{1,})*[\\\"\\'].*?>","");
            // Remaining tags are stripped before reductionEmotHtml runs, so any markup that call
            // produces survives into Html.fromHtml; referenceTextNickname is applied last.
            tv_reply_content.setText(Html.fromHtml(MessageView.referenceTextNickname(MessageView.reductionEmotHtml(replyContent.content.replaceAll("<[^>]+>",""), "ImgEmot")), imageGetter, null));
            tv_reply_content.setVisibility(View.VISIBLE);
            RecyclerView rv_img_reply = holder.getView(R.id.rv_img_reply);
            // A new layout manager and ImgStrategyAdapter are made on each bind, so no image list
            // from the item this holder last showed carries over.
            GridLayoutManager reply_layoutManager = new GridLayoutManager(this.mContext, 3);
            rv_img_reply.setLayoutManager(reply_layoutManager);
            ImgStrategyAdapter imgStrategyAdapter = new ImgStrategyAdapter(this.mContext, null);
            rv_img_reply.setAdapter(imgStrategyAdapter);
            addImgView(rv_img_reply, replyContent.list, imgStrategyAdapter, position, reply_layoutManager);

        }
        // Same image pattern as for the quote, applied to the body; its addresses go to the main
        // grid below.
        MessageView.Content content = MessageView.regularImgOrEmot(model.data.content, "<\\s*img.*?src=[\\\"\\']([^(\\\"|\\')]+)(\\.jpg|\\.gif|\\.png|\\.jpeg)(\\?\\d{1,}x\\d{1,})*[\\\"\\'].*?>","");
        //回复时在内容前增加【回答】标记
        String contentData = MessageView.reductionEmotHtml(content.content.replaceAll("<[^>]+>",""), "ImgEmot");
        // The prefix test repeats the quote check above, so every type 2 row gets the blue marker
        // and type 1 rows never do.
        holder.setText(R.id.iv_live_content,Html.fromHtml((model.data.quote != null && !model.data.quote.isEmpty())?"<font color=\"#2290e7\">【回答】</font> " + contentData:contentData, imageGetter, null));

        RecyclerView rv_imgs = holder.getView(R.id.rv_img_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this.mContext, 3);
        rv_imgs.setLayoutManager(layoutManager);
        ImgStrategyAdapter imgStrategyAdapter = new ImgStrategyAdapter(this.mContext, null);
        rv_imgs.setAdapter(imgStrategyAdapter);
        addImgView(rv_imgs,content.list, imgStrategyAdapter, position, layoutManager);

        // Shared with convertPayloads, so full and partial binds show the same counts and icons.
        setPraiseData(holder,model);
        // Handlers are attached only when a listener exists at bind time; nothing here removes
        // handlers set by an earlier bind.
        if(this.mOnItemViewClickListener != null){
            holder.getView(R.id.tv_operator_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemViewClickListener.onItemCollectionClick(holder.getLayoutPosition());
                }
            });
            holder.getView(R.id.ll_praise_but).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemViewClickListener.onItemPraiseClick(holder.getLayoutPosition());
                }
            });
            holder.getView(R.id.ll_comment_but).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemViewClickListener.onItemCommentClick(holder.getLayoutPosition());
                }
            });
            holder.getView(R.id.ll_share_but).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemViewClickListener.onItemShareClick(holder.getLayoutPosition());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View paramAnonymousView) {
                    OpinionAdapter.this.mOnItemViewClickListener.onLongClickListener(paramAnonymousView, holder.getLayoutPosition());
                    // Returning true consumes the long press, so the row gets no ordinary click
                    // after it.
                    return true;
                }
            });
            holder.getView(R.id.rl_head_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramAnonymousView) {
                    // targetId comes from the model captured at bind time, while the position is
                    // read when the click happens.
                    mOnItemViewClickListener.onItemLiveClick(model.targetId, holder.getLayoutPosition());
                }
            });
        }

        String time = DateTimeUtils.getTimeData(model.createdAt, "yyyy-MM-dd HH:mm:ss");
        if(mShowLabel){
            // The label is HTML: the time, two spaces, 来自, then the title in blue; a null or empty
            // title leaves 来自 with nothing after it.
            holder.setText(R.id.tv_time, Html.fromHtml(time + "  来自 <font color=\"#2290e7\">" + (model.title != null && !model.title.isEmpty()?model.title:"") +"</font>",null,null));
        }else {
            holder.setText(R.id.tv_time,time);
        }

    }

    /**
     * 设置赞、收藏、评论状态
     * @param holder
     * @param item
     */
    private void setPraiseData(BaseViewHolder holder,EssenceModel<MsgOpinion> item){
        if (item == null)return;
        // Counts of zero or below show the word label instead: praiseCount 0 shows 赞 and
        // praiseCount 12 shows 12; comments follow the same rule with 评论.
        if(item.praiseCount > 0){
            holder.setText(R.id.tv_praise_count,"" + item.praiseCount);
        }else {
            holder.setText(R.id.tv_praise_count,"赞");
        }
        if(item.commentCount > 0){
            holder.setText(R.id.tv_comment_count,"" + item.commentCount);
        }else {
            holder.setText(R.id.tv_comment_count,"评论");
        }
        // Each branch sets its icon explicitly, because the holder may carry the other state from
        // a recycled row.
        if(item.isCollection){
            holder.setImageResource(R.id.tv_operator_more, R.mipmap.h_l_collection);
        } else {
            holder.setImageResource(R.id.tv_operator_more, R.mipmap.h_essence);
        }
        if(item.isPraise){ // 是否点赞
            holder.setImageResource(R.id.iv_praise_img, R.mipmap.h_l_praise_h);
        } else {
            holder.setImageResource(R.id.iv_praise_img, R.mipmap.h_unpraise);
        }

    }

    /**
     * 设置图片显示
     * @param rv_imgs
     * @param imgs
     * @param imgStrategyAdapter
     * @param position
     * @param layoutManager
     */
    private void addImgView(RecyclerView rv_imgs,final ArrayList<String> imgs, ImgStrategyAdapter imgStrategyAdapter, final int position, GridLayoutManager layoutManager) {
        // A null or empty list hides the grid with GONE, so it takes no space in the row.
        if(imgs != null && imgs.size() > 0){
            rv_imgs.setVisibility(View.VISIBLE);
            imgStrategyAdapter.setNewData(imgs);
            if(mOnItemViewClickListener != null) {
                // The grid's click reports the full image list, the tapped address and the index
                // inside this grid, not the row's position.
                imgStrategyAdapter.setOnItemClickListener(new ImgStrategyAdapter.OnItemViewClickListener() {
                    @Override
                    public void onItemClick(ImageView view, String imgUrl, int imgPosition) {
                        OpinionAdapter.this.mOnItemViewClickListener.onItemImgClick(view, imgs, imgUrl, imgPosition);
                    }
                });
            }
            // Two or more images always use three columns: 2 images fill two cells of a row of
            // three and 5 images take two rows, while a single image gets one column.
            if(imgs.size() >= 2){
                layoutManager.setSpanCount(3);
            }else{
                layoutManager.setSpanCount(imgs.size());
            }
            ViewGroup.LayoutParams params = rv_imgs.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // With one image the grid wraps its content instead of spanning the row width.
            if(imgs.size() == 1){
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            rv_imgs.setFocusableInTouchMode(false);
            rv_imgs.requestFocus();
        }else{
            rv_imgs.setFocusableInTouchMode(false);
            rv_imgs.requestFocus();
            rv_imgs.setVisibility(View.GONE);
        }

    }

    /**
     * For each model, the first quote div that MessageView.regular finds becomes data.quote and
     * data.content is replaced by the content it returns; without a match, quote is set to null.
     * The models are changed in place, and quote is set before ItemModel reads it to pick the
     * type.
     */
    public void addItemData(ArrayList<EssenceModel<MsgOpinion>> items){
        ArrayList<ItemModel> list = new ArrayList<>();
        for (EssenceModel<MsgOpinion> d : items){
            MessageView.Content content = MessageView.regular(d.data.content, "<\\s*div\\s+class=[\"|'](quote)[\"|']\\s*>([\\s\\S]*?)</div>",null);
            if (content.list != null && content.list.size() > 0){ //含有回复
                String text = content.list.get(0);
                d.data.quote = text;
                d.data.content = content.content;
            }else{
                d.data.quote = null;
            }
            list.add(new ItemModel(d));
        }
        // An empty input adds nothing and triggers no notify.
        if (list.size() > 0){
            addData(list);
        }
    }
    /**
     * Same quote split as addItemData, but the new rows are inserted starting at position.
     */
    public void addItemData(ArrayList<EssenceModel<MsgOpinion>> items,int position){
        ArrayList<ItemModel> list = new ArrayList<>();
        for (EssenceModel<MsgOpinion> d : items){
            MessageView.Content content = MessageView.regular(d.data.content, "<\\s*div\\s+class=[\"|'](quote)[\"|']\\s*>([\\s\\S]*?)</div>",null);
            if (content.list != null && content.list.size() > 0){ //含有回复
                String text = content.list.get(0);
                d.data.quote = text;
                d.data.content = content.content;
            }else{
                d.data.quote = null;
            }
            list.add(new ItemModel(d));
        }
        if (list.size() > 0){
            addData(position, list);
        }
    }

    /**
     * Same quote split, then replaces the whole list; an empty input leaves the current rows in
     * place rather than clearing them.
     */
    public void setItemData(ArrayList<EssenceModel<MsgOpinion>> items){
        ArrayList<ItemModel> list = new ArrayList<>();
        for (EssenceModel<MsgOpinion> d : items){
            MessageView.Content content = MessageView.regular(d.data.content, "<\\s*div\\s+class=[\"|'](quote)[\"|']\\s*>([\\s\\S]*?)</div>",null);
            if (content.list != null && content.list.size() > 0){ //含有回复
                String text = content.list.get(0);
                d.data.quote = text;
                d.data.content = content.content;
            }else{
                d.data.quote = null;
            }
            list.add(new ItemModel(d));
        }
        if (list.size() > 0){
            setNewData(list);
        }
    }

    public void setShowLabel(boolean mShowLabel) {
        this.mShowLabel = mShowLabel;
    }

    /**
     * 处理换行符，清除掉末尾的换行符
     * @param text
     * @return
     */
    private String cleanBr(String text) {
        // Strips trailing <br> tags one at a time by recursion: "a<br><br>" becomes "a<br>" and
        // then "a". The match is case-sensitive, and text shorter than four characters is returned
        // as is.
        if (text.length() < 4) return text;
        String lastText = text.substring(text.length()-4,text.length());
        if (lastText.equals("<br>")){
            return cleanBr(text.substring(0,text.length()-4));
        }
        return text;
    }

    /**
     * Wraps one model with the row type the adapter uses to pick a layout: 2 when data.quote is
     * non-empty, otherwise 1. The type is fixed at construction, so changing quote later does not
     * move the row to the other layout.
     */
    public static class ItemModel implements MultiItemEntity{
         public int mType = 1;
         public EssenceModel<MsgOpinion> mModel;

        public ItemModel(EssenceModel<MsgOpinion> model) {
            if (model != null && model.data != null && !TextUtils.isEmpty(model.data.quote)){
                mType = 2;
            }
            this.mModel = model;
        }

        @Override
        public int getItemType() {
            return mType;
        }
    }

    /**
     * The int positions passed to these callbacks are the layout positions read when the event
     * fires.
     */
    public interface OnItemViewListener{
        /**
         * 图片点击
         * @param view
         * @param position
         */
        void onItemImgClick(ImageView view,ArrayList<String> imgs, String imgUrl, int position);
        /**
         * 收藏
         * @param position
         */
        void onItemCollectionClick(int position);
        /**
         * 点赞
         * @param position
         */
        void onItemPraiseClick(int position);
        /**
         * 评论
         * @param position
         */
        void onItemCommentClick(int position);
        /**
         * 分享
         * @param position
         */
        void onItemShareClick(int position);
        /**
         * 头像，标题-跳转
         * @param targetId
         * @param position
         */
        void onItemLiveClick(long targetId, int position);
        /**
         * 长按事件
         * @param view
         * @param position
         */
        void onLongClickListener(View view, int position);
    }

}
