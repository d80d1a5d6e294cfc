/*
 * Shows a list of image paths, choosing the layout by item count. A single image is sized to fit a
 * 200dp box, taking its size from a "?WxH" suffix on the URL when present and otherwise from the
 * decoded bitmap. With two or more images each cell is a square one third of the screen width
 * minus 24dp. The display URL is passed through ImageUrlUtils.getLiveImgUrl, while a tap reports
 * the untransformed full URL, the ImageView and the position.
 */
package com.android.braterix.adapter.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.ApiConfig;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final Context mContext;
    private OnItemViewClickListener mOnItemViewClickListener;
    /**
     * Screen width minus 24dp, read once in the constructor; multi-image cells use a third of it.
     */
    private int mItemWidth = 0;
    /**
     * Bounds for a single image, both 200dp converted to pixels.
     */
    private int mMaxHeight = 0, mMaxWidth = 0;

    public interface OnItemViewClickListener {
        /**
         * 点击事件
         */
        void onItemClick(ImageView view, String url, int posion);
    }

    public ImgAdapter(Context context, ArrayList<String> mList) {
        super(R.layout.circle_recycle_img1_item);
        this.mContext = context;
        this.mItemWidth = mContext.getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(mContext, 24);
        mMaxWidth = DisplayUtil.dip2px(mContext, 200);
        mMaxHeight = DisplayUtil.dip2px(mContext, 200);
        setNewData(mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, String model) {
        if(model != null) {
            // One-element array so the anonymous Glide target can read and fill in the size
            // computed outside it.
            final int[][] imgWidthHeight = {null};
            final ImageView mImgView = helper.getView(R.id.iv_img_view);
            String img = ApiConfig.IMG_URL + "/" + ImageUrlUtils.getLiveImgUrl(model);
            if(mOnItemViewClickListener != null) {
                final String finalModel = ApiConfig.IMG_URL + "/" + model;
                final int position = helper.getLayoutPosition();
                mImgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemClick(mImgView, finalModel, position);
                    }
                });
            }
            final ViewGroup.LayoutParams param = helper.itemView.getLayoutParams();
            // The single-image branch returns early, so the plain Glide load at the end only runs
            // for multi-image lists.
            if(getItemCount() == 1) {
                String[] wh = getWidthHeight(img);
                if(wh != null && wh.length == 2) {
                    // Size from the URL is applied before loading so the cell has its final size
                    // immediately; without a match it stays null and is filled in when the bitmap
                    // arrives.
                    imgWidthHeight[0] = getWidthHeight(Integer.valueOf(wh[0]), Integer.valueOf(wh[1]));
                    param.width = imgWidthHeight[0][0] ;
                    param.height = imgWidthHeight[0][1];
                }
                // Loads at original size without Glide transforms, so the bitmap's own dimensions
                // are what get scaled below.
                Glide.with(mContext)
                    .asBitmap()
                    .load(img)
                    .placeholder(R.mipmap.stance_bg)
                    .dontAnimate()
                    .dontTransform()
                    .override(Target.SIZE_ORIGINAL)
                    .into(new BitmapImageViewTarget(mImgView) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            if(bitmap == null) {
                                mImgView.setImageResource(R.mipmap.stance_bg);
                                return;
                            }
                            // Only when the URL had no size: the bitmap's dimensions are fitted
                            // and written into the same layout params.
                            if(imgWidthHeight[0] == null) {
                                int height = bitmap.getHeight();
                                int width = bitmap.getWidth();
                                imgWidthHeight[0] = getWidthHeight(width, height);
                                param.width = imgWidthHeight[0][0];
                                param.height = imgWidthHeight[0][1];
                            }
                            // Rescales the original bitmap to exactly the fitted width and height
                            // with filtering.
                            Bitmap simpleBitmap = Bitmap.createScaledBitmap(bitmap, imgWidthHeight[0][0], imgWidthHeight[0][1], true);
                            mImgView.setImageBitmap(simpleBitmap);
                        }
                    });
                return;
            } else if(getItemCount() >= 2) {
                param.width = mItemWidth / 3;
                param.height = mItemWidth / 3;
            }
            Glide.with(mContext).load(img).placeholder(R.mipmap.stance_bg).into(mImgView);
        }
    }

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        this.mOnItemViewClickListener = listener;
    }
    /**
     * Extracts "W" and "H" from a "?digitsxdigits" part of the URL; for "a.jpg?640x480" it returns
     * {"640", "480"}, and null when nothing matches.
     */
    private String[] getWidthHeight(String url) {
        String pattern = "\\?\\d{1,}x\\d{1,}";
        Pattern r = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        Matcher m = r.matcher(url);
        if (m.find() == true) {
            String wh = m.group().replace("?", "");
            return wh.split("x");
        }
        return null;
    }

    /**
     * Fits a size within mMaxWidth by mMaxHeight by clamping the longer side and scaling the other
     * by the same ratio; sizes already inside are returned unchanged and never enlarged.
     */
    private int[] getWidthHeight(int width, int height) {
        int[] cacheWH = null;
        // Portrait case: with a 600px limit, 400x1200 gives s = 0.5, so height 600 and width 200.
        if(height > width) {
            if(height > mMaxHeight) {
                float s = Float.valueOf(mMaxHeight) / Float.valueOf(height);
                height = mMaxHeight;
                width = Math.abs((int)(s * width));
            } else if(width > mMaxWidth) {
                float s = Float.valueOf(mMaxWidth) / Float.valueOf(width);
                width = mMaxWidth;
                height = Math.abs((int)(s * height));
            }
        } else {
            // Landscape or square case: with a 600px limit, 800x400 gives s = 0.75, so width 600
            // and height 300.
            if(width > mMaxWidth) {
                float s = Float.valueOf(mMaxWidth) / Float.valueOf(width);
                width = mMaxWidth;
                height = Math.abs((int)(s * height));
            } else if(height > mMaxHeight) {
                float s = Float.valueOf(mMaxHeight) / Float.valueOf(height);
                height = mMaxHeight;
                width = Math.abs((int)(s * width));
            }
        }
        cacheWH = new int[2];
        cacheWH[0] = width;
        cacheWH[1] = height;
        return cacheWH;
    }
}
