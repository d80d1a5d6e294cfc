/*
 * Binds image models to grid cells and picks each cell's size and image URL from how many items
 * the adapter holds. When the adapter reports exactly one item, the cell takes the original
 * image's aspect ratio capped by getWidthHeight, and the full original URL is loaded. Otherwise
 * every cell gets the fixed size worked out in the constructor, and the image comes from the URL
 * that getThumbnail builds. Glide loads each image with rounded corners. A click sends the
 * original URL to the registered listener.
 */
package com.android.braterix.adapter.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideRoundTransform;
import com.braterix.library.model.topic.Image;
import com.braterix.library.model.topic.ImageModel;

import java.util.List;

/**
 * 图片列表适配器,设置间隔margin--控件内边距，imgMaxWidth--最大宽，imgMaxHeight--最大高
 * <p>
 */
public class ImgAdapter extends BaseQuickAdapter<ImageModel, BaseViewHolder> {

    /**
     * Default "!WxH" suffix for thumbnail URLs, also the limits that getThumbnail compares
     * original sizes against.
     */
    private static final int thumbnailWidth = 400;
    private static final int thumbnailHeight = 280;

    private final Context mContext;
    private int mItemWidth = 0;
    private int mItemHeight = 0;
    private int mMaxWidth = 0;
    private int mMaxHeight = 0;
    /**
     * Height-to-width ratio, used for grid cells and for the thumbnail sizes getThumbnail
     * computes.
     */
    private float mZoom = 0.7f;
    private OnItemViewClickListener mOnItemViewClickListener;
    /**
     * When true, the single-image URL is also passed through ImageUrlUtils.getLiveImgUrl.
     */
    private boolean loadSourceScaleImage = false;

    public ImgAdapter(Context context, List<ImageModel> data,
                      int margin, int imgMaxWidth, int imgMaxHeight, float zoom) {
        super(R.layout.circle_recycle_img1_item);
        mContext = context;

        // Screen width minus the margin run through DisplayUtil.dip2px, split into three cells.
        // For example, a 1080 px screen with the margin at 90 px gives 990 px, so cells are 330
        // wide and, at zoom 0.7, 231 high.
        int realWidth = context.getResources().getDisplayMetrics().widthPixels -
                DisplayUtil.dip2px(context, margin);
        mItemWidth = realWidth / 3;
        mItemHeight = (int) (mItemWidth * zoom);

        mMaxWidth = imgMaxWidth;
        mMaxHeight = imgMaxHeight;
        mZoom = zoom;
        setNewData(data);
    }

    public ImgAdapter(Context context, List<ImageModel> data, int margin) {
        this(context, data, margin, 0, 0, 0.7f);
        // This must run after this(...), which has set both maxima to 0. On a 1080 px screen the
        // cap becomes 432 x 432.
        int windownWidth = (int) (context.getResources().getDisplayMetrics().widthPixels / 2.5F);
        mMaxWidth = windownWidth;
        mMaxHeight = windownWidth;
    }

    public ImgAdapter(Context context, List<ImageModel> data, int margin, boolean loadSourceScaleImage) {
        this(context, data, margin);
        this.loadSourceScaleImage = loadSourceScaleImage;
    }

    /**
     * @param margin 是控件的左右margin，需要减出来占用的空间
     */
    public ImgAdapter(Context context, List<ImageModel> data,
                      int margin, int imgMaxWidth, int imgMaxHeight) {
        this(context, data, margin, imgMaxWidth, imgMaxHeight, 0.7f);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageModel model) {
        if (model != null) {
            TextView view = helper.getView(R.id.tv_img_count);
            // A positive count shows a "+N" overlay. Zero or a negative value hides it.
            if (model.count > 0) {
                view.setText("+" + model.count);
                helper.getView(R.id.rl_img_count_view).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.rl_img_count_view).setVisibility(View.GONE);
            }

            ImageView mImgView = helper.getView(R.id.iv_img_view);
            // GlideRoundTransform 的圆角类型
            int round = 3;
            ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();

            String imgUrl;
            // Round type 5 applies to a lone image and 3 to grid cells.
            if (getItemCount() == 1) {
                round = 5;
                int[] widthHeight = getWidthHeight(model.original.width, model.original.height);
                params.width = widthHeight[0];
                params.height = widthHeight[1];
                // 单图按原图比例计算宽高
                imgUrl = ApiConfig.IMG_URL + "/" + model.original.url;
                if (loadSourceScaleImage) {
                    imgUrl = ImageUrlUtils.getLiveImgUrl(imgUrl);
                }
            } else {
                params.width = mItemWidth;
                params.height = mItemHeight;
                imgUrl = getThumbnail(model.original);
            }
            Glide.with(mContext)
                    .load(imgUrl)
                    .placeholder(R.mipmap.stance_bg)
                    .transform(new GlideRoundTransform(mContext, round))
                    .into(mImgView);
            // The computed size only takes effect once the params are set back on the item view.
            helper.itemView.setLayoutParams(params);

            // 设置图片点击事件
            if (mOnItemViewClickListener != null) {
                // The listener always gets the full original URL, even for cells that show a
                // thumbnail.
                final String finalModel = ApiConfig.IMG_URL + "/" + model.original.url;
                // The position is captured when the row binds.
                final int position = helper.getLayoutPosition();
                mImgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemClick(mImgView, finalModel, position);
                    }
                });
            }
        }
    }

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    /**
     * 设置图片最大展示宽高
     */
    private int[] getWidthHeight(int width, int height) {
        // Scales the original size to fit mMaxWidth x mMaxHeight and keeps its aspect ratio; a
        // size already within the caps comes back unchanged.
        int w;
        int h;
        if (height > width) {  //竖排图片
            // For a portrait image, fit to the height cap when the height exceeds it and the image
            // is no wider than the cap ratio. The products are taken in long so they cannot
            // overflow int. With caps 432 x 432, a 600 x 1200 image becomes 216 x 432.
            if (height > mMaxHeight && (long) width * mMaxHeight <= (long) height * mMaxWidth) {
                w = Math.abs((int) (Float.valueOf(mMaxHeight) / Float.valueOf(height) * width));
                h = mMaxHeight;
            } else if (width > mMaxWidth) {
                h = Math.abs((int) (Float.valueOf(mMaxWidth) / Float.valueOf(width) * height));
                w = mMaxWidth;
            } else {
                w = width;
                h = height;
            }
        } else {
            // Landscape and square images check the width cap first. With caps 432 x 432, a 1600 x
            // 900 image becomes 432 x 243.
            if (width > mMaxWidth) {//横排图片
                h = Math.abs((int) (Float.valueOf(mMaxWidth) / Float.valueOf(width) * height));
                w = mMaxWidth;
            } else if (height > mMaxHeight) {
                w = Math.abs((int) (Float.valueOf(mMaxHeight) / Float.valueOf(height) * width));
                h = mMaxHeight;
            } else {
                w = width;
                h = height;
            }
        }
        return new int[]{w, h};
    }

    /**
     * 加载缩略图
     */
    private String getThumbnail(Image image) {
        // A null image gives an empty URL.
        if (image == null) return "";
        int width = 0;
        int height = 0;
        // A landscape image lower than 280 keeps its height and gets width height / mZoom: 500 x
        // 200 at 0.7 gives 285 x 200. A portrait or square image narrower than 400 keeps its width
        // and gets height width * mZoom: 300 x 500 gives 300 x 210.
        if (image.width > image.height && image.height < thumbnailHeight) {
            // 横排图片
            height = image.height;
            width = (int) (height / mZoom);
        } else if (image.width < image.height || image.width == image.height) {
            if (image.width < thumbnailWidth) {
                // 竖排图片
                width = image.width;
                height = (int) (width * mZoom);
            }
        }
        String url = ApiConfig.IMG_URL + "/" + (image == null ? "" : image.url);
        // Strips every "?NxM" run from the URL before a size suffix is appended.
        url = url.replaceAll("(\\?\\d{1,}x\\d{1,})*", "");
        // When either computed side is 0, for instance from zero-sized originals, the default
        // 400x280 suffix is used instead.
        if (width != 0 && height != 0) {
            url = url + "!" + width + "x" + height;
        } else {
            // Avoids a duplicate default suffix when the URL already carries one.
            if (!url.contains("!" + thumbnailWidth + "x" + thumbnailHeight)) {
                url = url + "!" + thumbnailWidth + "x" + thumbnailHeight;
            }
        }
        return url;
    }

    /**
     * Receives the clicked ImageView, the original image URL and the bound position.
     */
    public interface OnItemViewClickListener {
        void onItemClick(ImageView view, String url, int position);
    }

}
