/*
 * Builds a paged emoticon picker inside a ViewPager and keeps an EditText's text in step with the
 * picks. The constructor fills the pager at once. Each page is a seven-column grid of up to 20
 * QqEmots entries plus a trailing delete cell, and each cell's drawable id is read by reflection
 * from a static int field of the class passed in. Cell clicks go to the OnItemImgViewListener.
 * onClickEmotImg, onDeleteEmotImg and getMessageContent share the emotKey list and emotsTab map,
 * and getMessageContent empties both after turning bracketed names into img tags.
 */
package com.braterix.baselibrary.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braterix.baselibrary.utils.DisplayUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * 表情操作类
 * 
 */
public class EmotsViewPage {

	private Context mContext;
	private ViewPager mViewPager;
	/**
	 * Class whose static int fields hold the drawable ids; cells look a field up by name through
	 * reflection.
	 */
	private Class<?> mCls;
	/**
	 * Base URL put before /emot/qq/ in the img tags built by getMessageContent.
	 */
	private String mEmotUrl;

	/**
	 * Zero-based index of the page shown, set on each page selection; emotPosition always gets the
	 * same value.
	 */
	public int emotIndex = 0;
	/**
	 * Number of grid pages built; stays 0 when QqEmots yields no page data.
	 */
	public int emotCount;
	public int emotPosition;
	/**
	 * Maps each picked name to its image file name; the first image stored for a name is kept.
	 */
	private Hashtable emotsTab = new Hashtable();
	/**
	 * Names in pick order, once per pick; onDeleteEmotImg uses it as a stack and getMessageContent
	 * as its replace list.
	 */
	private ArrayList<String> emotKey = new ArrayList<String>();
	private OnItemImgViewListener mOnItemViewClickListener;

	public EmotsViewPage(Context mContext, ViewPager mViewPager, Class<?> cls,
			String url) {
		super();
		this.mContext = mContext;
		this.mViewPager = mViewPager;
		this.mCls = cls;
		this.mEmotUrl = url;
		// Pages are built here, so the ViewPager has its adapter when the constructor returns.
		loadEmotsData(); // 加载Emots列表界面数据
	}

	/**
	 * 设置表情点击监听
	 * 
	 * @param onItemClickListener
	 */
	public void setOnItemLongClickListener(
			OnItemImgViewListener onItemClickListener) {
		// The listener set here receives plain clicks on emoticon cells, not long clicks.
		this.mOnItemViewClickListener = onItemClickListener;
	}

	/**
	 * 加载GridView表情数据
	 */
	private void loadEmotsData() {
		/** 存放列表数据 */
		ArrayList<NoScroolGridView> grids = new ArrayList<NoScroolGridView>();
		QqEmots emots = new QqEmots();
		// The loop below runs one step past this count, and the empty-page check drops any page
		// with no data.
		int count = ((Double) Math.ceil(emots.getCount() / 20)).intValue();
		for (int i = 0; i <= count; i++) {
			/** 初始化Emots表情数据 */
			ArrayList<Map<String, String>> list = emots.getPageData(i + 1, 20);
			if (list != null && list.size() > 0) {
				// Each nonempty page ends with a delete cell whose value is used directly as a
				// drawable field name.
				list.add(list.size(), emots.setData("删除", "delete_emot"));
				NoScroolGridView gview = loadEmotsGridView(list);
				grids.add(gview);
			}
		}
		/** 加载列表数据 */
		if (grids != null && grids.size() > 0) {
			emotCount = grids.size();
			mViewPager.setAdapter(new GridViewPagerAdapter(grids));
			mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageSelected(int arg0) {
					// With 3 pages, selecting page 2 gives emotIndex 2.
					emotIndex = arg0 % emotCount;
					emotPosition = emotIndex;
				}
			});
			// Keeps every page alive, so grids are not rebuilt while swiping.
			mViewPager.setOffscreenPageLimit(emotCount);

		}
	}

	/**
	 * 加载每一页GridView
	 * 
	 * @param data
	 *            GridView有数据
	 */
	private NoScroolGridView loadEmotsGridView(
			ArrayList<Map<String, String>> data) {
		NoScroolGridView gridView = new NoScroolGridView(mContext);
		gridView.setNumColumns((int) 7); // 每行显示7个
		gridView.setVerticalSpacing(DisplayUtil.dip2px(mContext, 10)); // 行间距
		gridView.setHorizontalSpacing(DisplayUtil.dip2px(mContext, 10)); // 列间距
		LinearLayout.LayoutParams gridPar = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		gridView.setPadding(0, DisplayUtil.dip2px(mContext, 23), 0,
				DisplayUtil.dip2px(mContext, 15));
		gridView.setLayoutParams(gridPar);
		gridView.setGravity(Gravity.CENTER);
		gridView.setAdapter(new ImagerEmotsAdapter<Map<String, String>>(mContext, data) {
			// All cells share one 24dp square layout.
			public AbsListView.LayoutParams viewpar = new AbsListView.LayoutParams(
					DisplayUtil.dip2px(mContext, 24),
					DisplayUtil.dip2px(mContext, 24));

			@Override
			public void onSetImageView(ImageView imageView,
					Map<String, String> item, final int position) {
				try {
					final String name = item.get("name").toString();
					final String valueCode = item.get("value").toString();
					String value = valueCode.replace(".gif", "")
							.replace(".jpg", "").replace(".png", "");

					// The field name is qq_ plus the value stripped of .gif, .jpg or .png, so
					// smile.gif gives qq_smile, or the bare value when the name test picks the
					// delete case.
					Field field = mCls.getDeclaredField(name != "删除" ? "qq_"
							+ value : value);
					// The null target works because the field is static; a missing field is only
					// logged, and the cell then gets no image or click handler.
					int resourceId = field.getInt(null); // 通过反射获取资源drawable
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setLayoutParams(viewpar);
					imageView.setImageResource(resourceId);

					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// Passes the name, the value with its extension, and the cell's
							// position within its own page.
							mOnItemViewClickListener.onItemClick(name,
									valueCode, position);
						}
					});
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		});
		return gridView;
	}

	/**
	 * 点击表情图片添加表情名称到输入框
	 * 
	 * @param etContent
	 * @param name
	 * @param img
	 */
	public void onClickEmotImg(final EditText etContent, String name,
			String img) {
		// Appends [name] at the end of the text, not at the cursor, then moves the cursor to the
		// end.
		String content = etContent.getText().toString() + "[" + name + "]";
		etContent.setText(content);
		etContent.setSelection(content.length());
		etContent.requestFocus();
		// Each pick is added even when repeated, but the name-to-image entry is written only once.
		emotKey.add(name);
		if (emotsTab.get(name) == null) {
			emotsTab.put(name, img);
		}
	}

	/**
	 * 删除表情
	 * 
	 * @param etContent
	 */
	public void onDeleteEmotImg(EditText etContent) {
		String etText = etContent.getText().toString();
		if (etText != null && !etText.isEmpty()) {
			String content = etText;
			if (emotKey != null && emotKey.size() > 0) {
				// Only the latest pick is checked: if the text ends with its token, the whole
				// token is cut and popped, so hi[smile] becomes hi.
				String key = emotKey.get(emotKey.size() - 1);
				String emKey = "[" + key + "]";
				if ((content.length() - emKey.length()) >= 0) {
					String contentKey = content.substring(content.length()
							- emKey.length());
					if (contentKey != null && contentKey.length() > 0) {
						if (contentKey.equals(emKey)) {
							etContent.setText(content.substring(0,
									content.length() - emKey.length()));
							emotKey.remove(emotKey.size() - 1);
							etContent.requestFocus();
							etContent
									.setSelection(content.length()- emKey.length());
							return;
						}
					}
				}
			}
			// Otherwise one character is cut and the pick list is left as it is.
			etContent.setText(content.substring(0, content.length() - 1));
			etContent.setSelection(content.length() - 1);
			etContent.requestFocus();
		}
	}

	/**
	 * 发送消息进行转换
	 * @param content
	 * @return
	 */
	public String getMessageContent(String content) {
		if (emotKey != null && emotKey.size() > 0) {
			for (int i = 0; i < emotKey.size(); i++) {
				// Gets each listed name's image file name from emotsTab.
				String img = emotsTab.get(emotKey.get(i).toString()).toString();
				String imgCode = "<img src=\"" + mEmotUrl + "/emot/qq/" + img + "\" />";
				// Brackets are escaped because the name is used as a regex; replaceAll swaps every
				// occurrence, so a name picked twice is fully replaced on its first pass.
				String rname = "\\[" + emotKey.get(i).toString() + "\\]";
				content = content.replaceAll(rname, imgCode);
			}
			// Clears the picks so the next message starts empty.
			emotKey.clear();
			emotsTab.clear();
			emotsTab = new Hashtable();
		}
		return content;
	}

	/**
	 * 表情点击监听事件
	 */
	public interface OnItemImgViewListener {
		public void onItemClick(String name, String value, int position);
	}
}
