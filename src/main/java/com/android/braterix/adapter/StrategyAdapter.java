/*
 * Binds a list of posts into RecyclerView rows: each row shows the author's avatar, name and time,
 * the post text rendered from HTML, a grid of up to nine image tiles, praise and collection state,
 * and up to five comments. onBindViewHolder parses each item's payload, splits emoticon and
 * picture tags out of the HTML, and builds fresh image rows and comment rows on every bind. Every
 * tap goes to a single OnItemViewListener, which must be set before rows are bound, because click
 * handlers are attached only when it is non-null. The add, remove, update and set methods edit the
 * shared backing list and then refresh every row.
 */
package com.android.braterix.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.util.MessageView;
import com.bumptech.glide.Glide;
import com.braterix.baselibrary.DateTimeUtils;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.baselibrary.view.ViewUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.Comments;
import com.braterix.library.model.Strategy;
import com.braterix.library.model.StrategyData;

import java.util.ArrayList;
import java.util.List;

public class StrategyAdapter extends RecyclerView.Adapter<StrategyAdapter.ViewHolder> {

	/**
	 * Looks up each child view once per inflated row so binding does not repeat findViewById; the
	 * image and comment LinearLayouts are containers that are refilled on each bind.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public View mItemView;
		public ImageView mHeadImg,mPraiseImg,mCollectionImg;
		public LinearLayout mCommentsLayout,mImgLayout;
		public LinearLayout mPraiseBut,mCollectionBut,mCommentsBut;
		public TextView mUserName,mTime,mContent,mPraise;

		public ViewHolder(View itemView) {
			super(itemView);
			this.mItemView = itemView;
			this.mHeadImg = itemView.findViewById(R.id.iv_strategy_head_img);
			this.mTime = itemView.findViewById(R.id.tv_strategy_time);
			this.mUserName = itemView.findViewById(R.id.tv_strategy_name);
			this.mContent = itemView.findViewById(R.id.tv_strategy_content);
			this.mImgLayout = itemView.findViewById(R.id.ll_strategy_img);
			this.mCommentsLayout = itemView.findViewById(R.id.ll_strategy_comments);
			this.mCollectionImg = itemView.findViewById(R.id.iv_strategy_collection);
			this.mCollectionImg = itemView.findViewById(R.id.iv_strategy_collection);
			this.mCollectionBut = itemView.findViewById(R.id.ll_strategy_collection_but);
			this.mCommentsBut = itemView.findViewById(R.id.ll_strategy_comments_but);
			this.mPraiseBut = itemView.findViewById(R.id.ll_strategy_praise_but);
			this.mPraise = itemView.findViewById(R.id.tv_strategy_praise);
			this.mPraiseImg = itemView.findViewById(R.id.iv_strategy_praise);
		}
	}

	/**
	 * Callbacks for the tappable parts of a row; each gets the adapter position captured at bind
	 * time, and some also get the holder's icon or comments container.
	 */
	public interface OnItemViewListener{
		public void onItemImgClick(String url,int position);
		public void onItemReplyCommentsClick(LinearLayout linearLayout, int position, Comments comments);
		public void onItemCommentsClick(LinearLayout linearLayout, int position);
		public void onItemPraiseClick(ImageView praiseIv,int position);
		public void onItemCollectionClick(ImageView collectionIv,int position);
	}

	private OnItemViewListener mOnItemViewClickListener;
	public ArrayList<Strategy<Object>> mArrayList;
	private final Context mContext;
	/**
	 * Built once from the mipmap resources and reused by every Html.fromHtml call for post text
	 * and comments.
	 */
	private Html.ImageGetter imageGetter;

	public StrategyAdapter(final Context context, ArrayList<Strategy<Object>> arrayList) {
		this.mArrayList = arrayList;
		this.mContext = context;
		imageGetter = HtmlUtils.createImageGetter(context, R.mipmap.class);
	}

	/**
	 * Sets the listener used by every tap handler, not only long clicks; rows bound before this
	 * call get no handlers until they are rebound.
	 */
	public void setOnItemLongClickListener(OnItemViewListener onItemLongClickListener){
		this.mOnItemViewClickListener = onItemLongClickListener;
	}

	@Override
	public StrategyAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(this.mContext).inflate(R.layout.strategy_recycle_item, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// Holders are recycled, so image and comment rows left by a previous item must be removed
		// before new ones are added.
		holder.mImgLayout.removeAllViews();
		holder.mCommentsLayout.removeAllViews();
		Strategy<Object> model = this.mArrayList.get(position);

		if(model != null){
			// The generic payload is stringified and parsed; if that yields null, avatar, name,
			// text and images are left as they were, while time, praise, collection and comments
			// are still bound below.
			StrategyData data = StrategyData.getStrategyData(model.data.toString());
			if(data != null){
				Glide.with(this.mContext).load(ApiConfig.IMG_URL + "/" + data.headImg)
						.placeholder(R.mipmap.myv).centerCrop()
						.transform(new GlideCircleTransform(this.mContext))
						.into(holder.mHeadImg);

				holder.mUserName.setText(data.nickname);

				// Emoticon tags, whose src path holds /emot/qq/ and digits, are handled first with
				// the ImgEmot marker, because the broader picture pattern in the next call would
				// also match them.
				String content = MessageView.regularToString(data.content,
						"<\\s*img.*?src=[\\\"\\']([^(\\\"|\\')]+)(\\/emot\\/qq\\/[0-9]+)(\\.jpg|\\.gif|\\.png|\\.jpeg)[\\\"\\'].*?>",
						"ImgEmot");
				// Remaining picture tags are collected into imgContent.list for the grid, and the
				// returned content is the text shown above it.
				MessageView.Content imgContent = MessageView.regular(content,
						"<\\s*img.*?src=[\\\"\\']([^(\\\"|\\')]+)(\\.jpg|\\.gif|\\.png|\\.jpeg)[\\\"\\'].*?>", "");
				content = imgContent.content;
				content = MessageView.cleanHtml(content,"ImgEmot");
				// Only plain spaces are stripped for this test, so text made solely of spaces
				// hides the text view.
				if(content.replaceAll(" ","").length() > 0){
					Spanned text = Html.fromHtml(content,imageGetter,null);
					holder.mContent.setText(text);
					holder.mContent.setVisibility(View.VISIBLE);
				}else {
					holder.mContent.setVisibility(View.GONE);
				}

				// Images are laid out in rows of three; with more than nine, the ninth slot becomes a "more" tile
				if(imgContent.list != null && imgContent.list.size() > 0){
					int size = imgContent.list.size();
					// Example: 5 images give ceil(5/3) = 2 rows; 12 images give 4 rows, though
					// only the first three get tiles.
					int rowConut = (int)Math.ceil(imgContent.list.size()/(float)3);
					final boolean isBigConut = size > 9;
					for (int i = 0; i < rowConut; i++) {
						LinearLayout linearLayout = ViewUtils.addLinearLayout(this.mContext);
						for (int j = 0; j < 3; j++) {
							int temp = i*3+j;
							// Slots 0 to 7 show an image when one exists; slot 8 shows an image
							// only when there are exactly nine. Example: with 9 images, temp 8
							// passes the second test and the grid is three full rows.
							if((temp < size && temp < 8) || (size == 9 && temp <= 8)){
								String img = imgContent.list.get(temp);
								img = MessageView.regularImgUrl(img);
								ImageView imageView = ViewUtils.addImageView(this.mContext);
								Glide.with(this.mContext).load(img)
										.placeholder(R.mipmap.load).into(imageView);
								if(mOnItemViewClickListener != null){
									final String finalImg = img;
									imageView.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											mOnItemViewClickListener.onItemImgClick(finalImg,position);
										}
									});
								}
								linearLayout.addView(imageView);
							}else if(temp == 8 && isBigConut){
								ImageView imageView = ViewUtils.addImageView(this.mContext,R.mipmap.img_more);
								if(mOnItemViewClickListener != null){
									imageView.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											mOnItemViewClickListener.onItemImgClick("更多",position);
										}
									});
								}
								linearLayout.addView(imageView);
							}else{
								// Once the more tile is placed nothing else is drawn, so the rest
								// of this row's slots are skipped.
								if(isBigConut){
									break;
								}
								// Otherwise empty slots in rows after the first get filler views.
								// Example: 5 images give row 0 three images and row 1 two images
								// plus one filler, while 2 images stay one row with no filler.
								if(i > 0){
									linearLayout.addView(ViewUtils.addView(this.mContext));
								}
							}
						}
						holder.mImgLayout.addView(linearLayout);
					}

				}
			}
			holder.mTime.setText(DateTimeUtils.getStandardDate(model.createdAt));

			// A count of zero or less hides the count text instead of showing 0.
			if(model.praiseCount > 0){
				holder.mPraise.setVisibility(View.VISIBLE);
				holder.mPraise.setText(String.valueOf(model.praiseCount));
			}else{
				holder.mPraise.setVisibility(View.GONE);
			}

			if(model.isPraise > 0){
				holder.mPraiseImg.setImageResource(R.mipmap.laud_h);
			}else{
				holder.mPraiseImg.setImageResource(R.mipmap.laud);
			}
			if(model.isCollection > 0){
				holder.mCollectionImg.setImageResource(R.mipmap.collect_h);
			}else{
				holder.mCollectionImg.setImageResource(R.mipmap.collect);
			}
			// Handlers capture position from this bind; a tap on the row itself reports a reply
			// request with no comment.
			if(mOnItemViewClickListener != null){
				holder.mPraiseBut.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mOnItemViewClickListener.onItemPraiseClick(holder.mPraiseImg,position);
					}
				});
				holder.mCollectionBut.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mOnItemViewClickListener.onItemCollectionClick(holder.mCollectionImg,position);
					}
				});
				holder.mCommentsBut.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mOnItemViewClickListener.onItemCommentsClick(holder.mCommentsLayout,position);
					}
				});
				holder.mItemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mOnItemViewClickListener.onItemReplyCommentsClick(holder.mCommentsLayout,position,null);
					}
				});
			}
			if(model.comments != null && model.comments.size() > 0){
				// i counts comments actually shown; those whose cleaned content is null or empty
				// are skipped without counting, and reaching a sixth shown one ends the loop, so
				// at most five appear.
				int i = 1;
				for (final Comments item : model.comments) {
					String content = MessageView.regularToString(item.content,
							"<\\s*img.*?src=[\\\"\\']([^(\\\"|\\')]+)(\\/emot\\/qq\\/[0-9]+)(\\.jpg|\\.gif|\\.png|\\.jpeg)[\\\"\\'].*?>",
							"ImgEmot");
					content = MessageView.cleanHtml(content,"ImgEmot");
					if(content != null && content.length() > 0){
						if(i > 5) break;
						i++;
						// A reply with a positive replyUserId and a reply nickname reads as
						// author, the reply word, then the replied-to user, both names colored;
						// otherwise it is just author and colon.
						if(item.replyUserId > 0 && item.replyNickname != null){
							content = "<font color=\"#2390e5\">"+item.nickname+"</font> 回复 <font color=\"#2390e5\">"+item.replyNickname+"</font>:"+content;
						}else {
							content = "<font color=\"#2390e5\">"+item.nickname+"</font>:"+content;
						}

						Spanned text = Html.fromHtml(content,imageGetter,null);
						TextView textView = ViewUtils.addTextView(mContext,text,R.color.default_color_222222);
						if(mOnItemViewClickListener != null){
							textView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mOnItemViewClickListener.onItemReplyCommentsClick(holder.mCommentsLayout,position, item);
								}
							});
						}
						holder.mCommentsLayout.addView(textView);
					}
				}
				// The more link depends on the raw list size, not on how many comments were shown,
				// so five comments that include empty ones still add it.
				if(model.comments.size() >= 5){
					TextView textView = ViewUtils.addTextView(mContext,"查看更多 >>",R.color.default_color_2390e5);
					holder.mCommentsLayout.addView(textView);
					if(mOnItemViewClickListener != null){
						textView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mOnItemViewClickListener.onItemReplyCommentsClick(holder.mCommentsLayout, position, null);
							}
						});
					}
				}
			}
		}
	}

	/**
	 * Each mutator tolerates a null list but still refreshes every row rather than notifying a
	 * single change.
	 */
	public void addItem(final Strategy<Object> model) {
		if (this.mArrayList != null) {
			this.mArrayList.add(model);
		}
		this.notifyDataSetChanged();
	}

	public void addItem(List<Strategy<Object>> list) {
		if (this.mArrayList != null) {
			this.mArrayList.addAll(list);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * ArrayList.add with an index throws when position is below 0 or above the current size.
	 */
	public void addItem(final Strategy<Object> model, int position){
		if (this.mArrayList != null) {
			this.mArrayList.add(position,model);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * The overload is chosen by argument type: an int removes by index and throws when out of
	 * range, while the method below removes the first element equal to model.
	 */
	public void removeItem(final int position) {
		if (this.mArrayList != null) {
			this.mArrayList.remove(position);
		}
		this.notifyDataSetChanged();
	}

	public void removeItem(final Strategy<Object> model) {
		if (this.mArrayList != null) {
			this.mArrayList.remove(model);
		}
		this.notifyDataSetChanged();
	}

	public void clearItem() {
		if (this.mArrayList != null && this.mArrayList.size() > 0) {
			this.mArrayList.clear();
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Unlike the other mutators, no refresh happens when the list is null.
	 */
	public void updateItem(final Strategy<Object> model,int position) {
		if (this.mArrayList != null) {
			this.mArrayList.set(position,model);
			this.notifyDataSetChanged();
		}
	}

	public Strategy<Object> getItem(int position) {
		// Returns null for an empty list or a position at or past the end instead of throwing.
		return this.mArrayList != null && this.mArrayList.size() > 0 && this.mArrayList.size() > position ? this.mArrayList.get(position) : null;
	}

	/**
	 * The old list is cleared in place before the reference is replaced, so any other code holding
	 * it sees it emptied, and passing the adapter's own list leaves it empty.
	 */
	public void setItem(ArrayList<Strategy<Object>> list) {
		if (this.mArrayList != null && this.mArrayList.size() > 0) {
			this.mArrayList.clear();
		}
		this.mArrayList = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// Reads the size straight from the backing list, so it reflects edits made through the
		// public mArrayList field as well.
		return this.mArrayList.size();
	}
}
