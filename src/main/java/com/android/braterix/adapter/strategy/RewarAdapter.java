/*
 * Shows a list of reward amounts where one can be picked. The constructor records the first item
 * as the current selection but leaves its isSelect flag unchanged. A tap on a row sets isSelect on
 * every item with the same amount and clears it on all others, then rebinds the list, records the
 * tapped item and tells the listener. onClearSelectClick clears the flags and the recorded
 * selection, and getSelectItem reads it back.
 */
package com.android.braterix.adapter.strategy;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择打赏金币
 */

public class RewarAdapter extends BaseQuickAdapter<RewarAdapter.RewarModel, BaseViewHolder> {

	private final Context mContext;
	private OnItemViewClickListener mOnItemViewClickListener;

	/**
	 * Both colors are read from resources once here, so convert does not look them up again for
	 * every row it binds.
	 */
	private int mSelectedColor;//选中金额颜色
	private int mUnselectedColor;//未选中金额颜色

	/**
	 * Holds the item returned by getSelectItem; it is null after a clear or when the constructor
	 * gets a null or empty list.
	 */
	private RewarModel mSelectModel;

	public RewarAdapter(Context context, ArrayList<RewarModel> arrayList) {
		super(R.layout.strategy_recycle_rewar_item);
		this.mContext = context;
		mSelectedColor = context.getResources().getColor(R.color.default_color_2290e7);
		mUnselectedColor = context.getResources().getColor(R.color.default_font_333333);

		if (arrayList != null && arrayList.size() > 0) {
			mSelectModel = arrayList.get(0);
		}
		setNewData(arrayList);
	}

	@Override
	protected void convert(BaseViewHolder helper, final RewarModel model) {
		if (model != null) {
			final RelativeLayout mContentView = helper.getView(R.id.rl_content_view);
			final TextView mMoneyText = helper.getView(R.id.tv_money_text);
			final ImageView mSelectImg = helper.getView(R.id.iv_select_img);

			// The amount is shown with a fixed suffix, so an item with money 10 shows "10GB".
			mMoneyText.setText(model.money + "GB");

			// Border, check icon and text color depend only on the item's isSelect flag, not on
			// mSelectModel.
			if (model.isSelect) {
				mContentView.setBackgroundResource(R.drawable.bg_line_2_2290e7);
				mSelectImg.setVisibility(View.VISIBLE);
				mMoneyText.setTextColor(mSelectedColor);
			} else {
				mContentView.setBackgroundResource(R.drawable.bg_line_2_cccccc);
				mSelectImg.setVisibility(View.GONE);
				mMoneyText.setTextColor(mUnselectedColor);
			}

			// The handler is set again on each bind, so a recycled row always reports the model it
			// currently shows.
			mContentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onSelectClick(model);
				}
			});
		}
	}

	public void setOnItemClickListener(OnItemViewClickListener onItemClickListener) {
		this.mOnItemViewClickListener = onItemClickListener;
	}

	/**
	 * Updates the flags in the adapter's own data list, rebinds it, then records the choice and
	 * notifies the listener in that order.
	 */
	private void onSelectClick(RewarModel model) {
		List<RewarModel> lists = getData();
		if (lists != null) {
			for (int i = 0; i < lists.size(); i++) {
				RewarModel e = lists.get(i);
				// Items are matched by amount, not by identity, so two items with the same amount
				// both become selected.
				e.isSelect = e.money == model.money ? true : false;
				lists.set(i, e);
			}
			// Rebinding the whole list is what redraws both the newly selected row and the one
			// that lost its selection.
			setNewData(lists);

			mSelectModel = model;

			if (null != mOnItemViewClickListener) {
				mOnItemViewClickListener.onItemClick(model);
			}
		}
	}

	/**
	 * 清理选中状态
	 */
	public void onClearSelectClick() {
		// When no selection is recorded this does nothing, even if some items still have isSelect
		// set.
		if (mSelectModel != null) {
			List<RewarModel> lists = getData();
			if (lists != null) {
				for (int i = 0; i < lists.size(); i++) {
					RewarModel e = lists.get(i);
					if (e.isSelect) {
						e.isSelect = false;
						lists.set(i, e);
					}
				}
				setNewData(lists);

				mSelectModel = null;
			}
		}
	}

	/**
	 * 获取当前选中数据
	 */
	public RewarModel getSelectItem() {
		return mSelectModel;
	}

	public static class RewarModel {

		/**
		 * Compared with == when selecting, so it is the key that decides which rows light up.
		 */
		public int money;
		public boolean isSelect;

		public RewarModel(int money, boolean isSelect) {
			this.money = money;
			this.isSelect = isSelect;
		}
	}

	public interface OnItemViewClickListener {
		void onItemClick(RewarModel model);
	}
}
