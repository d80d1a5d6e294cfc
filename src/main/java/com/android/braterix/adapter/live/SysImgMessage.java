/*
 * Draws one image-ad message in a live chat RecyclerView. onCreateViewHolder picks a night or day
 * layout from the flag passed to the constructor, and onBindViewHolder sizes the image view and
 * loads the bitmap through Glide. The size comes first from a "?WxH" suffix on the image path,
 * which getImgHeightWidth parses and getWidthHeight scales into a box of 240 by 480 dp. When the
 * path has no usable suffix, the same scaling is applied to the loaded bitmap instead. Each holder
 * keeps its Glide target, so a rebound row drops its old load before starting a new one.
 */
package com.android.braterix.adapter.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideRoundTransform;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.MsgAd;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SysImgMessage extends MessageHolder<MsgAd> {

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.iv_sys_img)
        ImageView mSysImg;
        @BindView(R.id.tv_content_time)
        TextView mTime;
        @BindView(R.id.rl_content_view)
        RelativeLayout mContentView;
        /**
         * Glide target last started for this row. It is cleared on rebind so that a bitmap for an
         * earlier message cannot land in the reused view.
         */
        SimpleTarget<Bitmap> mTarget;

    }

    private LayoutInflater inflater;
    private Context mContext;
    private LiveItemViewClickListener mOnItemViewClickListener;

    /**
     * Pixel bounds for the image view, set in the constructor from 240 dp and 480 dp. Because the
     * box is taller than it is wide, the scaling below can skip some checks.
     */
    private int mMaxWidth = 0;
    private int mMaxHeight = 0;
    private boolean mIsNight = false;

    public SysImgMessage(Context context, LiveItemViewClickListener onItemViewClickListener, boolean isNight) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        mMaxWidth = DisplayUtil.dip2px(context, 240F);
        mMaxHeight = DisplayUtil.dip2px(context, 480F);

        this.mOnItemViewClickListener = onItemViewClickListener;
        this.mIsNight = isNight;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        if (mIsNight) {
            return new ViewHolder(inflater.inflate(R.layout.live_message_recycle_item_sysimg_night, parent, false));
        }
        return new ViewHolder(inflater.inflate(R.layout.live_message_recycle_item_sysimg, parent, false));
    }

    /**
     * Returns {width, height}. The size is unchanged when it fits both bounds; otherwise the image
     * is scaled by the side that overflows and the aspect ratio is kept, with truncation toward
     * zero. With bounds 720x1440: 1000x3000 becomes 480x1440; 2000x3000 first becomes 960x1440,
     * then is rescaled by width to 720x1080; 1000x500 becomes 720x360. Square images take the wide
     * branch.
     */
    private int[] getWidthHeight(int imgW, int imgH) {
        if (mMaxHeight >= imgH && mMaxWidth >= imgW) {
            return new int[]{imgW, imgH};
        } else {
            if (imgH > imgW) { // 高>宽
                if (imgH >= mMaxHeight) {
                    float imgFloat = Float.valueOf(mMaxHeight) / Float.valueOf(imgH);
                    imgH = mMaxHeight;
                    imgW = Math.abs((int) (imgFloat * imgW));
                    if (imgW > mMaxWidth) {
                        imgH = Math.abs((int) (Float.valueOf(mMaxWidth) / Float.valueOf(imgW) * imgH));
                        imgW = mMaxWidth;
                    }
                } else {
                    if (imgW >= mMaxWidth) {
                        float imgFloat = Float.valueOf(mMaxWidth) / Float.valueOf(imgW);
                        imgW = mMaxWidth;
                        imgH = Math.abs((int) (imgFloat * imgH));
                    }
                }
            } else { // 宽>高
                if (imgW >= mMaxWidth) {
                    float imgFloat = Float.valueOf(mMaxWidth) / Float.valueOf(imgW);
                    imgW = mMaxWidth;
                    imgH = Math.abs((int) (imgFloat * imgH));
                } else {
                    if (imgH >= mMaxHeight) {
                        float imgFloat = Float.valueOf(mMaxHeight) / Float.valueOf(imgH);
                        imgH = mMaxHeight;
                        imgW = Math.abs((int) (imgFloat * imgW));
                    }
                }
            }
            return new int[]{imgW, imgH};
        }
    }

    /**
     * Applies the same rules as the int version to the bitmap's own pixel size. It is used only
     * when the URL gave no size.
     */
    private int[] getWidthHeight(Bitmap bitmap) {
        int imgW = bitmap.getWidth();
        int imgH = bitmap.getHeight();
        if (mMaxHeight >= imgH && mMaxWidth >= imgW) {
            return new int[]{imgW, imgH};
        } else {
            if (imgH > imgW) { // 高>宽
                if (imgH >= mMaxHeight) {
                    float imgFloat = Float.valueOf(mMaxHeight) / Float.valueOf(imgH);
                    imgH = mMaxHeight;
                    imgW = Math.abs((int) (imgFloat * imgW));
                    if (imgW > mMaxWidth) {
                        imgH = Math.abs((int) (Float.valueOf(mMaxWidth) / Float.valueOf(imgW) * imgH));
                        imgW = mMaxWidth;
                    }
                } else {
                    if (imgW >= mMaxWidth) {
                        float imgFloat = Float.valueOf(mMaxWidth) / Float.valueOf(imgW);
                        imgW = mMaxWidth;
                        imgH = Math.abs((int) (imgFloat * imgH));
                    }
                }
            } else { // 宽>高
                if (imgW >= mMaxWidth) {
                    float imgFloat = Float.valueOf(mMaxWidth) / Float.valueOf(imgW);
                    imgW = mMaxWidth;
                    imgH = Math.abs((int) (imgFloat * imgH));
                } else {
                    if (imgH >= mMaxHeight) {
                        float imgFloat = Float.valueOf(mMaxHeight) / Float.valueOf(imgH);
                        imgH = mMaxHeight;
                        imgW = Math.abs((int) (imgFloat * imgW));
                    }
                }
            }
            return new int[]{imgW, imgH};
        }
    }

    /**
     * Returns the digits around the first "x" after a "?", for example "a/b.png?300x600" gives
     * {"300", "600"}, and null when there is no match. CASE_INSENSITIVE also matches an uppercase
     * "X", but split("x") then returns one element, which callers treat as no size.
     */
    private String[] getImgHeightWidth(String url) {
        Pattern pattern = Pattern.compile("\\?\\d{1,}x\\d{1,}", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        boolean find = matcher.find();

        if (find) {
            String group = matcher.group();
            group = group.replace("?", "");
            return group.split("x");
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final Messages<MsgAd> model, int position, RecyclerView.ViewHolder viewHolder) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        if (model != null) {
            // Removes the recycled row's old image so that it doesn't show while the new one
            // loads.
            holder.mSysImg.setImageBitmap(null);
            final String[] heightWidth = getImgHeightWidth(model.data.img);
            // The first number is used as the width and the second as the height. A value too
            // large for an int makes Integer.valueOf throw; the catch then leaves the current
            // layout params, and onResourceReady does not resize either, because the array still
            // has two entries.
            if (heightWidth != null && heightWidth.length == 2) {
                try {
                    int[] widthHeight = getWidthHeight(Integer.valueOf(heightWidth[0]), Integer.valueOf(heightWidth[1]));
                    holder.mSysImg.setLayoutParams(new RelativeLayout.LayoutParams(widthHeight[0], widthHeight[1]));
                } catch (Exception e) {
                }
            }

            // Cancels the load for the message this row showed before.
            if (holder.mTarget != null) {
                Glide.with(mContext).clear(holder.mTarget);
            }
            // dontTransform drops any earlier transformations, so only the rounded-corner
            // transform added after it applies.
            holder.mTarget = Glide.with(mContext)
                    .asBitmap()
                    .load(ApiConfig.IMG_URL + "/" + model.data.img)
                    .dontAnimate()//去掉显示动画
                    .dontTransform()
                    .transform(new GlideRoundTransform(mContext, 4F))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // Resizes from the bitmap only when the URL gave no size, because
                            // otherwise the view was already sized before the load.
                            if (heightWidth == null || heightWidth.length < 2) {
                                int[] widthHeight = getWidthHeight(bitmap);
                                holder.mSysImg.setLayoutParams(new RelativeLayout.LayoutParams(widthHeight[0], widthHeight[1]));
                            }
                            holder.mSysImg.setImageBitmap(bitmap);
                        }
                    });

            // A fixed label, then the creation time formatted as HH:mm:ss.
            holder.mTime.setText("广告 " + DateTimeUtils.getStandardDate("HH:mm:ss", model.data.createdAt));

            if (mOnItemViewClickListener != null) {
                // Returning true consumes the long press.
                holder.mContentView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemViewClickListener.onItemMsgAdLongClick(model.data);
                        return true;
                    }
                });
            }
        }

    }


}
