/*
 * A pull-to-refresh header for the SmartRefresh layout that shows a loading indicator and message
 * while refreshing, then swaps them for a result line when the refresh finishes. initView inflates
 * the layout once and caches the colors, and onInitialized stores the kernel that later background
 * changes go through. onStateChanged restores the loading look, while onFinish shows the result
 * text on the succeed background. setDataCount must be called before onFinish for the count to
 * appear, and night colors apply only after setExamineNight has read the setting.
 */
package com.android.braterix.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.wang.avi.AVLoadingIndicatorView;

public class MyRefreshHeader extends RelativeLayout implements RefreshHeader {
    /**
     * Set only in onInitialized; null before that, which is why the background requests check it
     * first.
     */
    private RefreshKernel mRefreshKernel;
    private Context mContext;

    private int mBackgroundColor;
    private int mBackgroundSucceedColor;

    private AVLoadingIndicatorView mImgView;
    private TextView mTextView;
    //夜间模式
    private int mBackgroundColorNight;
    private int mBackgroundSucceedColorNight;
    //刷新数据的条目
    private TextView mDataText;
    private LinearLayout mLoadingView;
    /**
     * A negative count makes onFinish show plain success or failure text, while zero or more shows
     * the count message.
     */
    private int mCountData = 0;
    //夜间模式
    private boolean mIsNight = false;
    /**
     * When true, each state change re-reads the night setting, so the colors follow changes made
     * while the header exists.
     */
    private boolean mIsExamineNight = false;//是否审核夜间模式

    public MyRefreshHeader(Context context) {
        super(context);
        initView(context,null,0);
    }

    public MyRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs,0);
    }

    public MyRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs,defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        // Keeps the header at least 80dp tall even if the inflated layout is shorter.
        setMinimumHeight(DisplayUtil.dip2px(context,80));
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        // Inflated with no parent, then added below with centered wrap-content params so it sits
        // in the middle of the header.
        View view=View.inflate(context, R.layout.my_refresh_live_header,null);
        mImgView = view.findViewById(R.id.avi_header_img);
        mTextView=view.findViewById(R.id.tv_msg_view);
        mBackgroundColor=context.getResources().getColor(R.color.default_font_f2f6f9);
        mBackgroundSucceedColor=context.getResources().getColor(R.color.default_font_d6e9f7);
        //夜间模式
        mBackgroundColorNight = context.getResources().getColor(R.color.default_font_161a23);
        mBackgroundSucceedColorNight = context.getResources().getColor(R.color.default_font_161a23);
        mLoadingView = view.findViewById(R.id.ll_loading_view);
        mDataText = view.findViewById(R.id.tv_load_data_count);
        addView(view,lp);

    }

    @Override
    public View getView() {
        return this;
    }


    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
        mRefreshKernel = kernel;
        // Paints the background at once, using night colors only if mIsNight was already set, for
        // example by an earlier setExamineNight call.
        mRefreshKernel.requestDrawBackgroundForHeader(mIsNight ? mBackgroundColorNight : mBackgroundColor);

    }

    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {
    }
    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
    }
    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {


    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (mRefreshKernel != null) {
            mRefreshKernel.requestDrawBackgroundForHeader(mIsNight ? mBackgroundSucceedColorNight : mBackgroundSucceedColor);
        }

        // Hides the indicator so only the result line shows during the finish delay.
        mLoadingView.setVisibility(GONE);
        // For example, after setDataCount(5) a successful refresh reports five loaded items, and a
        // failed one shows the failure text whatever the count.
        if(mCountData>=0){
            mDataText.setText(success ? "共加载"+mCountData+"条数据" : "刷新数据失败");
        }else {
            mDataText.setText(success ? "刷新成功" : "刷新失败");
        }
        mDataText.setVisibility(VISIBLE);
        // Asks the layout to keep the finished header visible for 1000 ms before closing it.
        return  1000;
    }

    /**
     * 设置更新数据的条数
     */
    public void setDataCount(int count){
        mCountData=count;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // The night state is re-read here only when checking is enabled; otherwise mIsNight keeps
        // its last value.
        if (mIsExamineNight) {
            getNight();
        }
        switch (newState) {
            // None falls through to PullDownToRefresh, so both closing and starting a new pull
            // undo what onFinish changed by showing the indicator again and hiding the result
            // line.
            case None:
            case PullDownToRefresh:
                mTextView.setText("松开加载");
                if (mRefreshKernel != null) {
                    mRefreshKernel.requestDrawBackgroundForHeader(mIsNight ? mBackgroundColorNight : mBackgroundColor);
                }
                mLoadingView.setVisibility(VISIBLE);
                mDataText.setVisibility(GONE);
                break;
            case Refreshing:
                mTextView.setText("正在努力加载");
                break;
            case ReleaseToRefresh:
                mTextView.setText("松开加载");
                break;
        }
    }

    /**
     * 获取夜间模式
     */
    private void getNight() {
        if (mContext != null) {
            // mContext is used only for this null check; the night setting itself comes from
            // UserInfoUtils.
            mIsNight = UserInfoUtils.getNightSkin();
        }
    }

    public void setExamineNight(boolean isNight) {
        mIsExamineNight = isNight;
        // Reads the setting immediately, so a call made before onInitialized lets the first
        // background use the night color.
        getNight();
    }
}
