/*
 * Shows image URLs in a grid whose layout depends on the item count. A single image gets a size
 * taken from a "?WxH" part of its URL, or otherwise from the loaded bitmap. In both cases getScale
 * caps that size at 250dp per side. With several images, each cell is a square one third of the
 * screen width minus 45dp and loads a square thumbnail URL built by getThumbnail. When a click
 * listener is set, taps report the image view, the normalized URL and the bound position.
 */
package com.android.braterix.adapter.strategy;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.android.braterix.util.MessageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImgStrategyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final Context mContext;
    /**
     * Usable row width in pixels: the screen width minus 45dp, split into three columns for
     * multi-image rows.
     */
    private int mItemWidth = 0;
    private int mMaxWidth = 0;
    private int mMaxHeight = 0;
    private OnItemViewClickListener mOnItemViewClickListener;
    /**
     * Side length in pixels used in the "!NxN" thumbnail suffix when the source size is larger or
     * unknown.
     */
    private static final int thumbnailWidth = 400;

    public ImgStrategyAdapter(Context context, ArrayList<String> list) {
        super(R.layout.grid_recycle_img_item);
        this.mContext = context;
        mItemWidth = context.getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(mContext, 45);
        mMaxWidth = DisplayUtil.dip2px(mContext, 250);
        mMaxHeight = DisplayUtil.dip2px(mContext, 250);
        setNewData(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String model) {
        if (model != null) {
            String finalModel = MessageView.regularImgUrl(model);
            ImageView mImgView = helper.getView(R.id.iv_img_view);
            ViewGroup.LayoutParams param = helper.itemView.getLayoutParams();
            boolean finalWidthHeight = false;
            int[] arr = null;
            // Holds the size parsed from the URL, or null when no "?WxH" part is present.
            String[] split = getWidthHeight(finalModel);
            // The item count, not the position, picks the layout, so a one-item list is drawn
            // large and any longer list uses grid cells.
            if (getItemCount() == 1) {
                String liveImgUrl = ImageUrlUtils.getLiveImgUrl(finalModel);
                if (split == null) {
                    param.width = mMaxWidth;  // 自定义大小,根据实际自己设置
                    param.height = mMaxHeight;
                }
                // The regex guarantees digit strings here, and a two-element split means the URL
                // carried both dimensions, so the layout size is fixed before loading.
                if (split != null && split.length == 2) {
                    arr = getScale(Integer.valueOf(split[0]), Integer.valueOf(split[1]));
                    param.width = arr[0];
                    param.height = arr[1];
                    finalWidthHeight = true;
                }
                helper.itemView.setLayoutParams(param);
                // Copied into a local the anonymous target can capture; it tells the callback
                // whether the size was already set from the URL.
                boolean finalWidthHeight1 = finalWidthHeight;
                // The image is loaded as a Bitmap into a custom target so its real width and
                // height are known before display. dontTransform keeps the bitmap at its full size
                // instead of cropping or fitting it.
                Glide.with(mContext)
                        .asBitmap()
                        .load(liveImgUrl)
                        .placeholder(R.mipmap.stance_bg)
                        .dontAnimate()
                        .dontTransform()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                if (resource == null) {
                                    return;
                                }
                                // Without a size in the URL, scale from the loaded bitmap
                                if (!finalWidthHeight1) {
                                    int height = resource.getHeight(); //获取图片高
                                    int width = resource.getWidth();
                                    int[] arr = getScale(width, height);
                                    param.width = arr[0];  // 自定义大小,根据实际自己设置
                                    param.height = arr[1];
                                    helper.itemView.setLayoutParams(param);
                                }
                                mImgView.setImageBitmap(resource);
                            }
                        });
            } else {
                // For example, on a 1080px-wide screen at density 3, 45dp is 135px, so each cell
                // is (1080 - 135) / 3 = 315px square.
                param.width = mItemWidth / 3;  // 自定义大小,根据实际自己设置
                param.height = mItemWidth / 3;
                helper.itemView.setLayoutParams(param);
                String thumbnail = finalModel;
                // A failure while building the thumbnail URL falls back to loading the full URL.
                if (split != null && split.length == 2) {
                    try {
                        thumbnail = getThumbnail(finalModel, Integer.valueOf(split[0]), Integer.valueOf(split[1]));
                    } catch (Exception e) {
                        thumbnail = finalModel;
                    }
                }
                Glide.with(mContext)
                        .load(thumbnail)
                        .placeholder(R.mipmap.stance_bg)
                        .into(mImgView);
            }
            if (mOnItemViewClickListener != null) {
                // The position is captured when the row is bound, not when it is clicked.
                int position = helper.getLayoutPosition();
                mImgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemClick(mImgView, finalModel, position);
                    }
                });
            }
        }
    }

    public interface OnItemViewClickListener {
        void onItemClick(ImageView view, String url, int position);
    }

    public void setOnItemClickListener(OnItemViewClickListener onItemClickListener) {
        this.mOnItemViewClickListener = onItemClickListener;
    }

    /**
     * Returns the numbers from the first "?WxH" match. For example, "a.jpg?800x600" gives ["800",
     * "600"]. The match ignores case, but the split uses only lowercase "x", so "?800X600" yields
     * one element, which callers treat as having no size.
     */
    private String[] getWidthHeight(String inputUrl) {
        Pattern p = Pattern.compile("\\?\\d{1,}x\\d{1,}", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(inputUrl);
        String group = "";
        boolean result = m.find();
        if (result) {
            group = m.group().replace("?", "");
            String[] split = group.split("x");
            return split;
        }
        return null;
    }

    /**
     * Shrinks a size so the longer side fits its cap while keeping the aspect ratio; sizes within
     * both caps come back unchanged. With both caps at 750px, 1000x2000 scales by 0.375 to
     * 375x750, and 3000x1000 becomes 750x250. Equal sides take the width-first branch.
     */
    private int[] getScale(int width, int hight) {
        int[] arr = new int[2];
        if (hight > width) {
            if (hight > mMaxHeight) {
                float scale = Float.valueOf(mMaxHeight) / Float.valueOf(hight);
                hight = mMaxHeight;
                width = Math.abs((int) (width * scale));
            } else {
                if (width > mMaxWidth) {
                    float scale = Float.valueOf(mMaxWidth) / Float.valueOf(width);
                    width = mMaxWidth;
                    hight = Math.abs((int) (hight * scale));
                }
            }
        } else {
            if (width > mMaxWidth) {
                float scale = Float.valueOf(mMaxWidth) / Float.valueOf(width);
                width = mMaxWidth;
                hight = Math.abs((int) (hight * scale));
            } else {
                if (hight > mMaxHeight) {
                    float scale = Float.valueOf(mMaxHeight) / Float.valueOf(hight);
                    hight = mMaxHeight;
                    width = Math.abs((int) (width * scale));
                }
            }
        }
        arr[0] = width;
        arr[1] = hight;
        return arr;
    }

    /**
     * Builds a square thumbnail URL. The side is the smaller of width and height, capped at 400.
     * For example, 800x600 gives "!400x400" and 300x500 gives "!300x300".
     */
    private String getThumbnail(String url, int width, int height) {
        int size = Math.min(width, height);
        if (size > thumbnailWidth) {
            size = thumbnailWidth;
        }
        // Every "?WxH" group is removed before the suffix is added. The pattern can also match
        // empty text, and those matches replace nothing.
        url = url.replaceAll("(\\?\\d{1,}x\\d{1,})*", "");
        // A zero dimension falls back to the 400x400 suffix, which is added only if the URL does
        // not already contain it.
        if (width == 0 || height == 0) {
            if (!url.contains("!" + thumbnailWidth + "x" + thumbnailWidth)) {
                url = ((url + "!" + thumbnailWidth) + "x" + thumbnailWidth);
            }
        } else {
            url = url + "!" + size + "x" + size;
        }
        return url;
    }
}
