/*
 * Shows a list of strategy posts, each with the author's avatar, name and time, HTML text with a
 * colored label, a grid of images, and praise, collection and comment counts. A full bind fills
 * every view. A bind with a non-empty payload, as sent by updateItem, only refreshes the counts,
 * the icons and the visibility of the comment button. The add, remove, clear and set methods
 * change mArrayList and then call notifyDataSetChanged. The night flag picks the row layout when
 * holders are created. Clicks are sent to an OnItemViewListener that must be set before binding.
 */
package com.android.braterix.adapter.strategy;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.android.braterix.util.MessageView;
import com.bumptech.glide.Glide;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.Comments;
import com.braterix.library.model.Strategy;
import com.braterix.library.model.StrategyData;

import java.util.ArrayList;
import java.util.List;

/**
 * 策略列表RecyclerView适配器
 */

public class StrategyAdapter extends RecyclerView.Adapter<StrategyAdapter.ViewHolder> {

	private final Context mContext;
	private OnItemViewListener mOnItemViewClickListener;
	/**
	 * The list is stored as passed in and is public, so changes made to it from outside reach the
	 * screen only after a notify call.
	 */
	public ArrayList<Strategy<StrategyData>> mArrayList;
	/**
	 * Resolves images that appear inside the HTML text, using the drawables in R.mipmap.
	 */
	private Html.ImageGetter imageGetter;
	/**
	 * The width in pixels used to measure post text for truncation: the screen width minus 24dp
	 * converted by DisplayUtil.
	 */
	private int mWidth = 0;

	/**
	 * 是否开启夜间模式
	 */
	private boolean mNight = false;

	public StrategyAdapter(Context mContext, ArrayList<Strategy<StrategyData>> arrayList, boolean night) {
		this.mArrayList = arrayList;
		this.mContext = mContext;
		// Built once and shared by every bind, since the same getter serves every post.
		imageGetter = HtmlUtils.createImageGetter(mContext, R.mipmap.class);

		mWidth = mContext.getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(mContext, 24);

		this.mNight = night;
	}

	public void setOnItemLongClickListener(OnItemViewListener mOnItemViewClickListener) {
		this.mOnItemViewClickListener = mOnItemViewClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		//加载视图
		int layoutId = mNight ? R.layout.strategy_recycle_item_night : R.layout.strategy_recycle_item;
		View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
		return new ViewHolder(view);
	}

	/**
	 * 使用onBindViewHolder刷新item避免数据混乱
	 * 局部刷新
	 */
	@Override
	public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
		// An empty payload list means a full bind; any payload takes the short path, which leaves
		// the avatar, name, text and images as they are.
		if (payloads.isEmpty()) {
			onBindViewHolder(holder, position);
		} else {
			//只更新点赞、收藏、评论的数量和状态
			Strategy e = mArrayList.get(position);
			if (e != null) {
				// A count of zero or below shows as "0"; for example -1 shows "0" and 12 shows
				// "12".
				holder.mPraise.setText("" + (e.praiseCount > 0 ? e.praiseCount : "0"));
				holder.mCollection.setText("" + (e.collectionCount > 0 ? e.collectionCount : "0"));

				//评论数
				holder.mComments.setText("" + (e.commentCount > 0 ? e.commentCount : "0"));

				//点赞状态
				if (e.isPraise > 0) {
					holder.mPraiseImg.setImageResource(R.mipmap.h_praise_h);
				} else {
					holder.mPraiseImg.setImageResource(R.mipmap.h_praise);
				}

				//回复评论是否显示
				holder.mCommentBut.setVisibility(e.showComment ? View.VISIBLE : View.GONE);

				//收藏状态
				if (e.isCollection > 0) {
					holder.mCollectionImg.setImageResource(R.mipmap.h_collect_h);
				} else {
					holder.mCollectionImg.setImageResource(R.mipmap.h_collect);
				}
			}
		}
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		final Strategy e = mArrayList.get(position);
		if (e != null) {
			// The raw Strategy type makes data an Object here, so it is cast back to StrategyData.
			StrategyData data = (StrategyData) e.data;
			if (data != null) {
				Glide.with(mContext)
						.load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(data.headImg))
						.placeholder(R.mipmap.grey_circle)
						.centerCrop()
						.transform(new GlideCircleTransform(mContext))
						.into(holder.mHeadImg);

				holder.mUserName.setText(data.nickname);
				holder.mTime.setText(DateTimeUtils.getTimeData(e.createdAt, "yyyy-MM-dd HH:mm"));

				//分析计划内容
				final MessageView.Content imgContent = MessageView.regularStrategyList(data.content);
				final String replaceAllText = imgContent.content;
				// Spaces are stripped only for this emptiness check, so text made only of spaces
				// hides the content view.
				if (replaceAllText.replaceAll(" ", "").length() > 0) {
					/****
					 * 标签：1独家观点 2短线出击 3波段选币
					 */
					String labelText = analysisLabel(e.labelType);
					// The label is added as an HTML font tag, so the same Html.fromHtml call
					// colors it along with the post text.
					final Spanned textSpanned = Html.fromHtml(labelText + replaceAllText, imageGetter, null);
					// The layout measures the text with the TextView's own paint at mWidth, with
					// line spacing 1.3 and 5, to count how many lines the text will take.
					StaticLayout staticLayout = new StaticLayout(textSpanned, holder.mContent.getPaint(),
							mWidth, Layout.Alignment.ALIGN_NORMAL, 1.3F, 5.0F, true);

					// At five or more lines, the text is cut at the end of the fourth line (index
					// 3) less 10 characters, and "..." and a colored two-character word are added.
					// If line four ends at character 180, the first 170 are kept, and Math.max
					// stops the cut point from going below 0.
					if (staticLayout.getLineCount() >= 5) {
						CharSequence strStart = textSpanned.subSequence(0,
								Math.max(0, staticLayout.getLineEnd(3) - 10));
						SpannableString strEnd = new SpannableString("全文");
						ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#2290e7"));
						// The span covers both characters of the appended word, so the whole word
						// gets the blue color.
						strEnd.setSpan(colorSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						SpannableStringBuilder stringBuilder = new SpannableStringBuilder(strStart).append("...").append(strEnd);
						holder.mContent.setText(stringBuilder);

					} else {
						holder.mContent.setText(textSpanned);
					}

					holder.mContent.setVisibility(View.VISIBLE);

				} else {
					holder.mContent.setVisibility(View.GONE);
				}

				//添加计划图片
				if (imgContent.list != null && imgContent.list.size() > 0) {
					holder.mImgRecyclerView.setVisibility(View.VISIBLE);

					int size = imgContent.list.size();
					// One image gives one column and a wrap_content width. Two or more give three
					// columns and a match_parent width, so two images leave one cell empty.
					int spanCount = size;

					//设置recyclerView宽度
					ViewGroup.LayoutParams layoutParams = holder.mImgRecyclerView.getLayoutParams();
					layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					if (imgContent.list.size() >= 2) {
						spanCount = 3;

						//设置recyclerView宽度
						layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
					}
					holder.layoutManager.setSpanCount(spanCount);

					//填充图片列表
					holder.mImgAdapter.setNewData(imgContent.list);
					// The tap handler passes the full image list with the tapped URL and position,
					// so the receiver can page through every image of the post.
					if (mOnItemViewClickListener != null) {
						holder.mImgAdapter.setOnItemClickListener(new ImgStrategyAdapter.OnItemViewClickListener() {
							@Override
							public void onItemClick(ImageView view, String url, int position) {
								mOnItemViewClickListener.onItemImgClick(view, imgContent.list, url,
										position);
							}
						});
					}
				} else {
					// Clearing the grid's data stops a recycled holder from showing images left
					// over from an earlier post.
					holder.mImgAdapter.setNewData(null);
					holder.mImgRecyclerView.setVisibility(View.GONE);
				}
			} else {
				// Cancelling the Glide request stops an earlier avatar load for this recycled
				// holder from landing after the placeholder is set.
				Glide.with(mContext).clear(holder.mHeadImg);
				holder.mHeadImg.setImageResource(R.mipmap.grey_circle);
				holder.mUserName.setText("");
				holder.mTime.setText("");
				holder.mContent.setVisibility(View.GONE);
				holder.mImgRecyclerView.setVisibility(View.GONE);
			}

			//点赞数
			holder.mPraise.setText("" + (e.praiseCount > 0 ? e.praiseCount : "0"));

			//收藏数
			holder.mCollection.setText("" + (e.collectionCount > 0 ? e.collectionCount : "0"));

			//评论数
			holder.mComments.setText("" + (e.commentCount > 0 ? e.commentCount : "0"));

			//点赞状态
			if (e.isPraise > 0) {
				holder.mPraiseImg.setImageResource(R.mipmap.h_praise_h);
			} else {
				holder.mPraiseImg.setImageResource(R.mipmap.h_praise);
			}

			//收藏状态
			if (e.isCollection > 0) {
				holder.mCollectionImg.setImageResource(R.mipmap.h_collect_h);
			} else {
				holder.mCollectionImg.setImageResource(R.mipmap.h_collect);
			}

			//回复评论是否显示
			holder.mCommentBut.setVisibility(e.showComment ? View.VISIBLE : View.GONE);

			// Each handler reports the position captured at this bind; a later insert or remove
			// gets new values only through the notifyDataSetChanged that rebinds the rows.
			if (mOnItemViewClickListener != null) {
				//点击视图事件
				holder.mItemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A tap on the whole row goes to the reply callback with the comments
						// button as the anchor view and null comments.
						mOnItemViewClickListener.onItemReplyCommentsClick(holder.mCommentsBut, position, null);
					}
				});

				//点击评论
				holder.mCommentBut.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This button and the comments button both go to onItemCommentsClick, each
						// passing mCommentsBut.
						mOnItemViewClickListener.onItemCommentsClick(holder.mCommentsBut, position);
					}
				});

				//评论
				holder.mCommentsBut.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mOnItemViewClickListener.onItemCommentsClick(holder.mCommentsBut, position);
					}
				});

				//点赞
				holder.mPraiseBut.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mOnItemViewClickListener.onItemPraiseClick(holder.mPraiseImg, position);
					}
				});

				//收藏
				holder.mCollectionBut.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mOnItemViewClickListener.onItemCollectionClick(holder.mCollectionImg, position);
					}
				});

				//打赏
				holder.mRewardBut.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mOnItemViewClickListener.onItemRewardClick(position);
					}
				});
			}
		}
	}

	/**
	 * When mArrayList is null the item is dropped, but the notify call still runs.
	 */
	public void addItem(Strategy<StrategyData> tuple) {
		if (mArrayList != null) {
			mArrayList.add(tuple);
		}
		notifyDataSetChanged();
	}

	public void addItem(List<Strategy<StrategyData>> list) {
		if (mArrayList != null) {
			mArrayList.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void addItem(List<Strategy<StrategyData>> list, int position) {
		if (mArrayList != null) {
			// The position must be between 0 and the list size, or addAll throws an
			// IndexOutOfBoundsException.
			mArrayList.addAll(position, list);
		}
		notifyDataSetChanged();
	}

	public void addItem(Strategy<StrategyData> tuple, int position) {
		if (mArrayList != null) {
			mArrayList.add(position, tuple);
		}
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		if (mArrayList != null) {
			// Calls the remove-by-index overload, while removeItem(Strategy) below removes the
			// first element equal to the item.
			mArrayList.remove(position);
		}
		notifyDataSetChanged();
	}

	public void removeItem(Strategy<StrategyData> tuple) {
		if (mArrayList != null) {
			mArrayList.remove(tuple);
		}
		notifyDataSetChanged();
	}

	public void clearItem() {
		// notifyDataSetChanged runs even when the list was already empty or null.
		if (mArrayList != null && mArrayList.size() > 0) {
			mArrayList.clear();
		}
		notifyDataSetChanged();
	}

	public void updateItem(Strategy<StrategyData> tuple, int position) {
		if (mArrayList != null) {
			mArrayList.set(position, tuple);
			// The non-null payload makes onBindViewHolder take its short path, so only the counts
			// and icons of that row are redrawn.
			this.notifyItemChanged(position, 1);
		}
	}

	/**
	 * 获取指定位置数据
	 */
	public Strategy<StrategyData> getItem(int position) {
		// Returns null when the position is at or past the end of the list; a negative position
		// still reaches get and throws.
		if (mArrayList != null && mArrayList.size() > 0 && mArrayList.size() > position) {
			return mArrayList.get(position);
		}
		return null;
	}

	public void setItem(ArrayList<Strategy<StrategyData>> arrayList) {
		// The old list object is emptied before it is replaced, so a caller still holding it sees
		// it empty; passing the same list skips the clear.
		if (mArrayList != null && mArrayList != arrayList && mArrayList.size() > 0) {
			mArrayList.clear();
		}
		this.mArrayList = arrayList;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return mArrayList == null ? 0 : mArrayList.size();
	}

	/****
	 * 标签：1独家观点 2短线出击 3波段选币
	 */
	private String analysisLabel(int labelType) {
		// Types 1 to 3 give a blue HTML label followed by two spaces; any other value gives an
		// empty string, so the text has no prefix.
		switch (labelType){
			case 1:
				return "<font color=\"#2390e5\">#独家观点</font>  ";
			case 2:
				return "<font color=\"#2390e5\">#短线出击</font>  ";
			case 3:
				return "<font color=\"#2390e5\">#波段选币</font>  ";
		}
		return "";
	}

	/**
	 * Looks up each row's views once and builds a nested image grid per holder; only the span
	 * count and data of that grid change between binds.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {

		public View mItemView;
		public ImageView mHeadImg;

		public TextView mTime;
		public ImageView mCommentsImg;
		public TextView mUserName;
		public TextView mContent;

		public RecyclerView mImgRecyclerView;

		public LinearLayout mCollectionBut;
		public LinearLayout mCommentsBut;
		public LinearLayout mPraiseBut;
		public TextView mPraise;
		public ImageView mPraiseImg;

		public ImageView mRewardBut;

		public TextView mCollection;
		public ImageView mCollectionImg;
		public TextView mComments;

		public LinearLayout mCommentBut;

		private GridLayoutManager layoutManager;

		private ImgStrategyAdapter mImgAdapter;

		public ViewHolder(View itemView) {
			super(itemView);

			mItemView = itemView;

			mHeadImg = (ImageView) itemView.findViewById(R.id.iv_strategy_head_img);
			mTime = (TextView) itemView.findViewById(R.id.tv_strategy_time);

			mCommentsImg = (ImageView) itemView.findViewById(R.id.iv_comments_img);
			mUserName = (TextView) itemView.findViewById(R.id.tv_strategy_name);
			mContent = (TextView) itemView.findViewById(R.id.tv_strategy_content);

			mImgRecyclerView = (RecyclerView) itemView.findViewById(R.id.ll_strategy_img);

			mCollectionImg = (ImageView) itemView.findViewById(R.id.iv_strategy_collection);
			mCollection = (TextView) itemView.findViewById(R.id.tv_collection_text);
			mComments = (TextView) itemView.findViewById(R.id.tv_comments_text);

			mCollectionBut = (LinearLayout) itemView.findViewById(R.id.ll_strategy_collection_but);
			mCommentsBut = (LinearLayout) itemView.findViewById(R.id.ll_strategy_comments_but);
			mPraiseBut = (LinearLayout) itemView.findViewById(R.id.ll_strategy_praise_but);

			mPraise = (TextView) itemView.findViewById(R.id.tv_praise_text);
			mPraiseImg = (ImageView) itemView.findViewById(R.id.iv_strategy_praise);

			mRewardBut = (ImageView) itemView.findViewById(R.id.tv_reward_but);

			// The span count of 3 set here is replaced on every bind that has images.
			layoutManager = new GridLayoutManager(itemView.getContext(), 3);
			mImgRecyclerView.setLayoutManager(layoutManager);
			// The grid adapter starts with no data until onBindViewHolder passes in the post's
			// images.
			mImgAdapter = new ImgStrategyAdapter(itemView.getContext(), null);
			mImgRecyclerView.setAdapter(mImgAdapter);

			//添加回复评论视图
			mCommentBut = (LinearLayout) itemView.findViewById(R.id.ll_comment_layout);
		}
	}

	public interface OnItemViewListener {
		void onItemCommentsClick(LinearLayout view, int position);

		void onItemReplyCommentsClick(LinearLayout view, int position, Comments comments);

		void onItemPraiseClick(ImageView view, int position);

		void onItemCollectionClick(ImageView view, int position);

		void onItemImgClick(ImageView view, ArrayList<String> arrayList, String url, int position);

		void onItemRewardClick(int position);
	}
}
