/*
 * Binds a date-grouped news-flash list in which header rows show a date and content rows show one
 * MessagesQuick. convert colours the title by news type and fills the bullish/bearish counts. It
 * splits the text into a 【】 title and a body, and cuts the body to six lines with a blue "展开"
 * marker unless the row's QuickSection.mUnfold is true. Images go into a nested three-column grid.
 * Taps on the body, share, praise and image controls are forwarded to OnItemViewListener with the
 * row position captured at bind time.
 */
package com.android.braterix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.adapter.home.ImgAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.library.model.messages.MessagesQuick;
import com.braterix.library.model.topic.ImageModel;

import java.util.ArrayList;

public class QuicksArticleAdapter extends BaseSectionQuickAdapter<QuickSection, BaseViewHolder> {

    private final Context           mContext;
    private OnItemViewListener      mOnItemViewListener;
    //
    private boolean                 isShowEdit  = false;
    private int                     mRed        = 0;
    private int                     mOrange     = 0;
    //
    private int mMaxWidth       = 0;
    private int mMaxHeight      = 0;
    private int mMarginWidth    = 0;
    //
    private int mRiseColor      = 0;
    private int mFFF            = 0;
    private int mDarkGreyColor  = 0;
    private int mFallColor      = 0;


    /**
     * Colours and sizes are resolved once here and reused on every bind.
     */
    public QuicksArticleAdapter(Context context, ArrayList<QuickSection> data) {
        super(R.layout.live_recycle_item_quick, R.layout.live_recycle_item_quick_head, data);
        mContext = context;
        //
        mRiseColor
                = context.getResources().getColor(R.color.default_font_ff4646);
        mFallColor
                = context.getResources().getColor(R.color.default_font_55b549);
        mDarkGreyColor
                = context.getResources().getColor(R.color.default_font_333333);
        //
        mRed    = context.getResources().getColor(R.color.default_font_f8685f);
        mOrange = context.getResources().getColor(R.color.default_font_fea026);
        //
        mMaxWidth   = context.getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(context, 29 + 12);
        mMaxHeight  = DisplayUtil.dip2px(context, 176);
        mMarginWidth= DisplayUtil.dip2px(context, 37.5f);
    }

    /**
     * Header rows carry only date parts; the month and day get the 月 and 日 suffixes here.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, QuickSection item) {
        helper.setText(R.id.tv_month_text,  item.mMonth + "月");
        helper.setText(R.id.tv_day_text,    item.mDay   + "日");
        helper.setText(R.id.tv_week_text,   item.mWeek);
    }

    /**
     * Rows with no model are left untouched, so a recycled view keeps its previous content.
     */
    @Override
    protected void convert(BaseViewHolder helper, QuickSection item) {
        final MessagesQuick model = item.mModel;
        if (model == null) {
            return;
        }
        // These defaults apply unless the data supplies its own body colour; the grey is used for
        // the counts on non-trend items.
        int mFontColor = Color.parseColor("#333333");
        int mGrayFont  = Color.parseColor("#666666");
        //
        final TextView       mTitleView     = helper.getView(R.id.tv_quick_title);
        final TextView       mContentView   = helper.getView(R.id.tv_quick_content);
        final TextView       mRiseFontView  = helper.getView(R.id.tv_rise_text);
        final TextView       mFallFontView  = helper.getView(R.id.tv_fall_text);
        final LinearLayout   mRiseLayoutView= helper.getView(R.id.ll_rise_layout);
        final LinearLayout   mFallLayoutView= helper.getView(R.id.ll_fall_layout);
        //
        mRiseFontView.setText("利好 " + model.many);
        mFallFontView.setText("利空 " + model.less);
        //
        if (model.isTrend > 0) {
            mRiseFontView   .setTextColor(mRiseColor);
            mFallFontView   .setTextColor(mFallColor);
            helper.setImageResource(R.id.iv_rise_img, R.mipmap.h_i_up_h);
            helper.setImageResource(R.id.iv_fall_img, R.mipmap.h_i_dom_h);
        } else {
            mRiseFontView   .setTextColor(mGrayFont);
            mFallFontView   .setTextColor(mGrayFont);
            helper.setImageResource(R.id.iv_rise_img, R.mipmap.h_i_up);
            helper.setImageResource(R.id.iv_fall_img, R.mipmap.h_i_dom);
        }

        // Type 1 shows an orange title, type 2 a red one, and any other value the dark grey one,
        // each with a matching dot icon.
        switch (model.newsTypeId) {
            case 1:
                mTitleView.setTextColor(mOrange);
                helper.setImageResource(R.id.iv_colos_icon, R.mipmap.h_blue_dot_1);
                break;
            case 2:
                mTitleView.setTextColor(mRed);
                helper.setImageResource(R.id.iv_colos_icon, R.mipmap.h_blue_dot_2);
                break;
            default:
                mTitleView.setTextColor(mDarkGreyColor);
                helper.setImageResource(R.id.iv_colos_icon, R.mipmap.h_blue_dot);
                break;
        }

        //
        RecyclerView mRecyclerView = helper.getView(R.id.rv_img_view);
        // Each bind attaches a new ImgAdapter to a three-column grid. Nested scrolling is turned
        // off so the outer list does the scrolling.
        if (model.imgs != null && model.imgs.size() > 0) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            gridLayoutManager.setAutoMeasureEnabled(true);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.setNestedScrollingEnabled(false);
            ImgAdapter imgAdapter = new ImgAdapter(mContext, model.imgs, 55, mMaxWidth , mMaxHeight, 1);
            if (mOnItemViewListener != null) {
                // The listener receives the full image list and the tapped index, not just the
                // single image.
                imgAdapter.setOnItemClickListener((ImgAdapter.OnItemViewClickListener) (itemView, img, index) -> {
                    mOnItemViewListener.onImageClick(itemView, model.imgs, index);
                });
            }
            mRecyclerView.setAdapter(imgAdapter);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }

        //配置字体颜色
        if (model.data != null && model.data.fontColor != null
                && !model.data.fontColor.isEmpty()
                && model.data.fontColor.contains("#")
                && model.data.fontColor.length() == 7) {//#ff0000
            // Reached only for a 7-character value containing '#', such as "#ff0000"; anything
            // else keeps the #333333 default.
            mFontColor = Color.parseColor(model.data.fontColor);
        }
        //添加内容显示
        String mText = model.data != null ? model.data.content : null;
        //按【标题】拆分出标题和正文
        String content[] = HtmlUtils.regularContent(mText, "【.+】", "");
        // Part 0 is the 【title】 and part 1 the body. With fewer than two parts, both views are
        // hidden.
        if (content != null && content.length >= 2) {
            // The title loses its 【】 brackets, newlines and spaces. An empty part leaves the title
            // or body null, which hides its view.
            String mTitle       = null;
            String mContent     = null;
            if (content[0] != null && !content[0].isEmpty()) {
                mTitle = content[0].replace("【", "").replace("】", "").replaceAll("\\n", "").replaceAll(" ", "");
            }
            if (content[1] != null && !content[1].isEmpty()) {
                mContent = content[1].replaceAll("\\n", "");
            }
            //
            if (mTitle != null) {
                mTitleView.setVisibility(View.VISIBLE);
                mTitleView.setText(mTitle);
            } else {
                mTitleView.setVisibility(View.GONE);
            }
            //
            if (mContent != null) {
                String mString = "";
                // Line and paragraph breaks become a [P] marker before HtmlUtils.cleanHtml runs,
                // and the result is then split on that marker to recover the breaks.
                mContent = mContent.replaceAll("<br/>", "[P]").replaceAll("</p>", "[P]");
                String mArray[] = HtmlUtils.cleanHtml(mContent).split("\\[P\\]");
                // Empty pieces are skipped and the rest are joined with <br>. For "a[P]b[P]",
                // String.split drops the trailing empty piece, giving a and b, which join as
                // "a<br>b" with no break after the last piece.
                for (int index=0; index<mArray.length; index++) {
                    if (mArray[index] == null || mArray[index].isEmpty()) {
                        continue;
                    }
                    if ((index + 1) < mArray.length) {
                        mString += (mArray[index] + "<br>");
                    } else if ((index + 1) == mArray.length) {
                        mString += mArray[index];
                    } else {
                        mString += (mArray[index] + "<br>");
                    }
                }
                mContentView.setVisibility(View.VISIBLE);
                // Truncation uses mMaxWidth rather than the view's measured width, since the view
                // may not be laid out yet when it is bound.
                mContentView.setText(setSpannableContent(Html.fromHtml(mString, null, null), mContentView, mMaxWidth, item.mUnfold));
                mContentView.setTextColor(mFontColor);
            } else {
                mContentView.setVisibility(View.GONE);
            }
        } else {
            mTitleView.setVisibility(View.GONE);
            mContentView.setVisibility(View.GONE);
        }

        // The position is fixed at bind time and passed to every listener below. No listeners are
        // attached when model.data is null.
        final int position = helper.getLayoutPosition();
        if (model.data != null) {
            helper.setText(R.id.tv_quick_time, DateTimeUtils.getTimeData(model.createdAt, "HH:mm"));
            if (mOnItemViewListener != null) {
                // A tap on the body hands the QuickSection to the listener; convert only reads
                // mUnfold and never changes it.
                mContentView.setOnClickListener(v -> mOnItemViewListener.onItemUnfoldClick(item, position));
                helper.getView(R.id.ll_share_but ).setOnClickListener(v -> mOnItemViewListener.onItemShareClick(helper.itemView, position));
                helper.getView(R.id.ll_share_text).setOnClickListener(v -> mOnItemViewListener.onItemShareClick(helper.itemView, position));
                mRiseLayoutView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewListener.onItemPraiseClick(model, position, true);
                    }
                });
                mFallLayoutView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewListener.onItemPraiseClick(model, position, false);
                    }
                });
            }
        }

    }

    /**
     * 计算6行字的长度,之后的用【 ...展开】显示
     * @param spanned 等待处理的spanned字体
     * @param view 用于测量文字的TextView
     * @param width textView的宽度
     * @param unfold true展开 整个内容, false只显示6行
     * @return 处理后的spanned
     */
    private Spanned setSpannableContent(Spanned spanned, TextView view, int width, boolean unfold) {
        // When folded, the text is laid out with the view's paint, line spacing and the given
        // width to count wrapped lines. Unfolded text, or text of six lines or fewer, is returned
        // unchanged.
        if (!unfold) {
            //计算6行的字长度
            StaticLayout staticLayout = new StaticLayout(spanned, view.getPaint(),
                    width, Layout.Alignment.ALIGN_NORMAL,
                    view.getLineSpacingMultiplier(), view.getLineSpacingExtra(),
                    true);
            if (staticLayout.getLineCount() > 6) {
                //6行字   获取第5行的结束位置
                int mEnd = staticLayout.getLineEnd(5);
                String mExp = "...";
                String mUnfold  = "展开";
                // getLineEnd(5) is the end offset of the sixth line, and the five characters of
                // "...展开" are taken back so the marker fits. For example, a sixth line ending at
                // offset 120 keeps characters 0 to 114, then appends "..." and "展开".
                CharSequence summaryText = spanned.subSequence(0, mEnd - (mExp + mUnfold).length());
                SpannableStringBuilder spannableString = new SpannableStringBuilder(summaryText).append(mExp);
                //
                SpannableString sString = new SpannableString(mUnfold);
                //
                AbsoluteSizeSpan sizeSpan= new AbsoluteSizeSpan(15, true);
                // The 15 is in dp because the second argument is true. The size and the blue
                // colour cover only the two "展开" characters, not the "...".
                sString.setSpan(sizeSpan, 0, mUnfold.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //蓝色
                sString.setSpan(new ForegroundColorSpan(Color.parseColor("#2290e7")), 0, mUnfold.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //
                spannableString.append(sString);
                return spannableString;
            }
        }
        return spanned;
    }

    /**
     * position is the layout position captured when the row was bound. isRise is true for the
     * bullish count and false for the bearish one.
     */
    public interface OnItemViewListener {
        void onItemClick(MessagesQuick model, int position);
        void onItemShareClick(View itemView, int position);
        void onItemPraiseClick(MessagesQuick model, int position, boolean isRise);
        void onImageClick(View itemView, ArrayList<ImageModel> imgs, int position);
        //
        void onItemEditClick(int position);
        void onItemUnfoldClick(QuickSection item, int position);
    }

    public void setOnItemViewListener(OnItemViewListener listener) {
        this.mOnItemViewListener = listener;
    }

    /**
     * Stores the flag and rebinds every row through notifyDataSetChanged.
     */
    public void setShowEdit(boolean isShowEdit) {
        this.isShowEdit = isShowEdit;
        this.notifyDataSetChanged();
    }

    private void setContextView() {

    }

}
