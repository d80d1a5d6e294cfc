/*
 * Builds a paged emoticon picker. start() splits the QqEmots list into pages of grid cells, puts
 * each page's NoScroolGridView into the ViewPager through GridViewPagerAdapter, and adds one
 * indicator dot per page to mPageView. Each cell image comes from reflection, reading a static int
 * field of mCls named after the emoticon file, and a tap on a cell goes to OnItemImgViewListener.
 * onClickEmotImg and onDeleteEmotImg insert or remove an emoticon in a RichEditText.
 * setPageBackgroundResource must run before start(), because start() reads the dot backgrounds
 * when it builds the indicator.
 */
package com.android.braterix.adapter.emot;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.view.GridViewPagerAdapter;
import com.braterix.baselibrary.view.ImagerEmotsAdapter;
import com.braterix.baselibrary.view.NoScroolGridView;
import com.braterix.baselibrary.view.QqEmots;
import com.shuyu.textutillib.CenterAlignImageSpan;
import com.shuyu.textutillib.RichEditText;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

public class EmotsViewPage {
	
	/**
	 * Container that receives one dot view per page; child index i is the dot for page i.
	 */
	private LinearLayout mPageView;
	private Context mContext;
	/**
	 * Indicator index of the page selected last. emotPosition holds the dot currently shown as
	 * focused and starts at 0, which matches the dot focused when the indicator is built.
	 */
	public int emotIndex=0;
	public int emotPosition;
	private ViewPager mViewPager;
	public int emotCount;
	/**
	 * Class whose static int fields are read by reflection as drawable resource IDs, named "qq_"
	 * plus the emoticon file name without its extension.
	 */
	private Class<?> mCls;
	private String mEmotUrl;
	private int mNormal;
	private int mFocused;
	private boolean mShowDelete = true;//是否显示删除 按钮
	/**
	 * Number of emoticons per page when the delete cell is shown; without that cell each page
	 * takes one more emoticon, so the cell count stays the same.
	 */
	private int mPageSize =34;
	
	public EmotsViewPage(Context ctx,ViewPager viewPager,Class<?> cls,String emotUrl,LinearLayout pageView){
		mContext = ctx;
		mViewPager = viewPager;
		mCls = cls;
		mEmotUrl =emotUrl;
		mPageView = pageView;
	}
	public EmotsViewPage(Context ctx,ViewPager viewPager,Class<?> cls,String emotUrl,LinearLayout pageView,boolean showDelete){
		mContext = ctx;
		mViewPager = viewPager;
		mCls = cls;
		mEmotUrl =emotUrl;
		mPageView = pageView;
		mShowDelete = showDelete;
	}
	
	public EmotsViewPage(Context ctx,ViewPager viewPager,Class<?> cls,String emotUrl,LinearLayout pageView,boolean showDelete,int pageSize){
		mContext = ctx;
		mViewPager = viewPager;
		mCls = cls;
		mEmotUrl =emotUrl;
		mPageView = pageView;
		mShowDelete = showDelete;
		mPageSize = pageSize;
	}
    /**
     * 设置 底部表情行导航按钮的背景 和 默认背景 
     * @param normal 	默认
     * @param focused	当前
     * @return
     */
	public EmotsViewPage setPageBackgroundResource(int normal,int focused){
		mNormal = normal;
		mFocused = focused;
		return this;
	}
	/**
	 * 开始加载数据
	 * @return
	 */
	public EmotsViewPage start(){
		loadEmotsData();
		return this;
	}
	private OnItemImgViewListener mOnItemViewClickListener;
	/**
	 * 表情点击事件
	 * @param listener
	 * @return
	 */
	public EmotsViewPage setOnItemLongClickListener(OnItemImgViewListener listener){
		mOnItemViewClickListener = listener;
		return this;
	}
	
	private void loadEmotsData(){
	   ArrayList<NoScroolGridView> arr = new ArrayList<NoScroolGridView>();
	    QqEmots qqEmots = new QqEmots();
		// Example with the default 34: with delete shown, a page holds 34 emoticons plus the
		// delete cell, otherwise 35 emoticons. Either way 35 cells fill five rows of the
		// seven-column grid.
		int pageSize =mShowDelete? mPageSize:(mPageSize+1);
		int pageCount = (int) Math.ceil(qqEmots.getCount()/pageSize);//应该的页数
	 
		// Page numbers passed to getPageData run from 1 to pageCount+1. Any page returned null or
		// empty is skipped, so only non-empty pages become grids and dots.
		for (int i = 0; i <= pageCount; i++) {
			ArrayList<Map<String,String>> data = qqEmots.getPageData(i+1, pageSize);
			if(data == null || data.size() <=0){
				continue;
			}
			if(mShowDelete){
				// The delete entry goes last on each page, after the emoticons.
				data.add(data.size(), qqEmots.setData("删除", "delete_emot"));//删除按钮
			}
			arr.add(loadEmotsGridView(data));
		}
		// With no pages, no adapter, dots or page listener are set.
		if(arr.size() >0){
			emotCount = arr.size();
			for(int i = 0;i<emotCount ;i++){
				if(i == 0){
					mPageView.addView(setDaoHangText(mFocused));
				}else{
					mPageView.addView(setDaoHangText(mNormal));
				}
			}
			mViewPager.setAdapter(new GridViewPagerAdapter(arr));
			mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Maps the selected page onto its dot, unfocuses the previously focused dot and
				// focuses the new one. emotPosition must be updated last so the next change
				// unfocuses the right dot.
				emotIndex = position % emotCount;
				mPageView.getChildAt(emotPosition).setBackgroundResource(mNormal);
				mPageView.getChildAt(emotIndex).setBackgroundResource(mFocused);
				emotPosition = emotIndex;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			});
			// Keeping as many offscreen pages as there are pages keeps every grid attached once it
			// is created.
			mViewPager.setOffscreenPageLimit(emotCount);
		}
	 }
	/**
	 * Builds one indicator dot: an 8dp square view with 5px margins and the given background.
	 */
	private View setDaoHangText(int resource){
		View tView = new View(mContext);
		int width = DisplayUtil.dip2px(mContext, 8);
		int height = DisplayUtil.dip2px(mContext, 8);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,height);
		lp.setMargins(5, 5, 5, 5);
		tView.setLayoutParams(lp);
		tView.setBackgroundResource(resource);
	    return tView;
	 }
	
	
    private NoScroolGridView loadEmotsGridView(ArrayList<Map<String, String>> data) {
		NoScroolGridView gridView = new NoScroolGridView(mContext);
		// Seven columns; the page size chosen in loadEmotsData is what fills whole rows.
		gridView.setNumColumns(7);
		gridView.setVerticalSpacing(DisplayUtil.dip2px(mContext, 10));
		gridView.setHorizontalSpacing(DisplayUtil.dip2px(mContext, 10));//px
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL;
		gridView.setPadding(0, DisplayUtil.dip2px(mContext, 23),0, DisplayUtil.dip2px(mContext, 15));
		gridView.setLayoutParams(lp);
		gridView.setGravity(Gravity.CENTER);
		
		gridView.setAdapter(new ImagerEmotsAdapter<Map<String, String>>(
				mContext, data) {
			// One shared 24dp square layout for every cell image in this grid.
			public AbsListView.LayoutParams viewpar = new AbsListView.LayoutParams(
					DisplayUtil.dip2px(mContext, 24),
					DisplayUtil.dip2px(mContext, 24));

			@Override
			public void onSetImageView(ImageView iv,
					Map<String, String> item,final int position) {
				try {
					
					final String name = item.get("name").toString();
					final String value = item.get("value").toString();
					// Strips the extension so the file name matches a field name, e.g. value
					// "12.gif" gives the field "qq_12".
					String baseName = value.replace(".gif", "").replace(".jpg", "").replace(".png", "");// 名称替换
					// The delete entry's field is looked up by its bare value, and every
					// emoticon's field with the "qq_" prefix.
					Field field = mCls.getDeclaredField(name=="删除"?baseName: "qq_"+ baseName);
					int resourceId = field.getInt(null);
					iv.setScaleType(ImageView.ScaleType.FIT_XY);
					iv.setLayoutParams(viewpar);
					iv.setImageResource(resourceId);
					
					iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mOnItemViewClickListener.onItemClick(name,value,position); 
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
	 * Builds an HTML img tag for the emoticon from mEmotUrl, then passes it to insertIcon together
	 * with the drawable found by reflection. If that field lookup throws, the exception is dropped
	 * and nothing is inserted.
	 */
	public void onClickEmotImg(RichEditText richEt, String name,String val) {
		String emotStr = "<img title='" + name + "' src=\"" + mEmotUrl + "/emot/qq/"+ val + "\" />";
		val = val.replace(".gif", "").replace(".jpg", "").replace(".png", "");
		try {
			Field field = mCls.getDeclaredField("qq_" + val);
			int resourceId = field.getInt(null);
			richEt.insertIcon(emotStr, mContext.getResources().getDrawable(resourceId));
		} catch (Exception e) {
		}
	}
	
	/**
	 * Deletes backward from the cursor. If an image span covers the character just before it,
	 * removes as many characters as the span's description is long, ending at the cursor;
	 * otherwise removes one character. E.g. cursor 20 and a description of length 12 deletes 8 to
	 * 20. Nothing is removed when the start would fall below 0, so at cursor 0 nothing changes.
	 */
	public void onDeleteEmotImg(RichEditText richEt) {
		int pos = richEt.getSelectionStart();
		Editable valStr =  richEt.getText();

		CenterAlignImageSpan[] spans = valStr.getSpans(pos - 1, pos,CenterAlignImageSpan.class);
		if (spans != null && spans.length > 0) {
			if (spans.length > 0) {
				int emojiLength = spans[0].getDescription().length();
				int emojiStart = pos - emojiLength;
				if (emojiStart >= 0) {
					valStr.delete(emojiStart, pos);
				}
			}
		} else {
			if (pos - 1 >= 0) {
				valStr.delete(pos - 1, pos);
			}
		}

	}
	
	/**
	 * Receives the tapped cell's name, its file value and its position within the page.
	 */
	public interface OnItemImgViewListener{
		void onItemClick(String name ,String value,int position);
	}

	public String getMessageContent(String messageContent) {
		return messageContent;
	}
}
