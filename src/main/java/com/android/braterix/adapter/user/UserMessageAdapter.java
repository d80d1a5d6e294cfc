/*
 * Renders MessageItem rows in user_recycle_item_message with a title, an unread-count badge and an
 * icon that is either a local drawable or a Glide-loaded head image. The MessageItem constructor
 * leaves mHeadImg null, so the drawable is used unless the caller fills mHeadImg afterwards. A
 * registered listener receives plain row clicks with the item and the position read at bind time.
 */
package com.android.braterix.adapter.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;

import java.util.ArrayList;

public class UserMessageAdapter extends BaseQuickAdapter<UserMessageAdapter.MessageItem, BaseViewHolder> {

    private OnItemViewClickListener mOnItemViewClickListener;
    private final Context mContext;

    public UserMessageAdapter(Context context, ArrayList<MessageItem> data) {
        super(R.layout.user_recycle_item_message, data);
        mContext = context;
    }

    /**
     * Despite the method name, convert attaches the stored listener with setOnClickListener, so it
     * fires on ordinary taps.
     */
    public void setOnItemLongClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageItem item) {
        if (item != null) {
            // Read before anything else in the bind and captured by the click listener below.
            int position = holder.getLayoutPosition();

            TextView tv = (TextView) holder.getView(R.id.tv_msg_count);
            // A count of 0 or less hides the badge; its text is still set on the next line but is
            // not visible.
            tv.setVisibility(item.mMessageCount > 0 ? View.VISIBLE : View.GONE);
            // Counts above 99 are capped in the text: 150 shows "99+", and 7 shows "7".
            tv.setText(item.mMessageCount > 99 ? "99+" : String.valueOf(item.mMessageCount));

            // TextUtils.isEmpty treats both null and an empty string as missing, so either one
            // falls back to the mIconImg drawable resource.
            if(TextUtils.isEmpty(item.mHeadImg)) {
                holder.setImageResource(R.id.iv_icon_view, item.mIconImg);
            } else {
               // A non-empty mHeadImg goes through ImageUrlUtils.getHeadImgUrl and is joined to
               // IMG_URL with a slash; GlideCircleTransform is applied to the result.
               Glide.with(mContext).load(ApiConfig.IMG_URL +"/"+ImageUrlUtils.getHeadImgUrl(item.mHeadImg))
                       .placeholder(R.mipmap.grey_circle)
                       .transform(new GlideCircleTransform(mContext))
                       .into((ImageView) holder.getView(R.id.iv_icon_view));
            }
            holder.setText(R.id.tv_title_view, item.mTitle);
            if (mOnItemViewClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemClick(item, position);
                    }
                });
            }
        }
    }

    /**
     * Caller-built row model. mIconImg is a drawable resource id used when mHeadImg is empty, and
     * mMessageCount is a long, so counts beyond int range still compare correctly against 0 and
     * 99.
     */
    public static class MessageItem {
        public int mIconImg;
        public String mHeadImg;
        public String mTitle;
        public long mMessageCount;

        public MessageItem(int icon, String title, long count) {
            mIconImg = icon;
            mTitle = title;
            mMessageCount = count;
            // Always null after construction; a caller must assign this public field to switch the
            // row to a loaded head image.
            mHeadImg = null;
        }
    }

    public interface OnItemViewClickListener {
        void onItemClick(MessageItem item, int position);
    }

}
