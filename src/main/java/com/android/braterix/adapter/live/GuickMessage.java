/*
 * Renders one quick-news entry in the live message list. onCreateViewHolder inflates a day or
 * night item layout chosen by the flag given at construction, and onBindViewHolder fills that
 * holder from a Quick payload. The content is split into a bracketed title and a body. The body's
 * HTML line breaks are turned into plain <br> breaks before it is shown. The alert icon is picked
 * from the font colour. A long press on the content area is passed to the listener with the bound
 * position.
 */
package com.android.braterix.adapter.live;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.R;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.Quick;

/**
 * 快讯
 */
public class GuickMessage extends MessageHolder<Quick> {
    private LayoutInflater inflater;
    private Context mContext;
    private LiveItemViewClickListener mOnItemViewClickListener;

    private LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    private boolean mIsNight = false;

    public GuickMessage(Context mContext, LiveItemViewClickListener onItemViewClickListener, boolean isNight) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.mOnItemViewClickListener = onItemViewClickListener;
        this.mIsNight = isNight;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // mIsNight is set only in the constructor, so every holder this instance creates uses the
        // same layout.
        if (mIsNight) {
            return new ViewHolder(inflater.inflate(R.layout.live_message_recycle_item_quick_night, parent, false));
        } else {
            return new ViewHolder(inflater.inflate(R.layout.live_message_recycle_item_quick, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(Messages<Quick> model, int position, RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Quick data = model.data;
        // With null data nothing is rebound, so a recycled holder keeps the text, icon and
        // visibility it showed before.
        if (data != null) {
            String text = data.content;
            // Element 0 of the result is used as the bracketed title and element 1 as the body;
            // with fewer than two elements both views are hidden.
            String[] split = HtmlUtils.regularContent(text, "【.+】","");
            int color = Color.parseColor("#333333");
            // Color.parseColor throws IllegalArgumentException for a string it cannot read as a
            // colour, which ends the bind at this point.
            if (data.fontColor != null && !data.fontColor.isEmpty())
                color = Color.parseColor(data.fontColor);
            // This is a case-sensitive substring test: a value containing "#db3e49" gets the red
            // icon, and any other value gets the blue one, including null, an empty string or
            // "#DB3E49".
            if(data.fontColor != null && data.fontColor.contains("#db3e49")){
                viewHolder.mHead.setImageResource(R.mipmap.l_alerts_red);
            }else{
                viewHolder.mHead.setImageResource(R.mipmap.l_alerts_blue);
            }
            // createdAt goes through String.valueOf before formatting, and the label is prefixed
            // to the month-day time.
            viewHolder.mTime.setText("VIP快讯  " + DateTimeUtils.getStandardDate("MM-dd HH:mm:ss", String.valueOf(data.createdAt)));
            if(split != null && split.length >= 2){
                String title = null;
                if(split[0] != null && !split[0].isEmpty()){
                    // The title loses its brackets, every line feed and every space; for example
                    // "【 Oil news 】" becomes "Oilnews".
                    title = split[0].replace("【","").replace("】","").replaceAll("\\n","").replaceAll(" ","");
                }
                String body = null;
                if(split[1] != null && !split[1].isEmpty()){
                    // Only line feeds are removed here; the HTML tags are kept so the next step
                    // can find the paragraph ends.
                    body = split[1].replaceAll("\\n","");
                }
                if(title != null){
                    viewHolder.mTitle.setVisibility(View.VISIBLE);
                    viewHolder.mTitle.setText(title);
                }else{
                    viewHolder.mTitle.setVisibility(View.GONE);
                }
                if(body != null){
                    // Both <br/> and </p> become a [P] marker, so the text can still be split into
                    // paragraphs after cleanHtml removes the markup. This only works while
                    // cleanHtml leaves the marker in place.
                    String reg = body.replaceAll("<br/>","[P]").
                            replaceAll("</p>","[P]");
                    String[] strings = HtmlUtils.cleanHtml(reg).split("\\[P\\]");
                    String temp = "";
                    // Empty pieces are skipped, and each non-empty piece that is not the last
                    // array element gets "<br>". For example, "x[P][P]y" splits to ["x","","y"],
                    // which gives "x<br>y". Java's split drops trailing empty pieces, so a text
                    // ending in [P] yields no final empty element.
                    for (int i = 0; i < strings.length; i++) {
                        if(strings[i] != null && !strings[i].isEmpty()){
                            if((i+1) < strings.length){
                                temp += strings[i] + "<br>";
                            }else if((i+1) == strings.length){
                                temp += strings[i];
                            }else{
                                temp += strings[i] + "<br>";
                            }
                        }
                    }
                    viewHolder.mContent.setVisibility(View.VISIBLE);
                    // Html.fromHtml turns each <br> into a line break. The image getter and tag
                    // handler are null, so it uses its default handling of images and unknown
                    // tags.
                    viewHolder.mContent.setText(Html.fromHtml(temp, null, null));
                }else{
                    viewHolder.mContent.setVisibility(View.GONE);
                }
            }else{
                viewHolder.mTitle.setVisibility(View.GONE);
                viewHolder.mContent.setVisibility(View.GONE);
            }
            // Each bind sets a new listener on the recycled layout, replacing the old one. The
            // position is captured at bind time, so it is the position this holder was bound for.
            if (mOnItemViewClickListener != null) {
                viewHolder.mContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        mOnItemViewClickListener.onItemLongClick(viewHolder.mContentLayout, position);
                        return true;
                    }
                });
            }
        }
    }

    /**
     * The fields are filled by ButterKnife.bind through the generated binding class. All five ids
     * must exist in both the day and the night layout, or the constructor fails.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_head)
        ImageView mHead;
        @BindView(R.id.tv_title)
        TextView mTitle;
        @BindView(R.id.tv_content)
        TextView mContent;
        @BindView(R.id.iv_live_time)
        TextView mTime;
        @BindView(R.id.iv_live_content)
        LinearLayout mContentLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
