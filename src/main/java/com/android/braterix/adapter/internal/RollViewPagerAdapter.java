/*
 * Feeds a banner ViewPager that appears to scroll without end over a list of references. getCount
 * reports Integer.MAX_VALUE pages, and instantiateItem maps each page number onto the list by
 * modulo, inflates a page, loads its image and adds it to the container. destroyItem removes that
 * same view, and the view doubles as the page key checked in isViewFromObject. Clicks report the
 * raw page number, the list index and the item to the listener given in the constructor.
 */
package com.android.braterix.adapter.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.internal.Reference;

import java.util.ArrayList;
import java.util.Random;

/**
 * 轮播图数据适配器
 */
public class RollViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    //数据源
    private ArrayList<Reference> list;
    private Context context;
    private LayoutInflater inflater;
    //随机数
    private Random mRandom;

    private OnItemViewListener mOnItemViewClickListener;

    public RollViewPagerAdapter(Context context, ArrayList<Reference> list, OnItemViewListener listener) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        mRandom = new Random();
        mContext = context;
        this.mOnItemViewClickListener = listener;
    }

    @Override
    public int getCount() {
        // The very large count lets the pager start far from either end; the list itself is never
        // as long as this.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the key and the view are the same
        // object.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        //对ViewPager页号求模取出View列表中要显示的项
        final int index = position % list.size();
        View view = inflater.inflate(R.layout.roll_layout_item, container, false);
        ImageView ivUrl = view.findViewById(R.id.iv_book_img);
        if (index >= list.size()) return view;

        final Reference reference = list.get(index);
        if (reference != null) {
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + reference.img)
                    .placeholder(R.mipmap.stance_bg).into(ivUrl);


            if (mOnItemViewClickListener != null) {
                final int finalIndex = index;
                ivUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The raw page number is passed on as well, for callers that track the
                        // pager position.
                        mOnItemViewClickListener.onItemClick(position, finalIndex, reference);
                    }
                });
            }
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object here is the view returned by instantiateItem.
        container.removeView((View) object);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The 0.5 rounds to the nearest pixel before truncation: 10 dp at density 2.75 gives 27.5
        // + 0.5, which truncates to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public interface OnItemViewListener {
        void onItemClick(int position, int index, Reference reference);
    }
}
