/*
 * Shows rich HTML posts. convert turns paragraph tags into line breaks, trims trailing breaks, and
 * renders the text with an image getter scaled to the row width. Taps on spans go through a
 * LinkMovementMethodExt that posts a message to this adapter's handler. The handler forwards each
 * tapped ImageSpan's source path to the image listener, skipping emoticon and quote images.
 */
package com.android.braterix.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.adapter.live.LinkMovementMethodExt;
import com.android.braterix.adapter.live.MyHtmlHttpImageGetter;
import com.android.braterix.util.MessageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.model.cjg.Content;

import java.util.ArrayList;

public class TreasureContentAdapter extends BaseQuickAdapter<Content, BaseViewHolder> {
    private final Context mContext;
    /**
     * Usable content width in pixels: screen width minus 48dp, computed once in the constructor.
     */
    private int mWidth = 0;
    private LinkMovementMethodExt movementMethodExt;

    public interface OnItemViewClickListener {
        void onItemClick(int position);
    }

    private OnItemViewClickListener mOnItemViewClickListener;
    private MessageView.OnImageViewClickListener mOnImgClickListener;

    public void setOnImageViewClickListener(MessageView.OnImageViewClickListener listener) {
        mOnImgClickListener = listener;
    }

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    public TreasureContentAdapter(Context context, ArrayList<Content> data) {
        super(R.layout.cjg_recycle_item_treasure_content, data);
        mContext = context;
        // Field initialisers run after super() and before this body, so handler already exists
        // here; one movement method and one handler are shared by all rows.
        movementMethodExt = new LinkMovementMethodExt(handler, ImageSpan.class);
        mWidth = context.getResources().getDisplayMetrics().widthPixels;
        mWidth = mWidth - DisplayUtil.dip2px(context, 48.0F);
    }

    /**
     * The no-argument Handler constructor binds to the creating thread's looper, so the adapter
     * must be built on a thread that has one, or construction throws.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 200 is handled; msg.obj must be a MessageSpan whose getObj returns an
            // Object array, or the casts throw ClassCastException.
            switch (msg.what) {
                case 200:
                    Object[] obj = (Object[]) ((LinkMovementMethodExt.MessageSpan) msg.obj).getObj();
                    for (Object msp : obj) {
                        if(msp instanceof ImageSpan){
                            if (mOnImgClickListener != null) {
                                String path = ((ImageSpan) msp).getSource();
                                //表情和引用图片不响应点击
                                if (path.contains("/emot/qq/") || path.contains("/opinion/quote/")) {

                                } else {
                                    mOnImgClickListener.onItemImageViewClick(path);
                                }
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Recursively strips every trailing "<br>", one per call; for example "a<br><br>" becomes
     * "a<br>" and then "a". Strings under four characters come back unchanged, and the match is
     * case-sensitive.
     */
    private String cleanBr(String content) {
        if (content.length() < 4) {
            return content;
        }
        String result = content;
        String isEndStr = content.substring(content.length() - 4, content.length());
        if (isEndStr.equals("<br>")) {
            content = content.substring(0, content.length() - 4);
            result = cleanBr(content);
        }
        return result;
    }

    @Override
    protected void convert(BaseViewHolder holder, final Content data) {
        if (data == null) {
            return;
        }

        // The model's content is overwritten in place; a later bind finds no p tags and no
        // trailing break, so the text stays the same. A null content throws NullPointerException
        // here.
        data.content = data.content.replaceAll("<p>", "");
        data.content = data.content.replaceAll("</p>", "<br>");
        data.content = cleanBr(data.content);

        TextView textView = holder.getView(R.id.ll_content_view);

        holder.setText(R.id.tv_time, "发表时间：" + DateTimeUtils.getStandardDate("yyyy-MM-dd HH:mm", data.createdAt));

        if (!TextUtils.isEmpty(data.nickname)) {
            holder.setText(R.id.tv_teacher, "发布人：" + data.nickname);
            holder.getView(R.id.tv_teacher).setVisibility(View.VISIBLE);
        } else {
            holder.setText(R.id.tv_teacher, "");
            holder.getView(R.id.tv_teacher).setVisibility(View.GONE);
        }

        textView.setMovementMethod(movementMethodExt);
        // The same width is passed for both size arguments of the image getter, and the null tag
        // handler leaves unknown tags to Html's default handling.
        textView.setText(Html.fromHtml(data.content, new MyHtmlHttpImageGetter(textView, mContext,mWidth,mWidth), null));
    }
}
