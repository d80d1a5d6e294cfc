/*
 * Lists teachers in search results, each row showing a rounded avatar and a nickname. The avatar
 * URL is ApiConfig.IMG_URL, a slash, and the path ImageUrlUtils gives for the teacher's headImg,
 * loaded with Glide. A row click goes to OnItemViewListener, which must be set before rows are
 * bound, because convert only attaches the handler when a listener is already present.
 */
package com.android.braterix.adapter.strategy;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideRoundTransform;
import com.braterix.library.model.strategy.Teacher;

import java.util.ArrayList;

/**
 * 搜索老师列表适配器
 */

public class SearchTeacherAdapter extends BaseQuickAdapter<Teacher, BaseViewHolder> {

	private final Context mContext;
	private OnItemViewListener mOnItemViewListener;

	public SearchTeacherAdapter(Context context, ArrayList<Teacher> arrayList) {
		super(R.layout.strategy_recycle_item_pay_search);
		this.mContext = context;
		setNewData(arrayList);
	}

	@Override
	protected void convert(final BaseViewHolder helper, final Teacher model) {
		if (model != null) {
			ImageView mHeadImg = helper.getView(R.id.iv_head_img);

			// grey_circle shows until the image loads, and the transform rounds the corners with a
			// radius of 3.
			Glide.with(mContext)
					.load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(model.headImg))
					.placeholder(R.mipmap.grey_circle)
					.transform(new GlideRoundTransform(mContext, 3.0F))
					.into(mHeadImg);

			helper.setText(R.id.tv_user_name, model.nickname);

			// Rows bound while no listener is set get no click handler until they are bound again.
			if (mOnItemViewListener != null) {
				// The position is read once at bind time, and the click reports that value.
				final int position = helper.getLayoutPosition();

				helper.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						mOnItemViewListener.onItemClick(model, position);
					}
				});
			}
		}
	}

	public void setOnItemViewListener(OnItemViewListener listener) {
		this.mOnItemViewListener = listener;
	}

	public interface OnItemViewListener {
		void onItemClick(Teacher model, int position);
	}
}
