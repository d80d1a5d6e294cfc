/*
 * Binds a mixed feed of posts in a RecyclerView, choosing a layout per item type and filling
 * author, text, topic chip, image grid and action buttons from each wrapped TopicMessage. convert
 * sends each row to a per-type loader. Most loaders either use setCommonBindView or repeat its
 * steps, and fill counts, icons and the follow button through setCommonMenu. Taps go to one
 * OnItemViewClickListener, which also backs the span listener for @user and topic links. Most
 * handlers are attached only when that listener already exists, so setOnItemClickListener should
 * be called before rows bind. Binds that carry a payload, such as those sent by
 * updateAttentionData, redraw only the menu state.
 */
package com.android.braterix.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.android.braterix.util.SpanClickable;
import com.android.braterix.util.SpannableUtils;
import com.android.braterix.util.UserInfoUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.baselibrary.utils.UbbCodeUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.User;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.topic.ImageModel;
import com.braterix.library.model.topic.TopicMessage;
import com.braterix.library.model.topic.TopicTitle;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeAdapter.ItemModel, BaseViewHolder> {

	/**
	 * Item type values returned by ItemModel.getItemType; each one is mapped to a layout in the
	 * constructor and to a loader in convert.
	 */
	public final static int OpinionType = 0;//意见
	public final static int ArticleType = 1;//文章
	public final static int SpecialArticleType = 2;//专栏文章
	public final static int TransmitOpinionType = 3;//转发文章  引用文章
	public final static int TopicArticleType = 4;//话题文章
	public final static int TopicQuickType = 5;//快讯话题
	/**
	 * Header row that shows only a title; its value sits apart from the post types 0 to 5.
	 */
	public static final int ColumnistHeadType = 100;

	private Context mContext;

	/**
	 * Resolved once in the constructor: colorFF colours the not-followed label on the filled
	 * button, and color99 colours the followed label.
	 */
	private int color99, colorFF;
	/**
	 * Id of the logged-in user, or 0 when there is none; isAttentionVisibility uses it to hide the
	 * follow button on the user's own posts.
	 */
	private long mUserId = 0;
	private Html.ImageGetter imageGetter;
	private SpanClickable.OnSpanClickListener onSpanListener;
	private OnItemViewClickListener mOnItemViewClickListener;

	/**
	 * Both flags are read at bind time, so a change affects a row only when that row is bound
	 * again.
	 */
	private boolean isShowTopic = true;
	private boolean isShowAttention = true;

	/**
	 * Width budget in pixels for post text, set once in the constructor.
	 */
	private int mMaxWidth = 0;

	public HomeAdapter(Context context, ArrayList<ItemModel> data) {
		super(data);
		mContext = context;

		// Reads the current user before any row binds, so the first pass of isAttentionVisibility
		// can already recognise the user's own posts.
		setLoginUserId();
		// Screen width less a 30-dp margin. For example, if dip2px returns 90 on a 1080-pixel-wide
		// screen, mMaxWidth is 990; the quoted block in repost rows takes a further 16 dp off.
		mMaxWidth = mContext.getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(mContext, 30);

		colorFF = mContext.getResources().getColor(R.color.default_color_ffffff);
		color99 = mContext.getResources().getColor(R.color.default_font_999999);
		imageGetter = HtmlUtils.createImageGetter(context, R.mipmap.class);

		// Every type that convert handles needs a layout registered here.
		addItemType(OpinionType, R.layout.home_recycle_item_message_opinion);
		addItemType(ArticleType, R.layout.home_recycle_item_message_article);
		addItemType(SpecialArticleType, R.layout.home_recycle_item_message_special_article);
		addItemType(TransmitOpinionType, R.layout.home_recycle_item_message_transmit_opinion);
		addItemType(ColumnistHeadType, R.layout.home_recycle_item_message_columnist);
		addItemType(TopicArticleType, R.layout.home_recycle_item_message_topic_article);
		addItemType(TopicQuickType, R.layout.home_recycle_item_message_topic_quick);
	}

	public void setOnItemClickListener(OnItemViewClickListener onItemClickListener) {
		mOnItemViewClickListener = onItemClickListener;
		// Routes span taps by the type string the span carries: "user" goes to onAteUserClick and
		// "topic" goes to onTopicClick, and any other type is dropped. Long.valueOf throws
		// NumberFormatException if the id text is not a decimal number.
		onSpanListener = (id, text, type) -> {
			switch (type) {
				case "user":
					mOnItemViewClickListener.onAteUserClick(text, Long.valueOf(id));
					break;
				case "topic":
					mOnItemViewClickListener.onTopicClick(text, Long.valueOf(id));
					break;
			}
		};
	}

	@Override
	protected void convert(final BaseViewHolder helper, final ItemModel data) {
		// Each case hands the whole row to one loader; a type with no case binds nothing.
		switch (data.getItemType()) {
			case OpinionType://观点
				loadOpinionData(helper, data);
				break;
			case ArticleType://文章
				loadArticleData(helper, data);
				break;
			case SpecialArticleType://专栏文章
				loadSpecialArticleData(helper, data);
				break;
			case TransmitOpinionType://引用资源
				loadTransmitOpinionData(helper, data);
				break;
			case ColumnistHeadType://专栏头部
				loadColumnistData(helper, data);
				break;
			case TopicArticleType://话题文章
				loadTopicArticleData(helper, data);
				break;
			case TopicQuickType://速讯话题
				loadTopicQuickData(helper, data);
				break;
		}
	}

	private void loadTopicQuickData(final BaseViewHolder helper, final ItemModel data) {
		// Captured once at bind time; every listener below reports this position until the row is
		// bound again.
		final int position = helper.getLayoutPosition();
		// createdAt is turned into text and then formatted by DateTimeUtils as month-day
		// hour:minute.
		helper.setText(R.id.tv_time, DateTimeUtils.getStandard(String.valueOf(data.mModel.createdAt), "MM-dd HH:mm"));
		setCommonMenu(helper, data);

		if (TextUtils.isEmpty(data.mModel.title)) {
			helper.getView(R.id.tv_title_view).setVisibility(View.GONE);
		} else {
			helper.setText(R.id.tv_title_view, data.mModel.title);
			helper.getView(R.id.tv_title_view).setVisibility(View.VISIBLE);
		}
		final TextView contentView = helper.getView(R.id.tv_content);
		// Strips line feeds and writes the result back into the model, so later binds of the same
		// item start from the stripped text.
		data.mModel.brief = UbbCodeUtils.replaceLineFeedTo(data.mModel.brief, "");
		SpannableStringBuilder builder = SpannableUtils.topicContent(mContext, data.mModel.brief, onSpanListener);
		// The text view is hidden both when the brief is empty and when the parsed markup leaves
		// no characters.
		if (!TextUtils.isEmpty(data.mModel.brief) && builder.length() > 0) {
			contentView.setText(setSpannableContent(builder, contentView, mMaxWidth));
			contentView.setMovementMethod(CustomMovementMethod.getInstance());
			contentView.setOnClickListener(v -> {
				if (mOnItemViewClickListener != null) {
					// Sources with targetType 2 open their url; everything else opens the item
					// itself.
					if (data.mModel.source != null && data.mModel.source.targetType == 2) {
						mOnItemViewClickListener.onOtherLinksClick(data.mModel.source.url);
					} else {
						mOnItemViewClickListener.onItemClick(data, position);
					}
				}
			});
			contentView.setVisibility(View.VISIBLE);
		} else {
			contentView.setVisibility(View.GONE);
		}

		// Hidden first so it stays hidden when no topic qualifies. The loop then shows the first
		// topic whose id differs from mTopicId: for topics with ids 5 and 7 and mTopicId 5 the
		// chip shows topic 7, and with mTopicId 0 the first topic wins unless its id is 0.
		helper.getView(R.id.ll_topic_view).setVisibility(View.GONE);
		if (data.mModel.topics != null && data.mModel.topics.size() > 0) {
			for (final TopicTitle topic : data.mModel.topics) {
				if (data.mTopicId != topic.topicId) {
					helper.setText(R.id.tv_topic_name, topic.title);
					helper.getView(R.id.ll_topic_view).setVisibility(View.VISIBLE);
					helper.getView(R.id.ll_topic_view).setOnClickListener(v -> {
						if (mOnItemViewClickListener != null) {
							mOnItemViewClickListener.onTopicClick(topic.title, topic.topicId);
						}
					});
					break;
				}
			}
		}


		//显示九宫格
		final RecyclerView imgLayout = helper.getView(R.id.rv_img_view);

		if (data.mModel.imgs != null && data.mModel.imgs.size() > 0) {
			// Three columns; auto-measure lets the nested grid size itself to its rows inside the
			// list item.
			final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
			layoutManager.setAutoMeasureEnabled(true);
			imgLayout.setLayoutManager(layoutManager);
			imgLayout.setNestedScrollingEnabled(false);

			List<ImageModel> list = data.mModel.imgs;
			// With more than nine images, only the first nine are shown and the ninth carries the
			// remainder in count; for example, 12 images give count 3. subList is a view of imgs,
			// so the count is written onto the ninth ImageModel of the model's own list.
			if (data.mModel.imgs.size() > 9) {
				int count = data.mModel.imgs.size();
				list = list.subList(0, 9);
				ImageModel model = list.get(list.size() - 1);
				model.count = count - 9;
				list.set(list.size() - 1, model);
			}
			// The last argument differs per row type: 50 here and for articles, 45 for opinions,
			// 61 for the quoted images of reposts.
			final ImgAdapter adapter = new ImgAdapter(mContext, list, 50);
			if (mOnItemViewClickListener != null) {
				// The viewer gets the full image list with the tapped index, not the nine-item
				// view.
				adapter.setOnItemClickListener((ImgAdapter.OnItemViewClickListener) (view, img, visiblePosition) -> mOnItemViewClickListener.onImageClick(view, data.mModel.imgs, visiblePosition));
			}

			imgLayout.setAdapter(adapter);
			imgLayout.setVisibility(View.VISIBLE);
			if (mOnItemViewClickListener != null) {
				// The callback given to GridRecyclerTouchListener routes like a row tap:
				// targetType 2 sources open their url, and others open the item.
				imgLayout.setOnTouchListener(new GridRecyclerTouchListener(() -> {
					if (data.mModel.source != null && data.mModel.source.targetType == 2) {
						mOnItemViewClickListener.onOtherLinksClick(data.mModel.source.url);
					} else {
						mOnItemViewClickListener.onItemClick(data, position);
					}
				}));
			}
		} else {
			imgLayout.setVisibility(View.GONE);
		}

		// Row, praise, forward, collect, more and follow handlers are attached only when a
		// listener exists at bind time.
		if (mOnItemViewClickListener != null) {
			helper.itemView.setOnClickListener(v -> {
				if (data.mModel.source != null && data.mModel.source.targetType == 2) {
					mOnItemViewClickListener.onOtherLinksClick(data.mModel.source.url);
				} else {
					mOnItemViewClickListener.onItemClick(data, position);
				}
			});
			// The icon and the count share one handler, so either one triggers the same praise
			// callback.
			View.OnClickListener onPraiseOnClick = v -> mOnItemViewClickListener.onPraiseClick(data, position);
			helper.getView(R.id.tv_praise_img).setOnClickListener(onPraiseOnClick);
			helper.getView(R.id.tv_praise_count).setOnClickListener(onPraiseOnClick);

			View.OnClickListener onTransmitOnClick = v -> mOnItemViewClickListener.onForwardClick(data, position);
			helper.getView(R.id.tv_transmit_img).setOnClickListener(onTransmitOnClick);
			helper.getView(R.id.tv_transmit_count).setOnClickListener(onTransmitOnClick);

			View.OnClickListener onCollectOnClick = v -> mOnItemViewClickListener.onCollectClick(data, position);
			helper.getView(R.id.tv_collect_img).setOnClickListener(onCollectOnClick);
			helper.getView(R.id.tv_more_but).setOnClickListener(v -> mOnItemViewClickListener.onMoreClick(data, position));
			helper.getView(R.id.ll_attention_but).setOnClickListener(v -> mOnItemViewClickListener.onAttentionClick(data, position));
		}
	}

	private void loadTopicArticleData(final BaseViewHolder helper, final ItemModel data) {
		final int position = helper.getLayoutPosition();

		// The head strip is shown if either the topic chip or the follow button may appear.
		helper.getView(R.id.rl_head_view).setVisibility((isShowAttention || isShowTopic) ? View.VISIBLE : View.GONE);
		setCommonMenu(helper, data);

		if (TextUtils.isEmpty(data.mModel.title)) {
			helper.getView(R.id.tv_title_view).setVisibility(View.GONE);
		} else {
			helper.setText(R.id.tv_title_view, data.mModel.title);
			helper.getView(R.id.tv_title_view).setVisibility(View.VISIBLE);
		}
		final TextView contentView = helper.getView(R.id.tv_content);
		data.mModel.brief = UbbCodeUtils.replaceLineFeedTo(data.mModel.brief, "");
		SpannableStringBuilder builder = SpannableUtils.topicContent(mContext, data.mModel.brief, onSpanListener);
		if (!TextUtils.isEmpty(data.mModel.brief) && builder.length() > 0) {
			contentView.setText(setSpannableContent(builder, contentView, mMaxWidth));
			contentView.setMovementMethod(CustomMovementMethod.getInstance());
			contentView.setOnClickListener(v -> {
				if (mOnItemViewClickListener != null) {
					if (data.mModel.source != null && data.mModel.source.targetType == 2) {
						mOnItemViewClickListener.onOtherLinksClick(data.mModel.source.url);
					} else {
						mOnItemViewClickListener.onItemClick(data, position);
					}
				}
			});
			contentView.setVisibility(View.VISIBLE);
		} else {
			contentView.setVisibility(View.GONE);
		}

		// Unlike opinion and article rows, the chip here does not require source to be null. Items
		// typed by the first ItemModel constructor as TopicArticleType always carry a source with
		// targetType 1.
		if (isShowTopic && data.mModel.topics != null && data.mModel.topics.size() > 0) {
			final String title = data.mModel.topics.get(0).title;
			final long topicId = data.mModel.topics.get(0).topicId;
			helper.setText(R.id.tv_topic_name, title);
			helper.getView(R.id.ll_topic_view).setVisibility(View.VISIBLE);
			helper.getView(R.id.ll_topic_view).setOnClickListener(v -> {
				if (mOnItemViewClickListener != null) {
					mOnItemViewClickListener.onTopicClick(title, topicId);
				}
			});
		} else {
			helper.getView(R.id.ll_topic_view).setVisibility(View.GONE);
		}


		//显示九宫格
		final RecyclerView imgLayout = helper.getView(R.id.rv_img_view);

		// Same nine-image cap and remainder count as the quick-topic row.
		if (data.mModel.imgs != null && data.mModel.imgs.size() > 0) {
			final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
			layoutManager.setAutoMeasureEnabled(true);
			imgLayout.setLayoutManager(layoutManager);
			imgLayout.setNestedScrollingEnabled(false);

			List<ImageModel> list = data.mModel.imgs;
			if (data.mModel.imgs.size() > 9) {
				int count = data.mModel.imgs.size();
				list = list.subList(0, 9);
				ImageModel model = list.get(list.size() - 1);
				model.count = count - 9;
				list.set(list.size() - 1, model);
			}
			final ImgAdapter adapter = new ImgAdapter(mContext, list, 50);
			if (mOnItemViewClickListener != null) {
				adapter.setOnItemClickListener((ImgAdapter.OnItemViewClickListener) (view, img, visiblePosition) -> mOnItemViewClickListener.onImageClick(view, data.mModel.imgs, visiblePosition));
			}

			imgLayout.setAdapter(adapter);
			imgLayout.setVisibility(View.VISIBLE);
			if (mOnItemViewClickListener != null) {
				imgLayout.setOnTouchListener(new GridRecyclerTouchListener(() -> {
					if (data.mModel.source != null && data.mModel.source.targetType == 2) {
						mOnItemViewClickListener.onOtherLinksClick(data.mModel.source.url);
					} else {
						mOnItemViewClickListener.onItemClick(data, position);
					}
				}));
			}
		} else {
			imgLayout.setVisibility(View.GONE);
		}

		if (mOnItemViewClickListener != null) {
			helper.itemView.setOnClickListener(v -> {
				if (data.mModel.source != null && data.mModel.source.targetType == 2) {
					mOnItemViewClickListener.onOtherLinksClick(data.mModel.source.url);
				} else {
					mOnItemViewClickListener.onItemClick(data, position);
				}
			});
			View.OnClickListener onPraiseOnClick = v -> mOnItemViewClickListener.onPraiseClick(data, position);
			helper.getView(R.id.tv_praise_img).setOnClickListener(onPraiseOnClick);
			helper.getView(R.id.tv_praise_count).setOnClickListener(onPraiseOnClick);

			View.OnClickListener onTransmitOnClick = v -> mOnItemViewClickListener.onForwardClick(data, position);
			helper.getView(R.id.tv_transmit_img).setOnClickListener(onTransmitOnClick);
			helper.getView(R.id.tv_transmit_count).setOnClickListener(onTransmitOnClick);

			View.OnClickListener onCollectOnClick = v -> mOnItemViewClickListener.onCollectClick(data, position);
			helper.getView(R.id.tv_collect_img).setOnClickListener(onCollectOnClick);
			helper.getView(R.id.tv_more_but).setOnClickListener(v -> mOnItemViewClickListener.onMoreClick(data, position));
			helper.getView(R.id.ll_attention_but).setOnClickListener(v -> mOnItemViewClickListener.onAttentionClick(data, position));
		}
	}

	/**
	 * Payload binds only refresh counts, icons and the follow button; text, images and listeners
	 * from the last full bind stay in place. The payload contents are not inspected.
	 */
	@Override
	protected void convertPayloads(final BaseViewHolder helper, final ItemModel item, final List<Object> payloads) {
		setCommonMenu(helper, item);
	}

	/**
	 * 加载评论、创建者、喜欢、等按钮
	 */
	private void setCommonMenu(final BaseViewHolder helper, final ItemModel item) {
		//评论、点赞、转发
		helper.setText(R.id.tv_transmit_count, String.valueOf(item.mModel.forwardCount));
		helper.setText(R.id.tv_comment_count, String.valueOf(item.mModel.commentCount));
		helper.setText(R.id.tv_praise_count, String.valueOf(item.mModel.praiseCount));

		// isPraise and isCollection act as flags: any value above 0 selects the highlighted icon.
		if (item.mModel.isPraise > 0) {
			helper.setImageResource(R.id.tv_praise_img, R.mipmap.h_praise_h);
		} else {
			helper.setImageResource(R.id.tv_praise_img, R.mipmap.h_praise);
		}

		if (item.mModel.isCollection > 0) {
			helper.setImageResource(R.id.tv_collect_img, R.mipmap.h_l_collect_h);
		} else {
			helper.setImageResource(R.id.tv_collect_img, R.mipmap.h_l_collect);
		}

		//关注按钮
		final LinearLayout attentionLayout = helper.getView(R.id.ll_attention_but);
		// When the button is shown, its label, the label colour, the check icon and the background
		// all switch on isAttention > 0.
		if (isAttentionVisibility(item)) {
			ImageView imageView = helper.getView(R.id.iv_attention_img);
			TextView textView = helper.getView(R.id.tv_attention_text);
			if (item.mModel.isAttention > 0) {
				textView.setText("已关注");
				textView.setTextColor(color99);
				imageView.setVisibility(View.VISIBLE);
				attentionLayout.setBackgroundResource(R.drawable.bg_line_30_999999);
			} else {
				textView.setText("关注");
				textView.setTextColor(colorFF);
				imageView.setVisibility(View.GONE);
				attentionLayout.setBackgroundResource(R.drawable.bg_round_20_678ff6);
			}
			attentionLayout.setVisibility(View.VISIBLE);
		} else {
			attentionLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 是否显示关注按钮
	 */
	private boolean isAttentionVisibility(ItemModel item) {
		// Checks run in order and the first match decides. The button is hidden when it is
		// disabled globally or the post is pinned. A topic-article row with an author or a topic
		// source shows it. Otherwise it is hidden on the user's own post and on an authorless post
		// whose source is missing or is a link.
		if (!isShowAttention) {
			return false;
		}

		//置顶
		if (item.mModel.isTop > 0) {
			return false;
		}

		//话题文章
		if (item.mType == TopicArticleType && (item.mModel.userId > 0 || (item.mModel.source != null && item.mModel.source.targetType == 1))) {
			return true;
		}

		//自己
		if (mUserId > 0 && item.mModel.userId > 0 && mUserId == item.mModel.userId) {
			return false;
		}
		//第三方链接
		if (item.mModel.userId <= 0 && item.mModel.source == null) {
			return false;
		} else if (item.mModel.userId <= 0 && item.mModel.source != null && item.mModel.source.targetType == 2) {
			return false;
		}
		// Reached only with isShowAttention true, so this returns true. An authorless post whose
		// source has another targetType, such as 1, ends here and shows the button.
		return isShowAttention;
	}

	private void setCommonBindView(BaseViewHolder helper, final ItemModel data) {
		// An empty avatar or nickname falls back to the source's targetImg or title, so posts from
		// link or topic sources still show a head and a name.
		String headImg = data.mModel.headImg;
		String nickname = data.mModel.nickname;
		//网页显示
		if (TextUtils.isEmpty(data.mModel.headImg) && data.mModel.source != null && !TextUtils.isEmpty(data.mModel.source.targetImg)) {
			headImg = data.mModel.source.targetImg;
		}
		//网页显示
		if (TextUtils.isEmpty(data.mModel.nickname) && data.mModel.source != null && !TextUtils.isEmpty(data.mModel.source.title)) {
			nickname = data.mModel.source.title;
		}

		// The URL is ApiConfig.IMG_URL, a slash and the path from ImageUrlUtils.getHeadImgUrl; the
		// grey circle shows while the image loads, and the result is cropped by
		// GlideCircleTransform.
		Glide.with(mContext)
				.load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(headImg))
				.placeholder(R.mipmap.grey_circle)
				.transform(new GlideCircleTransform(mContext))
				.into((ImageView) helper.getView(R.id.iv_user_head));
		helper.setText(R.id.tv_user_name, nickname);

		final ImageView userType = helper.getView(R.id.tv_user_level);
		// VIP is checked first, so a level that counts as both VIP and teacher shows the VIP
		// badge; any other level hides the badge.
		if (UserInfo.isVip(data.mModel.level)) {
			userType.setImageResource(R.mipmap.h_user_v);
			userType.setVisibility(View.VISIBLE);
		} else if (UserInfo.isTeacher(data.mModel.level)) {
			userType.setImageResource(R.mipmap.u_info_teacher);
			userType.setVisibility(View.VISIBLE);
		} else {
			userType.setVisibility(View.GONE);//普通用户
		}

		setCommonMenu(helper, data);

		if (mOnItemViewClickListener != null) {
			final int position = helper.getLayoutPosition();

			helper.itemView.setOnClickListener(v -> {
				if (data.mModel.source != null && data.mModel.source.targetType == 2) {
					mOnItemViewClickListener.onOtherLinksClick(data.mModel.source.url);
				} else {
					mOnItemViewClickListener.onItemClick(data, position);
				}
			});
			View.OnClickListener onPraiseOnClick = v -> mOnItemViewClickListener.onPraiseClick(data, position);
			helper.getView(R.id.tv_praise_img).setOnClickListener(onPraiseOnClick);
			helper.getView(R.id.tv_praise_count).setOnClickListener(onPraiseOnClick);

			View.OnClickListener onTransmitOnClick = v -> mOnItemViewClickListener.onForwardClick(data, position);
			helper.getView(R.id.tv_transmit_img).setOnClickListener(onTransmitOnClick);
			helper.getView(R.id.tv_transmit_count).setOnClickListener(onTransmitOnClick);

			View.OnClickListener onCollectOnClick = v -> mOnItemViewClickListener.onCollectClick(data, position);
			helper.getView(R.id.tv_collect_img).setOnClickListener(onCollectOnClick);
			helper.getView(R.id.tv_more_but).setOnClickListener(v -> mOnItemViewClickListener.onMoreClick(data, position));

			// Head and name use the same order: a topic source with a positive targetId opens that
			// topic with an empty title, a link source opens its url, a post with an author opens
			// the author, and anything else opens the item.
			helper.getView(R.id.iv_user_head).setOnClickListener(v -> {
				if (data.mModel.source != null && data.mModel.source.targetId > 0 && data.mModel.source.targetType == 1) {
					mOnItemViewClickListener.onTopicClick("", data.mModel.source.targetId);
				} else if (data.mModel.source != null && data.mModel.source.targetType == 2) {
					mOnItemViewClickListener.onOtherLinksClick(data.mModel.source.url);
				} else if (data.mModel.userId > 0) {
					mOnItemViewClickListener.onUserHeadClick(data, position);
				} else {
					mOnItemViewClickListener.onItemClick(data, position);
				}
			});
			helper.getView(R.id.tv_user_name).setOnClickListener(v -> {
				if (data.mModel.source != null && data.mModel.source.targetId > 0 && data.mModel.source.targetType == 1) {
					mOnItemViewClickListener.onTopicClick("", data.mModel.source.targetId);
				} else if (data.mModel.source != null && data.mModel.source.targetType == 2) {
					mOnItemViewClickListener.onOtherLinksClick(data.mModel.source.url);
				} else if (data.mModel.userId > 0) {
					mOnItemViewClickListener.onUserHeadClick(data, position);
				} else {
					mOnItemViewClickListener.onItemClick(data, position);
				}
			});
		}
	}

	private void loadOpinionData(BaseViewHolder helper, final ItemModel data) {
		final int position = helper.getLayoutPosition();
		// Fills head, name, badge and menu and attaches the row, praise, forward, collect, more,
		// head and name handlers; the follow handler is set at the end of this method.
		setCommonBindView(helper, data);
		helper.getView(R.id.tv_stick_view).setVisibility(data.mModel.isTop > 0 ? View.VISIBLE : View.GONE);
		final RecyclerView imgLayout = helper.getView(R.id.rv_img_view);
		//显示/设置文章内容
		final TextView contentView = helper.getView(R.id.tv_content);
		// The brief is stripped and parsed only when it is non-empty; unlike the article loader,
		// the parsed result is not checked for length.
		if (!TextUtils.isEmpty(data.mModel.brief)) {
			data.mModel.brief = UbbCodeUtils.replaceLineFeedTo(data.mModel.brief, "");
			contentView.setText(setSpannableContent(SpannableUtils.topicContent(mContext, data.mModel.brief, onSpanListener), contentView, mMaxWidth));
			contentView.setMovementMethod(CustomMovementMethod.getInstance());
			contentView.setOnClickListener(v -> {
				if (mOnItemViewClickListener != null) {
					if (data.mModel.source != null && data.mModel.source.targetType == 2) {
						mOnItemViewClickListener.onOtherLinksClick(data.mModel.source.url);
					} else {
						mOnItemViewClickListener.onItemClick(data, position);
					}
				}
			});
			contentView.setVisibility(View.VISIBLE);
		} else {
			contentView.setVisibility(View.GONE);
		}

		// Only the first topic is shown, and only for posts without a source.
		if (isShowTopic && data.mModel.topics != null && data.mModel.topics.size() > 0 && data.mModel.source == null) {//首个话题
			final String title = data.mModel.topics.get(0).title;
			final long topicId = data.mModel.topics.get(0).topicId;
			helper.setText(R.id.tv_topic_name, title);
			helper.getView(R.id.ll_topic_view).setVisibility(View.VISIBLE);
			helper.getView(R.id.ll_topic_view).setOnClickListener(v -> {
				if (mOnItemViewClickListener != null) {
					mOnItemViewClickListener.onTopicClick(title, topicId);
				}
			});
		} else {
			helper.getView(R.id.ll_topic_view).setVisibility(View.GONE);
		}

		//显示时间
		helper.setText(R.id.tv_time, DateTimeUtils.getStandard(String.valueOf(data.mModel.createdAt), "MM-dd HH:mm"));

		//显示九宫格
		if (data.mModel.imgs != null && data.mModel.imgs.size() > 0) {
			final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
			layoutManager.setAutoMeasureEnabled(true);
			imgLayout.setLayoutManager(layoutManager);
			imgLayout.setNestedScrollingEnabled(false);

			List<ImageModel> list = data.mModel.imgs;
			if (data.mModel.imgs.size() > 9) {
				int count = data.mModel.imgs.size();
				list = list.subList(0, 9);
				ImageModel model = list.get(list.size() - 1);
				model.count = count - 9;
				list.set(list.size() - 1, model);
			}

			final ImgAdapter adapter = new ImgAdapter(mContext, list, 45);
			if (mOnItemViewClickListener != null) {
				adapter.setOnItemClickListener((ImgAdapter.OnItemViewClickListener) (view, img, visiblePosition) -> mOnItemViewClickListener.onImageClick(view, data.mModel.imgs, visiblePosition));
			}
			imgLayout.setAdapter(adapter);
			imgLayout.setVisibility(View.VISIBLE);
			if (mOnItemViewClickListener != null) {
				imgLayout.setOnTouchListener(new GridRecyclerTouchListener(() -> {
					if (data.mModel.source != null && data.mModel.source.targetType == 2) {
						mOnItemViewClickListener.onOtherLinksClick(data.mModel.source.url);
					} else {
						mOnItemViewClickListener.onItemClick(data, position);
					}
				}));
			}
		} else {
			// Drops the previous adapter of a recycled holder as well as hiding the grid.
			imgLayout.setAdapter(null);
			imgLayout.setVisibility(View.GONE);
		}

		if (mOnItemViewClickListener != null) {
			//关注按钮
			helper.getView(R.id.ll_attention_but).setOnClickListener(v -> mOnItemViewClickListener.onAttentionClick(data, position));
		}
	}

	/**
	 * 引用资源
	 */
	private void loadTransmitOpinionData(BaseViewHolder helper, final ItemModel data) {
		final int position = helper.getLayoutPosition();
		setCommonBindView(helper, data);
		helper.getView(R.id.tv_stick_view).setVisibility(data.mModel.isTop > 0 ? View.VISIBLE : View.GONE);
		//显示/设置文章内容
		final TextView contentView = helper.getView(R.id.tv_content);
		// The reposter's own text; if the post has its own images, the first one is appended after
		// it as an inline image span.
		data.mModel.brief = UbbCodeUtils.replaceLineFeedTo(data.mModel.brief, "");
		SpannableStringBuilder builder = SpannableUtils.topicContent(mContext, data.mModel.brief, onSpanListener);

		if (data.mModel.imgs != null && data.mModel.imgs.size() > 0) {
			// The span carries the first image's original URL and the id "0"; tapping it opens the
			// viewer on the full own-image list at index 0.
			builder.append(SpannableUtils.addImgerSpan(mContext, new SpanClickable("img",
					data.mModel.imgs.get(0).original.url,
					"0", (id, text, type) -> {
						if (mOnItemViewClickListener != null) {
							mOnItemViewClickListener.onImageClick(contentView, data.mModel.imgs, 0);
						}
					})));
			builder.append(" ");
		}

		final RecyclerView imgLayout = helper.getView(R.id.rv_img_view);
		//==========================文章回复===============================
		if (data.mModel.original != null) {
			String brief = data.mModel.original.brief;
			brief = UbbCodeUtils.replaceLineFeedTo(brief, "");
			String title = data.mModel.original.title;
			final TextView transmitTitle = helper.getView(R.id.tv_transmit_title);
			final TextView transmitContent = helper.getView(R.id.tv_transmit_content);

			if (!TextUtils.isEmpty(title)) {
				title = UbbCodeUtils.replaceLineFeedTo(title, "");

				String userTitle = "@" + data.mModel.original.nickname;
				SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
				SpannableString clickUserTitle = new SpannableString(userTitle);
				// The span has type "user" and the quoted author's id, and forwards to
				// onSpanListener when one exists, which leads to onAteUserClick.
				clickUserTitle.setSpan(new SpanClickable("user", userTitle, String.valueOf(data.mModel.original.userId), (id, text, type) -> {
					if (onSpanListener != null) {
						onSpanListener.onSpanClick(id, text, type);
					}
				}), 0, userTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				clickUserTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#1783ff")), 0, userTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				titleBuilder.append(clickUserTitle);
				titleBuilder.append(":");

				SpannableString transformTitle = new SpannableString(title);
				transformTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				titleBuilder.append(transformTitle);

				transmitTitle.setText(titleBuilder);
				transmitTitle.setMovementMethod(CustomMovementMethod.getInstance());

				transmitTitle.setVisibility(View.VISIBLE);
				transmitContent.setMaxLines(3);
			} else {
				// Example: userId 42 and nickname "nick" prefix the brief with
				// [url=user/42]@nick[/url]:, which topicContent then turns into a user link.
				brief = "[url=user/" + data.mModel.original.userId + "]@" + data.mModel.original.nickname + "[/url]:" + brief;
				transmitTitle.setVisibility(View.GONE);
				transmitContent.setMaxLines(3);
			}

			// The quoted block is narrower than the row text by 16 dp.
			transmitContent.setText(setSpannableContent(SpannableUtils.topicContent(mContext, brief, onSpanListener), transmitContent, mMaxWidth - DisplayUtil.dip2px(mContext, 16)));
			transmitContent.setMovementMethod(CustomMovementMethod.getInstance());

			// The label shows the quoted post's comment count inside the full-width brackets.
			helper.setText(R.id.tv_transmit_comment_count, "相关论点（" + data.mModel.original.commentCount + "）");

			if (mOnItemViewClickListener != null) {
				// Taps on the quote's frame, title or content open the quoted message, not the
				// repost.
				helper.getView(R.id.ll_reply_view).setOnClickListener(v -> mOnItemViewClickListener.onOriginalClick(data.mModel.original, position));
				transmitContent.setOnClickListener(v -> mOnItemViewClickListener.onOriginalClick(data.mModel.original, position));
				transmitTitle.setOnClickListener(v -> mOnItemViewClickListener.onOriginalClick(data.mModel.original, position));
			}
		}

		// The own text is set even when empty; unlike the other loaders, this view is never hidden
		// here.
		contentView.setText(builder);
		contentView.setMovementMethod(LinkMovementMethod.getInstance());
		contentView.setOnClickListener(v -> {
			if (mOnItemViewClickListener != null) {
				if (data.mModel.source != null && data.mModel.source.targetType == 2) {
					mOnItemViewClickListener.onOtherLinksClick(data.mModel.source.url);
				} else {
					mOnItemViewClickListener.onItemClick(data, position);
				}
			}
		});

		//显示时间
		helper.setText(R.id.tv_time, DateTimeUtils.getStandard(String.valueOf(data.mModel.createdAt), "MM-dd HH:mm"));

		//显示九宫格
		if (data.mModel.original != null && data.mModel.original.imgs != null && data.mModel.original.imgs.size() > 0) {
			// The grid shows the quoted post's images, not the reposter's, capped at three.
			final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
			layoutManager.setAutoMeasureEnabled(true);
			imgLayout.setLayoutManager(layoutManager);
			imgLayout.setNestedScrollingEnabled(false);

			List<ImageModel> list = data.mModel.original.imgs;
			int count = data.mModel.original.imgs.size();
			// With more than three images, the third carries the remainder; for example, 5 images
			// give count 2, written onto the third ImageModel of the quoted list itself.
			if (count > 3) {
				list = data.mModel.original.imgs.subList(0, 3);
				ImageModel model = list.get(list.size() - 1);
				model.count = count - 3;
				list.set(list.size() - 1, model);
			}

			final ImgAdapter adapter = new ImgAdapter(mContext, list, 61);
			if (mOnItemViewClickListener != null) {
				adapter.setOnItemClickListener((ImgAdapter.OnItemViewClickListener) (view, img, visiblePosition) -> mOnItemViewClickListener.onImageClick(view, data.mModel.original.imgs, visiblePosition));
			}

			imgLayout.setAdapter(adapter);
			imgLayout.setVisibility(View.VISIBLE);
			if (mOnItemViewClickListener != null) {
				// The grid's touch callback opens the quoted post rather than the repost.
				imgLayout.setOnTouchListener(new GridRecyclerTouchListener(() -> mOnItemViewClickListener.onOriginalClick(data.mModel.original, position)));
			}
		} else {
			imgLayout.setVisibility(View.GONE);
		}
		if (mOnItemViewClickListener != null) {
			//关注按钮
			helper.getView(R.id.ll_attention_but).setOnClickListener(v -> mOnItemViewClickListener.onAttentionClick(data, position));
		}
	}

	private void loadArticleData(BaseViewHolder helper, final ItemModel data) {
		final int position = helper.getLayoutPosition();
		// Same shared head and menu binding as opinion rows; this row adds a title line and hides
		// the text when parsing yields nothing.
		setCommonBindView(helper, data);
		helper.getView(R.id.tv_stick_view).setVisibility(data.mModel.isTop > 0 ? View.VISIBLE : View.GONE);

		if (TextUtils.isEmpty(data.mModel.title)) {
			helper.getView(R.id.tv_title_view).setVisibility(View.GONE);
		} else {
			helper.setText(R.id.tv_title_view, data.mModel.title);
			helper.getView(R.id.tv_title_view).setVisibility(View.VISIBLE);
		}
		final TextView contentView = helper.getView(R.id.tv_content);
		data.mModel.brief = UbbCodeUtils.replaceLineFeedTo(data.mModel.brief, "");
		SpannableStringBuilder builder = SpannableUtils.topicContent(mContext, data.mModel.brief, onSpanListener);
		if (!TextUtils.isEmpty(data.mModel.brief) && builder.length() > 0) {
			contentView.setText(setSpannableContent(builder, contentView, mMaxWidth));
			contentView.setMovementMethod(CustomMovementMethod.getInstance());
			contentView.setOnClickListener(v -> {
				if (mOnItemViewClickListener != null) {
					if (data.mModel.source != null && data.mModel.source.targetType == 2) {
						mOnItemViewClickListener.onOtherLinksClick(data.mModel.source.url);
					} else {
						mOnItemViewClickListener.onItemClick(data, position);
					}
				}
			});
			contentView.setVisibility(View.VISIBLE);
		} else {
			contentView.setVisibility(View.GONE);
		}

		// First topic only, and only for posts without a source, as in opinion rows.
		if (isShowTopic && data.mModel.topics != null && data.mModel.topics.size() > 0 && data.mModel.source == null) {
			final String title = data.mModel.topics.get(0).title;
			final long topicId = data.mModel.topics.get(0).topicId;
			helper.setText(R.id.tv_topic_name, title);
			helper.getView(R.id.ll_topic_view).setVisibility(View.VISIBLE);
			helper.getView(R.id.ll_topic_view).setOnClickListener(v -> {
				if (mOnItemViewClickListener != null) {
					mOnItemViewClickListener.onTopicClick(title, topicId);
				}
			});
		} else {
			helper.getView(R.id.ll_topic_view).setVisibility(View.GONE);
		}

		//显示时间
		helper.setText(R.id.tv_time, DateTimeUtils.getStandard(String.valueOf(data.mModel.createdAt), "MM-dd HH:mm"));

		//显示九宫格
		final RecyclerView imgLayout = helper.getView(R.id.rv_img_view);
		//显示相应Layout布局
		if (data.mModel.imgs != null && data.mModel.imgs.size() > 0) {
			final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
			layoutManager.setAutoMeasureEnabled(true);
			imgLayout.setLayoutManager(layoutManager);
			imgLayout.setNestedScrollingEnabled(false);

			List<ImageModel> list = data.mModel.imgs;
			// Same nine-image cap and remainder count as the other post rows.
			if (data.mModel.imgs.size() > 9) {
				int count = data.mModel.imgs.size();
				list = list.subList(0, 9);
				ImageModel model = list.get(list.size() - 1);
				model.count = count - 9;
				list.set(list.size() - 1, model);
			}
			final ImgAdapter adapter = new ImgAdapter(mContext, list, 50);
			if (mOnItemViewClickListener != null) {
				adapter.setOnItemClickListener((ImgAdapter.OnItemViewClickListener) (view, img, visiblePosition) -> mOnItemViewClickListener.onImageClick(view, data.mModel.imgs, visiblePosition));
			}
			imgLayout.setAdapter(adapter);
			imgLayout.setVisibility(View.VISIBLE);
			if (mOnItemViewClickListener != null) {
				imgLayout.setOnTouchListener(new GridRecyclerTouchListener(() -> {
					if (data.mModel.source != null && data.mModel.source.targetType == 2) {
						mOnItemViewClickListener.onOtherLinksClick(data.mModel.source.url);
					} else {
						mOnItemViewClickListener.onItemClick(data, position);
					}
				}));
			}
		} else {
			imgLayout.setVisibility(View.GONE);
		}

		if (mOnItemViewClickListener != null) {
			//关注按钮
			helper.getView(R.id.ll_attention_but).setOnClickListener(v -> mOnItemViewClickListener.onAttentionClick(data, position));
		}

	}

	private void loadSpecialArticleData(BaseViewHolder helper, ItemModel data) {

	}

	/**
	 * 专栏头部
	 */
	private void loadColumnistData(BaseViewHolder helper, final ItemModel data) {
		// The header's title goes into tv_content; only a row tap is wired, and it checks for a
		// listener at tap time.
		helper.setText(R.id.tv_content, data.mModel.title);
		final int position = helper.getLayoutPosition();
		helper.itemView.setOnClickListener(v -> {
			if (mOnItemViewClickListener != null) {
				mOnItemViewClickListener.onItemClick(data, position);
			}
		});
	}


	private SpannableStringBuilder setSpannableContent(SpannableStringBuilder builder, TextView textView, int maxWidth) {
		return builder;
	}

	/**
	 * Nothing is refreshed here; set the flag before binding, or notify the adapter afterwards.
	 */
	public void setTopicVisibility(boolean isShowTopic) {
		this.isShowTopic = isShowTopic;
	}

	public void setAttentionVisibility(boolean isShowAttention) {
		this.isShowAttention = isShowAttention;
	}

	/**
	 * Wraps a TopicMessage with the item type used to pick a layout; mTopicId is set only by the
	 * three-argument constructor and read only by the quick-topic row.
	 */
	public static class ItemModel implements MultiItemEntity {

		public int mType;
		public TopicMessage mModel;

		private long mTopicId;

		public ItemModel(TopicMessage message) {
			// A repost (original set) becomes TransmitOpinionType whatever itemType says;
			// otherwise a source with targetType 1 makes it TopicArticleType. Example: itemType 1
			// with a topic source becomes 4, while itemType 1 with a link source (targetType 2)
			// stays 1.
			mType = message.itemType;
			mModel = message;

			if (message.original != null) {
				mType = TransmitOpinionType;
			} else if (message.source != null && message.source.targetType == 1) {
				mType = HomeAdapter.TopicArticleType;
			}
		}

		/**
		 * Builds a row that holds only a title in a fresh TopicMessage, as used with
		 * ColumnistHeadType.
		 */
		public ItemModel(int itemType, String title) {
			mType = itemType;
			TopicMessage message = new TopicMessage();
			message.title = title;
			mModel = message;
		}

		/**
		 * Keeps the given type as it is, with no override from original or source, and records the
		 * topic whose chip the quick-topic row should skip.
		 */
		public ItemModel(long topicId, int itemType, TopicMessage message) {
			mType = itemType;
			mModel = message;
			mTopicId = topicId;
		}

		@Override
		public int getItemType() {
			return mType;
		}
	}

	/**
	 * Positions passed to these callbacks are layout positions captured when the row was bound.
	 */
	public interface OnItemViewClickListener {

		void onItemClick(ItemModel message, int position);

		void onPraiseClick(final ItemModel message, int position);

		void onForwardClick(final ItemModel message, int position);

		void onCollectClick(final ItemModel message, int position);

		void onAttentionClick(final ItemModel message, int position);

		void onUserHeadClick(final ItemModel message, int position);

		void onMoreClick(final ItemModel message, int position);

		/**
		 * Receives the full image list and the tapped index, even when the grid shows fewer
		 * images.
		 */
		void onImageClick(final View v, final ArrayList<ImageModel> list, final int position);

		/**
		 * Receives the quoted message of a repost row.
		 */
		void onOriginalClick(final TopicMessage message, int position);

		void onAteUserClick(String userName, long userId);

		void onTopicClick(String topicTitle, long topicId);

		void onOtherLinksClick(String url);
	}


	/**
	 * Public so callers can re-read the user after login or logout; rows pick up the new id when
	 * they are bound again.
	 */
	public void setLoginUserId() {
		User user = UserInfoUtils.getUser();
		if (user != null) {
			mUserId = user.userId;
		} else {
			mUserId = 0;
		}
	}

	/**
	 * Sets the follow state on the item at position and on every other item by the same positive
	 * userId, then sends an "update" payload for each, so only convertPayloads runs. Positions are
	 * data indices; the notifications add getHeaderLayoutCount, so with one header, data index 3
	 * becomes adapter position 4.
	 */
	public void updateAttentionData(final boolean isAttention, int position) {
		HomeAdapter.ItemModel mode = getItem(position);

		if (mode == null) {
			return;
		}
		int i = 0;
		for (final HomeAdapter.ItemModel item : getData()) {
			// Items with userId <= 0 and the item at position are skipped; that item is updated
			// after the loop.
			if (item != null && item.mModel.userId > 0 && i != position && item.mModel.userId == mode.mModel.userId) {
				item.mModel.isAttention = isAttention ? 1 : 0;
				getData().set(i, item);
				notifyItemChanged(getHeaderLayoutCount() + i, "update");
			}
			i++;
		}

		// Runs even when the item's userId is not positive, so the tapped row always reflects the
		// new state.
		mode.mModel.isAttention = isAttention ? 1 : 0;
		getData().set(position, mode);
		notifyItemChanged(position + getHeaderLayoutCount(), "update");
	}
}
