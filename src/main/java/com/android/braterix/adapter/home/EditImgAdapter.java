/*
 * Binds a three-column grid of square image tiles, one per ItemModel. An entry of type 1 is drawn
 * as a fixed add icon. Any other entry is read from the local file at mUrl, cropped to a centered
 * square and given rounded corners, then shown with a progress bar and a delete button. An entry
 * in state 1 also shows a refresh button. Taps on the tile, the refresh button and the delete
 * button all go to one OnItemViewClickListener, each with the layout position read when the row
 * was bound.
 */
package com.android.braterix.adapter.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.BitmapUtils;
import com.braterix.baselibrary.utils.DisplayUtil;

import java.io.File;
import java.util.ArrayList;

public class EditImgAdapter extends BaseQuickAdapter<EditImgAdapter.ItemModel, BaseViewHolder> {
    private LinearLayout.LayoutParams mParams;
    private int mItemWidth = 0;
    private final Context mContext;
    private OnItemViewClickListener mOnItemViewClickListener;

    public EditImgAdapter(Context context, ArrayList<ItemModel> data) {
        super(R.layout.home_recycle_item_edit_img, data);
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        // Three tiles share the screen width after DisplayUtil.dip2px(context, 36) pixels are
        // taken off. On a 1080-pixel screen where that call returns 108, each tile is (1080 - 108)
        // / 3 = 324 pixels, and integer division drops any remainder.
        mItemWidth = (metric.widthPixels - DisplayUtil.dip2px(context, 36)) / 3;
        mContext = context;
        // One square LayoutParams instance is built once and set on every bound tile, so a change
        // to it affects all tiles.
        mParams = new LinearLayout.LayoutParams(mItemWidth, mItemWidth);
    }

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final ItemModel item) {
        if (item != null) {
            holder.getView(R.id.fl_content_view).setLayoutParams(mParams);

            int position = holder.getLayoutPosition();
            final ImageView delBut = holder.getView(R.id.iv_delete_but);
            final ProgressBar pb = holder.getView(R.id.pb_loading_view);
            // Type 1 marks the add tile, which never shows the delete button or the progress bar,
            // whatever its progress value.
            if (item.mType == 1) {
                delBut.setVisibility(View.GONE);
                holder.setImageResource(R.id.iv_img_name, R.mipmap.h_c_add_img);
                pb.setVisibility(View.GONE);
            } else {
                pb.setVisibility(View.VISIBLE);
                // A new ItemModel starts at progress 100, so the bar shows full until setProgress
                // is called and the row is rebound.
                pb.setProgress(item.mProgress);
                // The file is decoded again on every bind. When it does not exist the result is
                // null, so no rounding is done and the ImageView is cleared.
                Bitmap bt = getBitmapData(item.mUrl);
                // The 5dp radius is scaled by the ratio of bitmap width to tile width, so the
                // corners look the same on screen. For example, a bitmap three times the tile
                // width gets 3 × 5dp.
                if (bt != null) {
                    int radius = bt.getWidth() * DisplayUtil.dip2px(mContext, 5) / mItemWidth;
                    bt = BitmapUtils.toRoundCorner(bt, radius);
                }

                final ImageView img = holder.getView(R.id.iv_img_name);
                img.setImageBitmap(bt);
                delBut.setVisibility(View.VISIBLE);

            }
            final View btnAgain = holder.getView(R.id.iv_refresh_but);
            // Items start in state 0, so the refresh button stays hidden until setState(1) and a
            // rebind.
            btnAgain.setVisibility(item.mState == 1 ? View.VISIBLE : View.GONE);

            // Handlers are attached only if a listener was set before this bind, so rows bound
            // earlier get them only when rebound.
            if (mOnItemViewClickListener != null) {
                holder.getView(R.id.iv_refresh_but).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemViewClickListener.onAgainUploadClick(item, position);
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemViewClickListener.onItemClick(item, position);
                    }
                });
                delBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemViewClickListener.onDeleteClick(item, position);
                    }
                });
            }
        }
    }

    /**
     * Returns null when no file exists at path. Otherwise it decodes the whole file and returns
     * the largest centered square, whose side is the shorter edge.
     */
    public Bitmap getBitmapData(String path) {
        File file = new File(path);
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // crop the centered square
            if (height > width) {
                // For a 300 x 500 bitmap, h = (500 - 300) / 2 = 100, so the square starts 100
                // pixels down and is 300 x 300. An odd difference rounds the offset down.
                int h = (height - width) / 2;
                return BitmapUtils.clip(bitmap, 0, h, width, width);
            } else if (width > height) {
                int w = (width - height) / 2;
                return BitmapUtils.clip(bitmap, w, 0, height, height);
            } else {
                return BitmapUtils.clip(bitmap, 0, 0, width, width);
            }
        } else {
            return null;
        }
    }

    /**
     * Holds one tile's type, local path, progress and state, plus original and thumbnail paths,
     * sizes and files that callers set after creation.
     */
    public static class ItemModel {
        public int mType;
        public String mUrl;
        public String mOriginal;
        public String mThumbnail;
        public int mOriginalWidth;
        public int mOriginalHeight;
        public int mThumbnailWidth;
        public int mThumbnailHeight;
        private int mProgress = 100;
        private int mState;
        private File originalFile;
        private File thumbnailFile;
        private boolean isDelete;

        public ItemModel(int type, String url) {
            mType = type;
            mUrl = url;
            mState = 0;
        }

        public void setIsDeleteFile(boolean isDelete) {
            this.isDelete = isDelete;
        }

        public boolean getIsDeleteFile() {
            return isDelete;
        }


        public void setOriginalFile(File file) {
            originalFile = file;
        }

        public void setThumbnailFile(File file) {
            thumbnailFile = file;
        }

        public File getOriginalFile() {
            return originalFile;
        }

        public File getThumbnailFile() {
            return thumbnailFile;
        }


        public void setProgress(int progress) {
            mProgress = progress;
        }

        public void setState(int state) {
            mState = state;
        }

        /**
         * The path and both dimensions are set together so they describe the same image, and
         * setThumbnail does the same for the thumbnail.
         */
        public void setOriginal(String original, int width, int height) {
            mOriginal = original;
            mOriginalWidth = width;
            mOriginalHeight = height;
        }

        public void setThumbnail(String thumbnail, int width, int height) {
            mThumbnail = thumbnail;
            mThumbnailWidth = width;
            mThumbnailHeight = height;
        }
    }

    public interface OnItemViewClickListener {
        void onItemClick(ItemModel itemModel, int position);

        void onAgainUploadClick(ItemModel itemModel, int position);

        void onDeleteClick(ItemModel itemModel, int position);

    }

}
