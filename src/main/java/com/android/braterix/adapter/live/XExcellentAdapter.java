/*
 * Shows WelfareModel posts in a RecyclerView with two row layouts. Each ItemModel picks GratisType
 * or AuthorityType, and convert sends it to loadGratisData or loadAuthorityData. Gratis rows show
 * a header, counters, text cut to six lines and up to nine images in a three-column grid.
 * Authority rows show the header and a bold notice naming the tags, with an unlock button.
 * setAuthority must be called before setItemData or addItemData, because the flag is read only
 * when the ItemModels are built. Payload rebinds refresh only the counters and icons.
 */
package com.android.braterix.adapter.live;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.adapter.home.CustomMovementMethod;
import com.android.braterix.adapter.home.GridRecyclerTouchListener;
import com.android.braterix.adapter.home.ImgAdapter;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.common.base.Joiner;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.baselibrary.utils.UbbCodeUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.live.WelfareModel;
import com.braterix.library.model.topic.ImageModel;

import java.util.ArrayList;
import java.util.List;

public class XExcellentAdapter extends BaseMultiItemQuickAdapter<XExcellentAdapter.ItemModel, BaseViewHolder> {

    private Context mContext;
    private OnItemViewClickListener mListener;
    /**
     * These values are both the layout keys registered in the constructor and the values
     * ItemModel.getItemType returns.
     */
    public static final int GratisType = 0; //常规
    public static final int AuthorityType = 1;//精华
    /**
     * Read only when ItemModels are built, so changing it later leaves existing rows as they are.
     */
    private boolean mAuthority = false;
    private Html.ImageGetter imageGetter;
    /**
     * Screen width minus 24 dp. It is the width at which setSpannableContent counts text lines.
     */
    private int mMaxWidth = 0;

    public XExcellentAdapter(Context context, ArrayList<ItemModel> list) {
        super(list);

        mContext = context;
        addItemType(GratisType, R.layout.live_x_excellent_recycle_item_gratis);
        addItemType(AuthorityType, R.layout.live_x_excellent_recycle_item_authority);

        mMaxWidth = mContext.getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(mContext, 24F);
        imageGetter = HtmlUtils.createImageGetter(mContext, R.mipmap.class);
    }

    /**
     * ItemModel only ever yields 0 or 1, so both cases are covered.
     */
    @Override
    protected void convert(BaseViewHolder helper, ItemModel item) {
        switch (helper.getItemViewType()) {
            case GratisType:
                loadGratisData(helper, item);
                break;
            case AuthorityType:
                loadAuthorityData(helper, item);
                break;
        }
    }

    /**
     * Any payload, whatever its content, refreshes only the counters and the praise and collect
     * icons, leaving the text and images as they are.
     */
    @Override
    protected void convertPayloads(BaseViewHolder helper, ItemModel item, List<Object> payloads) {
        setCollectPraise(helper, item);
    }

    /**
     * Shared by full binds and payload binds. A count above zero in isPraise or isCollection
     * selects the highlighted icon.
     */
    public void setCollectPraise(BaseViewHolder helper, ItemModel model) {
        helper.setText(R.id.tv_collect_text, String.valueOf(model.mModel.collectionCount));
        helper.setText(R.id.tv_comment_text, String.valueOf(model.mModel.commentCount));
        helper.setText(R.id.tv_praise_text, String.valueOf(model.mModel.praiseCount));

        if (model.mModel.isPraise > 0) {
            helper.setImageResource(R.id.iv_praise_img, R.mipmap.h_praise_h);
        } else {
            helper.setImageResource(R.id.iv_praise_img, R.mipmap.c_n_praise);
        }
        if (model.mModel.isCollection > 0) {
            helper.setImageResource(R.id.iv_collect_img, R.mipmap.h_l_collect_h);
        } else {
            helper.setImageResource(R.id.iv_collect_img, R.mipmap.c_n_collect);
        }
    }

    private void loadGratisData(BaseViewHolder helper, final ItemModel model) {
        // Click callbacks receive the layout position captured at bind time.
        final int adapterPosition = helper.getLayoutPosition();
        setCommonBindView(helper, model);
        setCollectPraise(helper, model);
        RecyclerView mRvImgView = helper.getView(R.id.rv_img_view);
        final TextView content = helper.getView(R.id.tv_content);

        if (!TextUtils.isEmpty(model.mModel.brief)) {
            // The brief is rewritten in place with line feeds removed, so later binds work on the
            // stripped text.
            model.mModel.brief = UbbCodeUtils.replaceLineFeedTo(model.mModel.brief, "");
            // Emoticon codes become HTML images first, then image codes, and then any remaining
            // codes are cleared before the HTML is parsed.
            String messages = UbbCodeUtils.ubbCodeEmotImg(ApiConfig.EMOT_URL, model.mModel.brief);//处理ubb表情符号
            messages = UbbCodeUtils.ubbCodeImg(messages);
            messages = UbbCodeUtils.clear(messages);

            if (!TextUtils.isEmpty(messages) && messages.length() > 0) {
                Spanned messagesSpan = Html.fromHtml(messages, imageGetter, null);
                messagesSpan = setSpannableContent(messagesSpan, content);
                content.setText(messagesSpan);
                content.setMovementMethod(CustomMovementMethod.getInstance());

                content.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onItemClick(model, adapterPosition);
                    }
                });
                content.setVisibility(View.VISIBLE);
            } else {
                content.setVisibility(View.GONE);
            }
        } else {
            content.setVisibility(View.GONE);
        }

        // An empty or null image list hides the grid.
        if (model.mModel.imgs != null && model.mModel.imgs.size() > 0) {
            GridLayoutManager imgGridLayout = new GridLayoutManager(mContext, 3);
            imgGridLayout.setAutoMeasureEnabled(true);
            mRvImgView.setLayoutManager(imgGridLayout);
            mRvImgView.setNestedScrollingEnabled(false);
            List<ImageModel> imgsModels = model.mModel.imgs;

            // Shows only nine images and stores the number left over on the ninth one; for
            // example, 14 images give a count of 5. subList is a view of the same list, so that
            // ImageModel in the model itself gets the count.
            if (model.mModel.imgs.size() > 9) {
                int imgSize = model.mModel.imgs.size();
                imgsModels = imgsModels.subList(0, 9);
                ImageModel imgItem = imgsModels.get(imgsModels.size() - 1);
                imgItem.count = imgSize - 9;
                imgsModels.set(imgsModels.size() - 1, imgItem);
            }
            ImgAdapter mImgGridAdapter = new ImgAdapter(mContext, imgsModels, 59, true);
            if (mListener != null) {
                mImgGridAdapter.setOnItemClickListener((ImgAdapter.OnItemViewClickListener) (itemView, item, position) -> {
                    // The full list is passed, not the nine shown, so a tap opens the viewer over
                    // every image.
                    mListener.onImageClick(itemView, model.mModel.imgs, position);
                });
            }
            mRvImgView.setAdapter(mImgGridAdapter);
            mRvImgView.setVisibility(View.VISIBLE);

            if (mListener != null) {
                mRvImgView.setOnTouchListener(new GridRecyclerTouchListener(() -> {
                    mListener.onItemClick(model, adapterPosition);
                }));
            }
        } else {
            // The adapter is cleared so that a recycled row can't keep another post's images.
            mRvImgView.setAdapter(null);
            mRvImgView.setVisibility(View.GONE);
        }

        if (mListener != null) {
            helper.itemView.setOnClickListener(v -> {
                mListener.onItemClick(model, adapterPosition);
            });
            helper.getView(R.id.ll_praise_layout).setOnClickListener(v -> {
                mListener.onPraiseClick(model, adapterPosition);
            });
            helper.getView(R.id.ll_collect_layout).setOnClickListener(v -> {
                mListener.onCollectClick(model, adapterPosition);
            });
            helper.getView(R.id.iv_user_head).setOnClickListener(v -> {
                mListener.onUserHeadClick(model, adapterPosition);
            });
        }
    }

    /**
     * Caps the text at six lines. When there are more, it keeps text up to getLineEnd(5), the end
     * of the sixth line, minus three characters, and appends "...". Spans in the kept part
     * survive.
     */
    private Spanned setSpannableContent(Spanned html, TextView mContent) {
        // Lines are counted with the TextView's paint at mMaxWidth, so the cut matches the screen
        // only when the view really has that width.
        StaticLayout layout = new StaticLayout(html, mContent.getPaint(), (mMaxWidth),
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 5f, true);
        if (layout.getLineCount() > 6) {
            // For example, if the sixth line ends at character 200, characters 0 to 196 are kept
            // and "..." is added after them.
            CharSequence text = html.subSequence(0, layout.getLineEnd(5) - 3);
            return new SpannableStringBuilder(text).append("...");
        }
        return html;
    }

    /**
     * Fills the avatar, name, time and badge shared by both layouts.
     */
    private void setCommonBindView(BaseViewHolder helper, ItemModel model) {
        Glide.with(mContext)
                .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(model.mModel.data.headImg))
                .placeholder(R.mipmap.grey_circle)
                .transform(new GlideCircleTransform(mContext))
                .into(((ImageView) helper.getView(R.id.iv_user_head)));

        helper.setText(R.id.tv_user_name, model.mModel.data.nickname);
        helper.setText(R.id.tv_time, DateTimeUtils.getStandard(String.valueOf(model.mModel.createdAt), "MM-dd HH:mm"));
        // Only itemType 0, 1 or 2 sets a badge; any other value leaves whatever icon the recycled
        // view already had.
        switch (model.mModel.itemType) {
            case 0:
                helper.setImageResource(R.id.iv_type_img, R.mipmap.live_x_gratis);
                break;
            case 1:
                helper.setImageResource(R.id.iv_type_img, R.mipmap.live_x_review);
                break;
            case 2:
                helper.setImageResource(R.id.iv_type_img, R.mipmap.live_x_fuli);
                break;
        }
    }

    private void loadAuthorityData(BaseViewHolder helper, final ItemModel model) {
        setCommonBindView(helper, model);
        TextView mEncodeText = helper.getView(R.id.tv_content);
        WelfareModel item = model.mModel;
        // The tags are joined with commas inside a colored font tag; null tags give an empty span.
        mEncodeText.setText(Html.fromHtml("我刚刚发布了一个<font color=\"#ffaa07\">"
                + (item.tags != null ? Joiner.on(",").join(item.tags) : "")
                + "</font>的X福利合约操作建议>>>"));
        // Size, line limit and bold face are set again on every bind, since this layout's text
        // view gets no other styling here.
        mEncodeText.setTextSize(17);
        mEncodeText.setMaxLines(2);
        mEncodeText.setTypeface(Typeface.DEFAULT_BOLD);//粗体
        if (mListener != null) {
            final int position = helper.getLayoutPosition();
            helper.getView(R.id.ll_unlocking_but).setOnClickListener(v -> {
                mListener.onUnlockingAuthorityClick(model, position);
            });
        }
    }

    /**
     * Replaces all rows and skips null entries. A null or empty list leaves the current rows in
     * place instead of clearing them.
     */
    public void setItemData(ArrayList<WelfareModel> list) {
        if (list != null && list.size() > 0) {
            ArrayList<ItemModel> mNewList = new ArrayList<>();
            for (WelfareModel model : list) {
                if (model != null) {
                    mNewList.add(new ItemModel(model, mAuthority));
                }
            }
            setNewData(mNewList);
        }
    }

    /**
     * Like setItemData, but appends the new rows.
     */
    public void addItemData(ArrayList<WelfareModel> list) {
        if (list != null && list.size() > 0) {
            ArrayList<ItemModel> mNewList = new ArrayList<>();
            for (WelfareModel model : list) {
                if (model != null) {
                    mNewList.add(new ItemModel(model, mAuthority));
                }
            }
            addData(mNewList);
        }
    }

    public static class ItemModel implements MultiItemEntity {

        /**
         * An itemType of 2 gives the authority layout (1) unless isAuthority is true, in which
         * case it gets the full layout (0); every other itemType gives 0.
         */
        public ItemModel(WelfareModel model, boolean isAuthority) {
            this.mModel = model;
            if (this.mModel.itemType == 2) {
                this.mType = isAuthority ? 0 : 1;
            } else {
                this.mType = 0;
            }
        }

        public WelfareModel mModel;

        @Override
        public int getItemType() {
            return mType;
        }

        public int mType;
    }

    public void setAuthority(boolean authority) {
        mAuthority = authority;
    }

    /**
     * Read at bind time, so rows bound before this call get no click handlers until they are bound
     * again.
     */
    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mListener = listener;
    }

    public interface OnItemViewClickListener {

        void onItemClick(ItemModel model, int position);

        void onPraiseClick(ItemModel model, int position);

        void onCollectClick(ItemModel model, int position);

        void onImageClick(View itemView, ArrayList<ImageModel> images, int position);

        void onUserHeadClick(ItemModel model, int position);

        void onUnlockingAuthorityClick(ItemModel model, int position);

    }

}
