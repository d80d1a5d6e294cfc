/*
 * Renders one gift message in the live message list: the sender's round avatar, nickname with
 * time, the gift image, a "sender gave to seller" line and the gift name. It plugs into the
 * MessageHolder scheme, where onCreateViewHolder inflates the row and onBindViewHolder fills it
 * from a Messages wrapper whose data is a MsgGift. A night flag given to the constructor picks the
 * row layout, and an optional listener receives the user id when the avatar is tapped.
 */
package com.android.braterix.adapter.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.MsgGift;

public class GiftMessage extends MessageHolder<MsgGift> {

    /**
     * Fixed at construction, so every row this holder creates uses the same layout.
     */
    private boolean mIsNight = false;
    private Context mContext;
    private LayoutInflater inflater;
    private LiveItemViewClickListener mOnItemViewClickListener;

    public GiftMessage(Context context,
                       LiveItemViewClickListener listener, boolean isNight) {
        super();
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.mOnItemViewClickListener = listener;
        this.mIsNight = isNight;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The night and day layouts must both contain every view id the ViewHolder binds.
        if (mIsNight) {
            return new ViewHolder(inflater.inflate(R.layout.live_message_recycle_item_new_gift_night, parent, false));
        }
        return new ViewHolder(inflater.inflate(R.layout.live_message_recycle_item_new_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(final Messages<MsgGift> model, int position, RecyclerView.ViewHolder holder) {
        // The cast relies on the holder having come from this class's onCreateViewHolder.
        ViewHolder holders = (ViewHolder) holder;
        MsgGift gift = model.data;
        // A message without gift data leaves the row as it was.
        if (gift != null) {
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(gift.headImg))
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext))
                    .into(holders.mUserHead);
            // Two spaces separate the nickname from the live time that DateTimeUtils formats from
            // createdAt.
            holders.mUserName.setText(gift.nickname + "  " + DateTimeUtils.getLiveTime(gift.createdAt));
            // Gift images are fetched from the gift/score folder under the image host, without a
            // placeholder.
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/gift/score/" + gift.itemImg)
                    .into(holders.mImgLayout);
            // gift.seller is dereferenced here, so gift data must include a seller.
            holders.mContent.setText(gift.nickname + "送给" + gift.seller.nickname);
            // String concatenation turns itemName into text, so a null name shows as the word
            // null.
            holders.mGiftName.setText("" + gift.itemName);


            if (mOnItemViewClickListener != null) {
                holders.mUserHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id comes from the Messages wrapper, not from the gift data.
                        mOnItemViewClickListener.onItemHeadClick(model.userId);
                    }
                });
            }
        }
    }

    /**
     * The fields are filled by GiftMessage$ViewHolder_ViewBinding through ButterKnife.bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_live_head)
        ImageView mUserHead;
        @BindView(R.id.iv_live_time)
        TextView mUserName;
        @BindView(R.id.iv_user_vip)
        ImageView mLevelVip;
        @BindView(R.id.iv_gift_user_name)
        TextView mContent;
        @BindView(R.id.iv_gift_name)
        TextView mGiftName;
        @BindView(R.id.ll_img_view)
        ImageView mImgLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            // Binding runs in the constructor, so the fields are set as soon as the holder exists.
            ButterKnife.bind(this, itemView);
        }
    }
}
