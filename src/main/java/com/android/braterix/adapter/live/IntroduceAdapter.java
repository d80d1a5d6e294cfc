/*
 * Lists guest introductions, each row showing a guest's circular avatar, nickname, introduction
 * text and slogan behind a fixed label. Rows come from the list handed to setData in the
 * constructor. The onCommon hooks inflate one fixed layout and fill it from the Guest they
 * receive.
 */
package com.android.braterix.adapter.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.R;
import com.android.braterix.adapter.CommonAdapter;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.Guest;

import java.util.ArrayList;

public class IntroduceAdapter extends CommonAdapter<Guest, IntroduceAdapter.ViewHolder> {

    private final Context mContext;

    public IntroduceAdapter(Context context, ArrayList<Guest> data) {
        this.mContext = context;
        setData(data);
    }


    @Override
    public ViewHolder onCommonCreateViewHolder(ViewGroup parent, int vieType) {
        // parent supplies layout params, but attachToRoot is false because RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_recycle_item_introduce, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onCommonBindViewHolder(ViewHolder holder, int position, Guest model) {
        // A null Guest leaves the row's views as they were.
        if (model != null) {
            // The head image path goes through ImageUrlUtils.getHeadImgUrl and is appended to
            // ApiConfig.IMG_URL after a slash.
            Glide.with(mContext)
                    .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(model.headImg))
                    .placeholder(R.mipmap.grey_circle)
                    .centerCrop()
                    .transform(new GlideCircleTransform(mContext))
                    .into(holder.mUserHead);

            // String concatenation turns a null slogan into the text null after the label.
            holder.mSlogan.setText("交易信条："+model.slogan);

            holder.mContent.setText(model.introduction);

            holder.mUserName.setText(model.nickname);


        }

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_user_head)
        ImageView mUserHead;

        @BindView(R.id.tv_introder_slogan)
        TextView mSlogan;

        @BindView(R.id.tv_introder_content)
        TextView mContent;

        @BindView(R.id.tv_user_name)
        TextView mUserName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
