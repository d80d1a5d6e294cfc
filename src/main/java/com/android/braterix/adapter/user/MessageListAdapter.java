/*
 * Feeds a notice list into one RecyclerView that mixes seven row layouts, one per notice kind,
 * using BaseMultiItemQuickAdapter. Each ItemModel pairs a kind constant with a Notices record. The
 * constructor registers the matching layout for each kind, and convert dispatches on the kind to a
 * loader that fills that layout. Rich notice text goes through getContent, which turns UBB markup
 * into Spanned HTML using one shared image getter. Taps are reported through
 * OnItemViewClickListener. A follow tap can be answered with updateAttentionData, which flips the
 * record's attention flag and redraws only the follow button through a payload.
 */
package com.android.braterix.adapter.user;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.android.braterix.util.MessageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.baselibrary.utils.UbbCodeUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.notice.Notices;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseMultiItemQuickAdapter<MessageListAdapter.ItemModel, BaseViewHolder> {
    /**
     * These values are the view types passed to addItemType and must match ItemModel.mType. A kind
     * outside these seven falls through convert without anything being filled.
     */
    public static final int SystemType = 1;        //系统消息
    public static final int CommentType = 2;      //评论消息
    public static final int FansType = 3;             //粉丝消息
    public static final int PraiseType = 4;         //赞消息
    public static final int AiTeType = 5;             //@消息
    public static final int TreasureType = 6;      //藏金阁消息
    public static final int StrategyType = 7;       //策略消息

    private OnItemViewClickListener mListener;
    /**
     * Built once in the constructor and reused by every getContent call to resolve images in the
     * generated HTML from R.mipmap.
     */
    private Html.ImageGetter imageGetter;

    public MessageListAdapter(Context mContext, ArrayList<ItemModel> list) {
        super(list);
        this.mContext = mContext;
        imageGetter = HtmlUtils.createImageGetter(mContext, R.mipmap.class);
        addItemType(SystemType, R.layout.user_recycle_item_message_system);
        addItemType(CommentType, R.layout.user_recycle_item_message_comment);
        addItemType(FansType, R.layout.user_recycle_item_message_fans);
        addItemType(PraiseType, R.layout.user_recycle_item_message_praise);
        addItemType(AiTeType, R.layout.user_recycle_item_message_aite);
        addItemType(TreasureType, R.layout.user_recycle_item_message_treasure);
        addItemType(StrategyType, R.layout.user_recycle_item_message_strategy);
    }

    /**
     * position indexes the data list, not the adapter; the header count is added only for the
     * notify call. Example: with one header and position 3, adapter row 4 is refreshed. The
     * "update" payload routes the refresh to convertPayloads instead of the full convert.
     */
    public void updateAttentionData(boolean isAtte, int position) {
        ItemModel item = getItem(position);
        // When no item comes back for the position, nothing is changed or refreshed.
        if (item != null) {
            // Writes into the same Notices object the row holds, so a later full bind also shows
            // the new state.
            item.mModel.data.attention = isAtte ? 1 : 0;
            getData().set(position, item);
            notifyItemChanged(position + getHeaderLayoutCount(), "update");
        }
    }

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Handles partial refreshes from updateAttentionData. It ignores the payload contents and, for
     * fans rows, reapplies the same follow-button styling as loadFansData. Rows of other kinds are
     * left as they are.
     */
    @Override protected void convertPayloads(BaseViewHolder holder, ItemModel item, List<Object> payloads) {
        if (item.mType == FansType) {
            Notices notices = item.mModel;
            TextView tvAtte = holder.getView(R.id.tv_attention_but);
            // An attention value of 0 shows the red filled "关注" button; any other value shows the
            // grey outlined "相互关注" state.
            if (notices.data.attention == 0) {
                tvAtte.setBackgroundResource(R.drawable.bg_round_2_fd5555);
                tvAtte.setTextColor(mContext.getResources().getColor(R.color.default_color_ffffff));
                tvAtte.setText("关注");
            } else {
                tvAtte.setBackgroundResource(R.drawable.bg_line_2_cccccc);
                tvAtte.setTextColor(mContext.getResources().getColor(R.color.default_color_cccccc));
                tvAtte.setText("相互关注");
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemModel item) {
        // getItemType returns ItemModel.mType, so this switch follows the same constants that the
        // constructor registers.
        switch (item.getItemType()) {
            case SystemType:
                loadSystemData(holder, item);
                break;
            case CommentType:
                loadCommentData(holder, item);
                break;
            case FansType:
                loadFansData(holder, item);
                break;
            case PraiseType:
                loadPraiseData(holder, item);
                break;
            case AiTeType:
                loadAtData(holder, item);
                break;
            case TreasureType:
                loadTreasureData(holder, item);
                break;
            case StrategyType:
                loadStrategyData(holder, item);
                break;
        }
    }

    /**
     * 评论消息
     */
    private void loadCommentData(BaseViewHolder holder, ItemModel item) {
        Notices notices = item.mModel;
        // Reads notices.data for the commenter and notices.original for the commented content.
        // data must be non-null here, but original may be null.
        Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(notices.data.headImg))
                .placeholder(R.mipmap.grey_circle).transform(new GlideCircleTransform(mContext))
                .into(((ImageView) holder.getView(R.id.iv_user_head)));
        holder.setText(R.id.tv_user_name, notices.data.nickname);                                                    //用户昵称
        holder.setText(R.id.tv_content, getContent(notices.data.content));                                          //回复内容
        // getCommentSource returns an empty string for unknown item types, so the line then reads
        // only "评论了".
        holder.setText(R.id.tv_source_view, "评论了" + getCommentSource(notices));                                //回复来源
        RelativeLayout rl_source = holder.getView(R.id.rl_source_view);
        // Hiding the panel when original is missing also clears it on recycled rows that showed
        // one before.
        if (notices.original != null) {
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(notices.original.headImg))
                    .placeholder(R.mipmap.stance_bg).into(((ImageView) holder.getView(R.id.iv_cover_img)));   //内容封面
            // An original with no title falls back to "@" plus its author's nickname.
            holder.setText(R.id.tv_source_title, TextUtils.isEmpty(notices.original.title) ? "@" + notices.original.nickname : notices.original.title);     //内容标题
            holder.setText(R.id.tv_source_content, getContent(notices.original.content));                                           //内容信息
            rl_source.setVisibility(View.VISIBLE);
        } else {
            rl_source.setVisibility(View.GONE);
        }
        // createdAt is turned into a string before DateTimeUtils.getStandard formats it as
        // yyyy-MM-dd.
        holder.setText(R.id.tv_time, DateTimeUtils.getStandard(String.valueOf(notices.createdAt), "yyyy-MM-dd"));    //消息时间
        if (mListener != null) {
            // The position is read at bind time and captured by the click lambda, so the lambda
            // reports that bind-time value.
            int position = holder.getLayoutPosition();
            holder.itemView.setOnClickListener(view -> mListener.onItemClick(notices, position));
        }
    }

    /**
     * At人
     */
    private void loadAtData(BaseViewHolder holder, ItemModel item) {
        // Fills the same fields as loadCommentData except the reply text and source line: avatar,
        // nickname, the optional original panel, the date and a row click.
        Notices notices = item.mModel;
        Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(notices.data.headImg))
                .placeholder(R.mipmap.grey_circle).transform(new GlideCircleTransform(mContext))
                .into(((ImageView) holder.getView(R.id.iv_user_head)));
        holder.setText(R.id.tv_user_name, notices.data.nickname);                                                   //用户昵称
        RelativeLayout rl_source = holder.getView(R.id.rl_source_view);
        if (notices.original != null) {
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(notices.original.headImg))
                    .placeholder(R.mipmap.stance_bg).into(((ImageView) holder.getView(R.id.iv_cover_img)));   //内容封面
            holder.setText(R.id.tv_source_title, TextUtils.isEmpty(notices.original.title) ? "@" + notices.original.nickname : notices.original.title);     //内容标题
            holder.setText(R.id.tv_source_content, getContent(notices.original.content));                                           //内容信息
            rl_source.setVisibility(View.VISIBLE);
        } else {
            rl_source.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_time, DateTimeUtils.getStandard(String.valueOf(notices.createdAt), "yyyy-MM-dd"));    //消息时间
        if (mListener != null) {
            int position = holder.getLayoutPosition();
            holder.itemView.setOnClickListener(view -> mListener.onItemClick(notices, position));
        }
    }

    /**
     * 点赞消息
     */
    private void loadPraiseData(BaseViewHolder holder, ItemModel item) {
        // Follows the same steps as loadAtData, applied to the praise layout.
        Notices notices = item.mModel;
        Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(notices.data.headImg))
                .placeholder(R.mipmap.grey_circle).transform(new GlideCircleTransform(mContext))
                .into(((ImageView) holder.getView(R.id.iv_user_head)));
        holder.setText(R.id.tv_user_name, notices.data.nickname);                                                   //用户昵称
        RelativeLayout rl_source = holder.getView(R.id.rl_source_view);
        if (notices.original != null) {
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(notices.original.headImg))
                    .placeholder(R.mipmap.stance_bg).into(((ImageView) holder.getView(R.id.iv_cover_img)));   //内容封面
            holder.setText(R.id.tv_source_title, TextUtils.isEmpty(notices.original.title) ? "@" + notices.original.nickname : notices.original.title);     //内容标题
            holder.setText(R.id.tv_source_content, getContent(notices.original.content));                                           //内容信息
            rl_source.setVisibility(View.VISIBLE);
        } else {
            rl_source.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_time, DateTimeUtils.getStandard(String.valueOf(notices.createdAt), "yyyy-MM-dd"));    //消息时间
        if (mListener != null) {
            int position = holder.getLayoutPosition();
            holder.itemView.setOnClickListener(view -> mListener.onItemClick(notices, position));
        }
    }

    /**
     * 粉丝消息
     */
    private void loadFansData(BaseViewHolder holder, ItemModel item) {
        // Fans rows bind the avatar, nickname and date, then a follow button whose look is shared
        // with convertPayloads.
        Notices notices = item.mModel;
        Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(notices.data.headImg))
                .placeholder(R.mipmap.grey_circle).transform(new GlideCircleTransform(mContext))
                .into(((ImageView) holder.getView(R.id.iv_user_head)));
        holder.setText(R.id.tv_user_name, notices.data.nickname);                                                  //用户昵称
        holder.setText(R.id.tv_time, DateTimeUtils.getStandard(String.valueOf(notices.createdAt), "yyyy-MM-dd"));   //消息时间
        TextView tvAtte = holder.getView(R.id.tv_attention_but);
        if (notices.data.attention == 0) {
            tvAtte.setBackgroundResource(R.drawable.bg_round_2_fd5555);
            tvAtte.setTextColor(mContext.getResources().getColor(R.color.default_color_ffffff));
            tvAtte.setText("关注");
        } else {
            tvAtte.setBackgroundResource(R.drawable.bg_line_2_cccccc);
            tvAtte.setTextColor(mContext.getResources().getColor(R.color.default_color_cccccc));
            tvAtte.setText("相互关注");
        }
        // The tap listener is attached even when no listener is set, because both the listener and
        // the attention flag are checked at tap time. Once updateAttentionData sets the flag to 1,
        // further taps do nothing. The captured position can be passed back to
        // updateAttentionData.
        int position = holder.getLayoutPosition();
        tvAtte.setOnClickListener(view -> {
            if (mListener != null && notices.data.attention == 0) {
                mListener.onAttention(notices.data.userId, position);
            }
        });

    }

    /**
     * 系统消息
     */
    private void loadSystemData(BaseViewHolder holder, ItemModel item) {
        // System rows show the image, title, plain content (not passed through getContent), source
        // nickname and date, and they get no click listener.
        Notices notices = item.mModel;
        Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(notices.data.headImg))
                .placeholder(R.mipmap.grey_circle).transform(new GlideCircleTransform(mContext))
                .into(((ImageView) holder.getView(R.id.iv_cover_img)));
        holder.setText(R.id.tv_title, notices.data.title);                                                          //消息标题
        holder.setText(R.id.tv_introduce, notices.data.content);                                                    //消息信息
        holder.setText(R.id.tv_type_view, notices.data.nickname);                                                   //来源信息
        holder.setText(R.id.tv_time, DateTimeUtils.getStandard(String.valueOf(notices.createdAt), "yyyy-MM-dd"));   //发送时间
    }

    /**
     * 策略消息
     */
    private void loadStrategyData(BaseViewHolder holder, ItemModel item) {
        Notices notices = item.mModel;
        // Strategy rows put the notice content in the name slot. Only the details button is
        // clickable, and it reports itemId.
        Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(notices.data.headImg))
                .placeholder(R.mipmap.grey_circle).transform(new GlideCircleTransform(mContext))
                .into(((ImageView) holder.getView(R.id.iv_user_head)));
        holder.setText(R.id.tv_user_name, notices.data.content);                                                    //消息信息
        holder.setText(R.id.tv_time, DateTimeUtils.getStandard(String.valueOf(notices.createdAt), "yyyy-MM-dd"));    //消息时间
        if (mListener != null) {
            holder.getView(R.id.tv_details_but).setOnClickListener(view -> mListener.onStrategy(notices.itemId));
        }
    }

    /**
     * 藏金阁消息
     */
    private void loadTreasureData(BaseViewHolder holder, ItemModel item) {
        // Works like strategy rows, but the details button reports targetId through onTreasure.
        Notices notices = item.mModel;
        Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(notices.data.headImg))
                .placeholder(R.mipmap.grey_circle).transform(new GlideCircleTransform(mContext))
                .into(((ImageView) holder.getView(R.id.iv_user_head)));
        holder.setText(R.id.tv_user_name, notices.data.content);                                                    //消息信息
        holder.setText(R.id.tv_time, DateTimeUtils.getStandard(String.valueOf(notices.createdAt), "yyyy-MM-dd"));   //消息时间
        if (mListener != null) {
            holder.getView(R.id.tv_details_but).setOnClickListener(view -> mListener.onTreasure(notices.targetId));
        }
    }

    private String getCommentSource(Notices notices) {
        String comment = "";
        // Each comment and reply pair of an itemType maps to the same source label; any other
        // value leaves the empty string.
        switch (notices.itemType) {
            case "info_comment":        //观点评论
            case "info_reply":            //观点回复
                comment = "观点";
                break;
            case "essence_comment":   //干货评论
            case "essence_reply":         //干货回复
                comment = "干货";
                break;
            case "strategy_comment":  //策略评论
            case "strategy_reply":        //策略回复
                comment = "V策略";
                break;
            case "welfare_comment":    //福利评论
            case "welfare_reply":          //福利回复
                comment = "X福利";
                break;
            case "treasure_comment":   //藏金阁评论
            case "treasure_reply":          //藏金阁回复
                comment = "藏金阁";
                break;
        }
        return comment;
    }

    /**
     * 获取内容
     */
    private Spanned getContent(String content) {
        // The steps run from the inside out. MessageView.regularNoticesContent prepares the raw
        // text. UbbCodeUtils.ubbImgNoEmot receives "[图片]" as its image text. ubbToHtml converts
        // the UBB to HTML using ApiConfig.EMOT_URL. Finally, Html.fromHtml builds the Spanned with
        // imageGetter and no tag handler.
        return Html.fromHtml(UbbCodeUtils.ubbToHtml(UbbCodeUtils.ubbImgNoEmot(MessageView.regularNoticesContent(content), "[图片]"), ApiConfig.EMOT_URL), imageGetter, null);
    }

    /**
     * onItemClick serves comment, @ and praise rows, and onAttention serves only fans rows.
     * onStrategy and onTreasure serve only the details buttons of their own kinds. System rows use
     * none of these callbacks.
     */
    public interface OnItemViewClickListener {

        void onItemClick(Notices item, int position);

        void onAttention(long userId, int position);

        void onStrategy(long id);

        void onTreasure(long id);
    }

    /**
     * mType selects the layout and the loader; mModel is the record each loader reads.
     */
    public static class ItemModel implements MultiItemEntity {

        public int mType;
        public Notices mModel;

        public ItemModel(int type, Notices item) {
            this.mType = type;
            this.mModel = item;
        }

        @Override
        public int getItemType() {
            return mType;
        }
    }
}
